// Stand-in for the image-edit library's Matrix3, written for this app.
package com.xinlan.imageeditlibrary.editimage.utils;

import android.graphics.Matrix;

public class Matrix3 {
    private final float[] mValues = new float[9];

    public Matrix3(float[] values) {
        System.arraycopy(values, 0, mValues, 0, 9);
    }

    public Matrix3 inverseMatrix() {
        Matrix m = new Matrix(), inv = new Matrix();
        m.setValues(mValues);
        m.invert(inv);
        float[] v = new float[9];
        inv.getValues(v);
        return new Matrix3(v);
    }

    public float[] getValues() {
        return mValues.clone();
    }
}
