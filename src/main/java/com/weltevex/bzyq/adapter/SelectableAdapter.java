/*
 * Adds single selection to BaseQuickAdapter. Subclasses compare each row's index with
 * selectedPosition in convert, and updateCheckPosition moves the mark and redraws both the old and
 * the new row.
 */
package com.weltevex.bzyq.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 选中SelectableAdapter点击 item 后 使整个 item 变为选中状态(单选)
 */
public abstract class SelectableAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    protected int selectedPosition; // 选中的 item position

    public SelectableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * 选中某个 item
     *
     * @return 选中状态是否发生变化
     */
    public boolean updateCheckPosition(int position) {
        if (selectedPosition == position) return false;
        // Indices past the last item are refused: with 5 items, position 5 fails because 5 > 4.
        if (position > getItemCount() - 1) return false;
        int oldSelectPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(oldSelectPosition);
        notifyItemChanged(selectedPosition);
        return true;
    }

}
