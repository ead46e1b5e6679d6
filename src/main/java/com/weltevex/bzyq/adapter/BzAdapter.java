/*
 * Binds each BzModel row of the item_bz layout by having Glide load the model's path into the
 * row's R.id.iv image view, using the adapter's context. No other row views are bound here.
 */
package com.weltevex.bzyq.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltevex.bzyq.R;
import com.weltevex.bzyq.entity.BzModel;

public class BzAdapter extends BaseQuickAdapter<BzModel, BaseViewHolder> {

    public BzAdapter() {
        super(R.layout.item_bz);
    }


    @Override
    protected void convert(BaseViewHolder helper, BzModel item) {
        //注意：一定要将一个Item的View取出来，再加载图片
        ImageView imageView = helper.getView(R.id.iv);
        Glide.with(getContext()).
                load(item.getPath()).
                into(imageView);
    }

}
