/*
 * Gives grid items gaps and paints those gaps in one colour. getItemOffsets splits the horizontal
 * space across columns and adds space below each item, and onDraw fills the left, right and bottom
 * offset strips of each attached child with the paint.
 */
package com.telsavo.ningliansc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间隔：格子之间留 space 像素，用 colorRes 颜色填充
 */
public class ItemGridDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final Paint mPaint = new Paint();

    public ItemGridDecoration(Context context, int space, int colorRes) {
        mSpace = space;
        mPaint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Layouts that are not grids count as one column.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position (-1) is treated as column 0. Example with space 30 and 3
        // columns: column 0 gets left 0 and right 20, column 1 gets 10 and 10, column 2 gets 20
        // and 0, so each gap between neighbours totals 30.
        int column = position < 0 ? 0 : position % spanCount;
        // 每列分到相同的左右间隔，两侧不留边
        outRect.set(column * mSpace / spanCount, 0, mSpace - (column + 1) * mSpace / spanCount, mSpace);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Without a layout manager there are no decorated bounds to read.
        if (manager == null) {
            return;
        }
        // Only attached children are painted; nothing is drawn above items because their top
        // offset is 0.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = manager.getDecoratedLeft(child);
            int top = manager.getDecoratedTop(child);
            int right = manager.getDecoratedRight(child);
            int bottom = manager.getDecoratedBottom(child);
            // The left and right strips span the full decorated height, so they also fill the
            // corners beside the bottom strip.
            c.drawRect(left, top, child.getLeft(), bottom, mPaint);
            c.drawRect(child.getRight(), top, right, bottom, mPaint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), bottom, mPaint);
        }
    }
}
