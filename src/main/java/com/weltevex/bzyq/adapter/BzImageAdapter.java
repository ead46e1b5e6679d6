/*
 * Shows one image per item_zb row: convert takes the row's R.id.iv view and has Glide load the
 * BzModel path into it. No other row views are bound, and the adapter keeps no state beyond
 * BaseQuickAdapter's data list.
 */
package com.weltevex.bzyq.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltevex.bzyq.R;
import com.weltevex.bzyq.entity.BzModel;

public class BzImageAdapter extends BaseQuickAdapter<BzModel, BaseViewHolder> {

    public BzImageAdapter() {
        super(R.layout.item_zb);
    }


    @Override
    protected void convert(BaseViewHolder helper, BzModel item) {
        //注意：一定要将一个Item的View取出来，再加载图片
        ImageView imageView = helper.getView(R.id.iv);
        // R.mipmap.launcher_icon is passed through placeholder before the image is loaded into the view.
        Glide.with(getContext()).
                load(item.getPath()).
                placeholder(R.mipmap.launcher_icon).
                into(imageView);
    }

}
