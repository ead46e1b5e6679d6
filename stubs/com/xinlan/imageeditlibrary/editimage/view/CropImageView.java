// Stand-in for the image-edit library's CropImageView, written for this app.
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    private static final int NONE = -1;
    private static final int MOVE = 4; // 0..3 are corners: bit 0 = right, bit 1 = bottom

    private final RectF mBounds = new RectF();
    private final RectF mBox = new RectF();
    private final Paint mDim = new Paint();
    private final Paint mLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCorner = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDp;
    private float mRatio = -1;
    private int mMode = NONE;
    private float mLastX, mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDp = getResources().getDisplayMetrics().density;
        mDim.setColor(0x99000000);
        mLine.setColor(Color.WHITE);
        mLine.setStyle(Paint.Style.STROKE);
        mLine.setStrokeWidth(mDp);
        mCorner.setColor(Color.WHITE);
        mCorner.setStrokeWidth(3 * mDp);
    }

    public void setCropRect(RectF rect) {
        setRatioCropRect(rect, -1);
    }

    public void setRatioCropRect(RectF bitmapRect, float ratio) {
        mBounds.set(bitmapRect);
        mRatio = ratio;
        float w = mBounds.width(), h = mBounds.height();
        if (ratio > 0) {
            if (w / ratio <= h) {
                h = w / ratio;
            } else {
                w = h * ratio;
            }
        }
        float cx = mBounds.centerX(), cy = mBounds.centerY();
        mBox.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        invalidate();
    }

    public RectF getCropRect() {
        return new RectF(mBox);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBox.isEmpty()) {
            return;
        }
        float w = getWidth(), h = getHeight();
        canvas.drawRect(0, 0, w, mBox.top, mDim);
        canvas.drawRect(0, mBox.bottom, w, h, mDim);
        canvas.drawRect(0, mBox.top, mBox.left, mBox.bottom, mDim);
        canvas.drawRect(mBox.right, mBox.top, w, mBox.bottom, mDim);
        canvas.drawRect(mBox, mLine);
        float len = 16 * mDp;
        for (int i = 0; i < 4; i++) {
            float x = cornerX(i), y = cornerY(i);
            float sx = (i & 1) == 0 ? len : -len, sy = (i & 2) == 0 ? len : -len;
            canvas.drawLine(x, y, x + sx, y, mCorner);
            canvas.drawLine(x, y, x, y + sy, mCorner);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMode = NONE;
                float slop = 24 * mDp;
                for (int i = 0; i < 4 && mMode == NONE; i++) {
                    if (Math.abs(x - cornerX(i)) < slop && Math.abs(y - cornerY(i)) < slop) {
                        mMode = i;
                    }
                }
                if (mMode == NONE && mBox.contains(x, y)) {
                    mMode = MOVE;
                }
                if (mMode == NONE || mBox.isEmpty()) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MOVE) {
                    mBox.offset(clamp(x - mLastX, mBounds.left - mBox.left, mBounds.right - mBox.right),
                            clamp(y - mLastY, mBounds.top - mBox.top, mBounds.bottom - mBox.bottom));
                } else if (mMode != NONE) {
                    resize(mMode, x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMode = NONE;
                break;
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    // moves corner c to (x, y), the opposite corner staying put
    private void resize(int c, float x, float y) {
        boolean right = (c & 1) != 0, bottom = (c & 2) != 0;
        float ax = right ? mBox.left : mBox.right, ay = bottom ? mBox.top : mBox.bottom;
        float maxW = right ? mBounds.right - ax : ax - mBounds.left;
        float maxH = bottom ? mBounds.bottom - ay : ay - mBounds.top;
        float w = right ? x - ax : ax - x, h = bottom ? y - ay : ay - y;
        float min = 48 * mDp;
        if (mRatio > 0) {
            float wMax = Math.min(maxW, maxH * mRatio);
            w = (w * mRatio + h) * mRatio / (mRatio * mRatio + 1); // project onto the diagonal
            w = clamp(w, Math.min(Math.max(min, min * mRatio), wMax), wMax);
            h = w / mRatio;
        } else {
            w = clamp(w, Math.min(min, maxW), maxW);
            h = clamp(h, Math.min(min, maxH), maxH);
        }
        float l = right ? ax : ax - w, t = bottom ? ay : ay - h;
        mBox.set(l, t, l + w, t + h);
    }

    private float cornerX(int c) {
        return (c & 1) == 0 ? mBox.left : mBox.right;
    }

    private float cornerY(int c) {
        return (c & 2) == 0 ? mBox.top : mBox.bottom;
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
