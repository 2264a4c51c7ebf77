// Stand-in for the Android support library's RecyclerView (android.support.v7.widget): a vertical list with one child view per item.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {

    private Adapter<?> adapter;
    private final List<ItemDecoration> decorations = new ArrayList<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        rebuild();
    }

    /**
     * The argument is ignored and items always stack vertically, whereas the library shows nothing
     * until a LayoutManager is set.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
        // the children are always laid out vertically
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        // Offsets reach only items built by a later setAdapter or notifyDataSetChanged, unlike the
        // library, which re-lays out existing items.
        invalidate();
    }

    private void rebuild() {
        // Builds and binds a view for every item at once, with none of the library's recycling or
        // scrolling.
        removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            View itemView = adapter.createAndBind(this, position).itemView;
            addView(itemView);
            MarginLayoutParams params = (MarginLayoutParams) itemView.getLayoutParams();
            for (ItemDecoration decoration : decorations) {
                Rect offsets = new Rect();
                decoration.getItemOffsets(offsets, position, this);
                params.setMargins(params.leftMargin + offsets.left, params.topMargin + offsets.top,
                        params.rightMargin + offsets.right, params.bottomMargin + offsets.bottom);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        private RecyclerView recyclerView;

        public Adapter() {
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }

        private VH createAndBind(RecyclerView parent, int position) {
            VH holder = onCreateViewHolder(parent, getItemViewType(position));
            holder.position = position;
            onBindViewHolder(holder, position);
            return holder;
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getPosition() {
            return position;
        }
    }

    public abstract static class ItemDecoration {

        public void onDraw(Canvas c, RecyclerView parent) {
        }

        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        }
    }

    public abstract static class LayoutManager {
    }
}
