// Stand-in for the player view: a FrameLayout holding the player and, as a child from the layout, its PlaybackControlView.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import d.c.a.a.p0;

public class PlayerView extends FrameLayout {
    public p0 player;
    public int showTimeoutMs = 5000;
    public boolean hideOnTouch = true, autoShow = true;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setControllerShowTimeoutMs(int ms) {
        showTimeoutMs = ms;
    }

    public void setControllerHideOnTouch(boolean hide) {
        hideOnTouch = hide;
    }

    public void setPlayer(p0 player) {
        this.player = player;
    }

    public void setControllerAutoShow(boolean show) {
        autoShow = show;
    }

    /** Shows the controller (the PlaybackControlView child). */
    public void b(boolean indefinitely) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PlaybackControlView) child.setVisibility(View.VISIBLE);
        }
    }

    /** True when the controller is never hidden by time. */
    public boolean e() {
        return showTimeoutMs <= 0;
    }
}
