/*
 * Category grid adapter in which each item_bzfl row gets the model's image loaded by Glide, its
 * type as the title and a view count text.
 */
package com.weltevex.bzyq.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltevex.bzyq.R;
import com.weltevex.bzyq.entity.BzModel;

import java.util.Random;

public class BzCategoryAdapter extends BaseQuickAdapter<BzModel, BaseViewHolder> {

    public BzCategoryAdapter() {
        super(R.layout.item_bzfl);
    }


    @Override
    protected void convert(BaseViewHolder helper, BzModel item) {
        //注意：一定要将一个Item的View取出来，再加载图片
        ImageView imageView = helper.getView(R.id.iv);
        Glide.with(getContext()).
                load(item.getPath()).
                into(imageView);
        helper.setText(R.id.tv1, item.getType());
        // A new Random is made for every bind, and nextInt(10000) gives 0 to 9999. The shown
        // count, such as "4821人查看", is therefore drawn again whenever the row is rebound.
        Random random = new Random();
        int guanzhu = random.nextInt(10000);
        helper.setText(R.id.tv2, guanzhu + "人查看");
    }

}
