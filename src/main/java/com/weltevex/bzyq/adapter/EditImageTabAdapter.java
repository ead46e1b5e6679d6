/*
 * Each item is itself a drawable resource id, which convert sets directly on the R.id.iv_item
 * image of an item_edit_image_tab row. The list is supplied by the caller.
 */
package com.weltevex.bzyq.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltevex.bzyq.R;

import java.util.List;

/**
 * 图片编辑 Tab Adapter
 */
public class EditImageTabAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public EditImageTabAdapter(List<Integer> data) {
        super(R.layout.item_edit_image_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);
    }

}
