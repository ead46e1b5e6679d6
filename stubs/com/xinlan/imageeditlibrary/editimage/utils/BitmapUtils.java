// Stand-in for the image-edit library's BitmapUtils, written for this app.
package com.xinlan.imageeditlibrary.editimage.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {
    public static Bitmap getSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, o);
        int rw = Math.max(1, reqWidth), rh = Math.max(1, reqHeight);
        int s = 1;
        while (o.outWidth / (s * 2) >= rw && o.outHeight / (s * 2) >= rh) {
            s *= 2;
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = s;
        return BitmapFactory.decodeFile(filePath, o);
    }
}
