/*
 * Crop presets, each pairing an icon, a selected-state icon and an aspect ratio. getModel fills
 * one shared static list with five presets on its first call.
 */
package com.weltevex.bzyq.entity;

import com.weltevex.bzyq.R;

import java.util.ArrayList;

public class CropModel {

    private static final ArrayList<CropModel> model = new ArrayList<>();
    private final int icon;
    private final int iconSelect;
    private final float ratio;
    private final int aspectRatioX;
    private final int aspectRatioY;

    public CropModel(int icon, int iconSelect, int aspectRatioX, int aspectRatioY) {
        this.icon = icon;
        this.iconSelect = iconSelect;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        // ratio is X divided by Y in float math. For example, 4 and 3 give about 1.333, and 9 and
        // 16 give 0.5625. A Y of zero gives an infinite or NaN float rather than an exception.
        this.ratio = aspectRatioX / (float) aspectRatioY;
    }

    /**
     * Fills only while the list is empty, so every later call returns the same instance, and any
     * caller's changes to it are seen by all others.
     */
    public static ArrayList<CropModel> getModel() {
        if (model.isEmpty()) {
            // X is -1 here, so this preset's ratio is -1.0, unlike the positive ratios of the
            // other four.
            model.add(new CropModel(R.mipmap.ic_crop01, R.mipmap.ic_crop01_select, -1, 1));
            model.add(new CropModel(R.mipmap.ic_crop02, R.mipmap.ic_crop02_select, 1, 1));
            model.add(new CropModel(R.mipmap.ic_crop03, R.mipmap.ic_crop03_select, 4, 3));
            model.add(new CropModel(R.mipmap.ic_crop04, R.mipmap.ic_crop04_select, 9, 16));
            model.add(new CropModel(R.mipmap.ic_crop05, R.mipmap.ic_crop05_select, 3, 4));
        }
        return model;
    }

    public int getAspectRatioX() {
        return aspectRatioX;
    }

    public int getAspectRatioY() {
        return aspectRatioY;
    }

    public int getIcon() {
        return icon;
    }

    public int getIconSelect() {
        return iconSelect;
    }

    public float getRatio() {
        return ratio;
    }
}
