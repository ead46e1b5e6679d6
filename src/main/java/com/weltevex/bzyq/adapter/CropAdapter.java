/*
 * Single-choice list of crop options taken from CropModel.getModel(), in which the selected row
 * shows its selected icon.
 */
package com.weltevex.bzyq.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltevex.bzyq.R;
import com.weltevex.bzyq.entity.CropModel;

/**
 * 图片编辑 裁剪 Adapter
 */
public class CropAdapter extends SelectableAdapter<CropModel, BaseViewHolder> {

    public CropAdapter() {
        super(R.layout.item_crop, CropModel.getModel());
        // Starts with index 0 selected, so the first crop option is highlighted before any tap.
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, CropModel item) {
        int position = getItemPosition(item);
        helper.setImageResource(R.id.iv_item, selectedPosition == position ? item.getIconSelect() : item.getIcon());
    }
}
