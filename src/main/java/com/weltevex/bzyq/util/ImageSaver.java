/*
 * A single static call writes the bitmap as a JPEG file and registers that file with the media
 * scanner. A failed write is only logged.
 */
package com.weltevex.bzyq.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

    /**
     * Writes the picture as a new JPEG file in the public Pictures folder and hands it to the media
     * scanner, so the gallery shows it. Runs off the UI thread.
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The current time in milliseconds makes each save's name differ from those of earlier
        // saves.
        File file = new File(dir, "bzyq_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 100 is the highest JPEG quality, the least lossy.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e("ImageSaver", "saving " + file + " failed", e);
            // When the write fails, the scan is skipped and the caller gets no sign of the
            // failure.
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
    }
}
