/*
 * Filter entries pairing an icon with a display title and an optional FilterType. getImageModel
 * fills a static list of thirteen entries on first use and returns that same list afterwards, so
 * any caller's edits are shared.
 */
package com.weltevex.bzyq.entity;

import com.weltevex.bzyq.R;
import com.weltevex.bzyq.util.FilterType;

import java.util.ArrayList;

public class FilterModel {

    private final int icon;
    private final String title;
    private static final ArrayList<FilterModel> imageModel = new ArrayList<>();
    private static final ArrayList<FilterModel> videoModel = new ArrayList<>();
    private static final ArrayList<FilterModel> albumModel = new ArrayList<>();

    /**
     * The constructor never sets this, so entries built by getImageModel return null from getType
     * until setType is called.
     */
    private FilterType type;

    public FilterModel(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    /**
     * The order is fixed: index 0 uses ic_filter_origina, and indexes 1 to 12 use ic_filter01 to
     * ic_filter12 in number order. A list position therefore maps straight to the icon number, and
     * callers that index by position depend on this order.
     */
    public static ArrayList<FilterModel> getImageModel() {
        if (imageModel.isEmpty()) {
            imageModel.add(new FilterModel(R.mipmap.ic_filter_origina, "原图"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter01, "软化"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter02, "暗黑"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter03, "经典"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter04, "华丽"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter05, "复古"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter06, "黑白"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter07, "电影"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter08, "回忆"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter09, "优格"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter10, "流年"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter11, "发光"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter12, "马赛克"));
        }
        return imageModel;
    }
    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public FilterType getType() {
        return type;
    }

    public void setType(FilterType type) {
        this.type = type;
    }

}
