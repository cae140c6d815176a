// Stand-in for com.zhy.view.flowlayout.TagFlowLayout: tags from a TagAdapter; a tap selects or deselects a tag (View.setSelected).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private int mMaxSelectCount = -1;
    private final Set<Integer> mSelected = new LinkedHashSet<>();
    private OnSelectListener mListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** -1: no limit. With 1, a tap on another tag moves the selection to it. */
    public void setMaxSelectCount(int count) {
        mMaxSelectCount = count;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setAdapter(TagAdapter adapter) {
        mSelected.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(v -> onTagClick(position));
            // The adapter's view is added here as the direct child, unlike the library, which
            // wraps each tag in a TagView that holds the checked state.
            addView(tag);
        }
    }

    /** The selected positions, in the order they were selected. */
    public Set<Integer> getSelectedList() {
        return new LinkedHashSet<>(mSelected);
    }

    private void onTagClick(int position) {
        if (mSelected.contains(position)) {
            mSelected.remove(position);
            getChildAt(position).setSelected(false);
        } else if (mMaxSelectCount == 1 && mSelected.size() == 1) {
            int old = mSelected.iterator().next();
            mSelected.clear();
            getChildAt(old).setSelected(false);
            select(position);
        } else if (mMaxSelectCount > 0 && mSelected.size() >= mMaxSelectCount) {
            return;
        } else {
            select(position);
        }
        if (mListener != null) {
            mListener.onSelected(getSelectedList());
        }
    }

    private void select(int position) {
        mSelected.add(position);
        getChildAt(position).setSelected(true);
    }
}
