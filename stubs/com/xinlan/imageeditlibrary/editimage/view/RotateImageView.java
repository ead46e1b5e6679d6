// Stand-in for the image-edit library's RotateImageView, written for this app.
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RotateImageView extends View {
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private Bitmap mBit;
    private float mAngle;

    public RotateImageView(Context context) {
        this(context, null);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBit(Bitmap bit, RectF imageRect) {
        mBit = bit;
        mRect.set(imageRect);
        mAngle = 0;
        invalidate();
    }

    public void rotateImage(int degrees) {
        mAngle = degrees;
        invalidate();
    }

    public void reset() {
        rotateImage(0);
    }

    public float getRotateAngle() {
        return mAngle;
    }

    public RectF getImageNewRect() {
        if (mBit == null) {
            return null;
        }
        float[] s = turned(mBit.getWidth(), mBit.getHeight());
        return new RectF(0, 0, s[0], s[1]);
    }

    // bounding size of a w x h box turned by the current angle
    private float[] turned(double w, double h) {
        double a = Math.toRadians(mAngle);
        double c = Math.abs(Math.cos(a)), s = Math.abs(Math.sin(a));
        return new float[] {(float) (w * c + h * s), (float) (w * s + h * c)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBit == null || mRect.isEmpty()) {
            return;
        }
        float[] t = turned(mRect.width(), mRect.height());
        float k = Math.min(1f, Math.min(getWidth() / t[0], getHeight() / t[1]));
        float cx = mRect.centerX(), cy = mRect.centerY();
        mMatrix.setRectToRect(new RectF(0, 0, mBit.getWidth(), mBit.getHeight()), mRect, Matrix.ScaleToFit.FILL);
        mMatrix.postRotate(mAngle, cx, cy);
        mMatrix.postScale(k, k, cx, cy);
        canvas.drawBitmap(mBit, mMatrix, mPaint);
    }
}
