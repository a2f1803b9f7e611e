// Stand-in for androidx RecyclerView: the adapter makes and binds one child per item, laid out as a list or grid with the decorations' offsets.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static class State {
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /** the child's view holder */
        public ViewHolder a;
        private final Rect frame = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof MarginLayoutParams) {
                MarginLayoutParams q = (MarginLayoutParams) source;
                setMargins(q.leftMargin, q.topMargin, q.rightMargin, q.bottomMargin);
            }
        }
    }

    public static class ViewHolder {
        private final View view;
        private int position = -1;

        public ViewHolder(View itemView) {
            view = itemView;
        }

        /** the item position */
        public int c() {
            return position;
        }
    }

    public abstract static class Adapter {
        private RecyclerView owner;

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        public void notifyDataSetChanged() {
            // Any change rebuilds every child at once here, where androidx RecyclerView requests a
            // new layout and rebinds then.
            if (owner != null) owner.rebuild();
        }
    }

    public static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }
    }

    private Adapter adapter;
    private LinearLayoutManager layout;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final State state = new State();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager manager) {
        layout = manager;
        requestLayout();
    }

    /**
     * The animator is ignored in this stub; androidx RecyclerView uses it to animate item changes.
     */
    public void setItemAnimator(DefaultItemAnimator animator) {
    }

    /** addItemDecoration */
    public void a(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public void setAdapter(Adapter a) {
        if (adapter != null) adapter.owner = null;
        adapter = a;
        if (a != null) a.owner = this;
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0, n = adapter.getItemCount(); i < n; i++) {
            // Every item gets a fresh holder with view type 0 and nothing is recycled; androidx
            // RecyclerView asks getItemViewType and creates only the children that fit, reusing
            // holders.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            LayoutParams lp = (LayoutParams) generateLayoutParams(holder.view.getLayoutParams());
            lp.a = holder;
            addView(holder.view, lp);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int span = layout == null ? 1 : layout.span;
        int cell = (width - getPaddingLeft() - getPaddingRight()) / span;
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        Rect offsets = new Rect(), one = new Rect();
        int top = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int col = i % span;
            if (col == 0) {
                top += rowHeight;
                rowHeight = 0;
            }
            offsets.setEmpty();
            for (ItemDecoration d : decorations) {
                one.setEmpty();
                d.getItemOffsets(one, child, this, state);
                offsets.left += one.left;
                offsets.top += one.top;
                offsets.right += one.right;
                offsets.bottom += one.bottom;
            }
            int dx = offsets.left + offsets.right + lp.leftMargin + lp.rightMargin;
            int dy = offsets.top + offsets.bottom + lp.topMargin + lp.bottomMargin;
            // Height is unbounded and all children stay laid out, so this stub never scrolls,
            // unlike androidx RecyclerView.
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), dx, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), dy, lp.height));
            int left = getPaddingLeft() + (rtl ? span - 1 - col : col) * cell + offsets.left + lp.leftMargin;
            int y0 = top + offsets.top + lp.topMargin;
            lp.frame.set(left, y0, left + child.getMeasuredWidth(), y0 + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + dy);
        }
        setMeasuredDimension(width, resolveSize(top + rowHeight + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            Rect f = ((LayoutParams) getChildAt(i).getLayoutParams()).frame;
            getChildAt(i).layout(f.left, f.top, f.right, f.bottom);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (ItemDecoration d : decorations) d.onDraw(canvas, this, state);
        super.dispatchDraw(canvas);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams ? p : new LayoutParams(p == null ? generateDefaultLayoutParams() : p);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }
}
