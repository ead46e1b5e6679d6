/*
 * Single-choice filter list built on SelectableAdapter. Each row shows the filter's icon and
 * title, and R.id.iv_item2 is visible only on the row whose index equals selectedPosition.
 */
package com.weltevex.bzyq.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltevex.bzyq.R;
import com.weltevex.bzyq.entity.FilterModel;

import java.util.List;

/**
 * 图片编辑 滤镜选择 Adapter
 */
public class FilterAdapter extends SelectableAdapter<FilterModel, BaseViewHolder> {

    public FilterAdapter(List<FilterModel> data) {
        super(R.layout.item_filter, data);
        // The first filter, at index 0, starts selected.
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterModel item) {
        helper.setImageResource(R.id.iv_item1, item.getIcon());
        helper.setText(R.id.tv_item, item.getTitle());
        helper.setVisible(R.id.iv_item2, selectedPosition == getItemPosition(item));
    }

}
