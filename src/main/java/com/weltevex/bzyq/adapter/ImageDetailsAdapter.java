/*
 * Plain RecyclerView adapter that shows a list of BzModel images, one per item_image_details row,
 * and reports row taps as positions. setItems replaces the public items list and refreshes every
 * row, and onBindViewHolder loads each path with Glide. onCreateViewHolder puts a click handler on
 * each row's root view; a tap goes through onItemClick to the OnItemClickListener given to the
 * constructor.
 */
package com.weltevex.bzyq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.weltevex.bzyq.R;
import com.weltevex.bzyq.entity.BzModel;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailsAdapter extends BaseRecyclerAdapter<ImageDetailsAdapter.ImageViewHolder> {


    private Context context;

    public List<BzModel> items;

    private OnItemClickListener listener;


    public ImageDetailsAdapter( Context context, OnItemClickListener listener) {

        this.context = context;
        this.listener = listener;
        // The list starts empty, so getItemCount returns 0 until setItems is called.
        this.items = new ArrayList<>();
    }


    @Override
    public void onItemClick(int position, View view) {
        // A null listener is allowed; taps are then ignored.
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // DATA writes the fetched source data to the disk cache rather than the decoded, resized
        // result.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        // Each bind loads the item's path with R.mipmap.img_default passed through placeholder and the disk
        // cache option set above.
        Glide.with(context)
                .load(items.get(position).getPath())
                .placeholder(R.mipmap.img_default)
                .apply(requestOptions)
                .into(holder.imageView);

    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_image_details, parent, false);
        ImageViewHolder holder = new ImageViewHolder(rootView);
        // The position is read at click time rather than stored at creation, so a recycled holder
        // reports the row it currently shows. While the holder is unbound this is
        // RecyclerView.NO_POSITION, and it is passed on unchanged.
        rootView.setOnClickListener(v -> onItemClick(holder.getBindingAdapterPosition(), v));
        return holder;
    }

    public void setItems(List<BzModel> data) {
        if (items != null && items.size() > 0) {
            items.clear();
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
        }
    }
}
