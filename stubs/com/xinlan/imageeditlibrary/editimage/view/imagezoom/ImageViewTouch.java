// Stand-in for the image-edit library's ImageViewTouch, written for this app.
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Unlike the library's ImageViewTouch, which also pans on drag and fling and zooms on double tap,
 * this stub only handles pinch zoom, clamped between 1x and 4x of the fitted size.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector mDetector;
    private boolean mScaleEnabled = true;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoom(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mScaleEnabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        mDetector.onTouchEvent(event);
        return true;
    }

    private void zoom(float factor, float fx, float fy) {
        float[] v = new float[9];
        synchronized (this) {
            mSuppMatrix.getValues(v);
            float s = Math.max(1f, Math.min(MAX_SCALE, v[Matrix.MSCALE_X] * factor));
            mSuppMatrix.postScale(s / v[Matrix.MSCALE_X], s / v[Matrix.MSCALE_X], fx, fy);
        }
        RectF r = getBitmapRect();
        float dx = shift(r.left, r.right, getPaddingLeft(), getWidth() - getPaddingRight());
        float dy = shift(r.top, r.bottom, getPaddingTop(), getHeight() - getPaddingBottom());
        synchronized (this) {
            mSuppMatrix.postTranslate(dx, dy);
        }
        apply();
    }

    // offset that centres a small image, or closes gaps at the edges of a large one
    private static float shift(float lo, float hi, float min, float max) {
        if (hi - lo <= max - min) {
            return (min + max - lo - hi) / 2;
        }
        if (lo > min) {
            return min - lo;
        }
        return hi < max ? max - hi : 0;
    }
}
