// Stand-in for androidx LinearLayoutManager: a vertical list (one column) for RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {
    final int span;

    public LinearLayoutManager(Context context) {
        this(1);
    }

    LinearLayoutManager(int span) {
        this.span = span;
    }
}
