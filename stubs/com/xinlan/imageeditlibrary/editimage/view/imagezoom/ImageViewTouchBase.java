// Stand-in for the image-edit library's ImageViewTouchBase, written for this app.
// Fits the bitmap whole into the view, centred; subclasses may zoom via mSuppMatrix.
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {
    /**
     * Only FIT_TO_SCREEN exists in this stub, while the library also offers NONE and
     * FIT_IF_BIGGER.
     */
    public enum DisplayType { FIT_TO_SCREEN }

    protected final Matrix mBaseMatrix = new Matrix();
    protected final Matrix mSuppMatrix = new Matrix();

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * The type is ignored and the image is always refitted whole, while the library keeps the
     * chosen type and lays the image out by it.
     */
    public void setDisplayType(DisplayType type) {
        fit();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        BitmapDrawable d = bm == null ? null : new BitmapDrawable(getResources(), bm);
        if (d != null) {
            d.setTargetDensity(bm.getDensity()); // intrinsic size == bitmap pixels
        }
        setImageDrawable(d);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mBaseMatrix != null) { // null while the super constructor runs
            fit();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    protected void fit() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        synchronized (this) {
            mBaseMatrix.reset();
            mSuppMatrix.reset();
            if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
                float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
                float s = Math.min(vw / dw, vh / dh);
                mBaseMatrix.setScale(s, s);
                mBaseMatrix.postTranslate(getPaddingLeft() + (vw - dw * s) / 2, getPaddingTop() + (vh - dh * s) / 2);
            }
        }
        apply();
    }

    protected void apply() {
        Matrix m = getImageViewMatrix();
        m.postTranslate(-getPaddingLeft(), -getPaddingTop()); // ImageView adds the padding itself
        setImageMatrix(m);
    }

    public synchronized Matrix getImageViewMatrix() {
        Matrix m = new Matrix(mBaseMatrix);
        m.postConcat(mSuppMatrix);
        return m;
    }

    public RectF getBitmapRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        float[] v = new float[9];
        getImageViewMatrix().getValues(v);
        float l = v[Matrix.MTRANS_X], t = v[Matrix.MTRANS_Y];
        return new RectF(l, t, l + d.getIntrinsicWidth() * v[Matrix.MSCALE_X],
                t + d.getIntrinsicHeight() * v[Matrix.MSCALE_Y]);
    }
}
