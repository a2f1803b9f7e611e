// Stand-in for the player's controller view: a FrameLayout whose buttons come from the layout.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlaybackControlView extends FrameLayout {
    public PlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
