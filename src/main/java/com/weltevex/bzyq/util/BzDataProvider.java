/*
 * init runs from BzApplication.onCreate. It copies each listed image into internal storage and
 * saves a BzModel with the copy's path. getCategories then reads every BzModel row back and keeps
 * one per category for the category lists.
 */
package com.weltevex.bzyq.util;

import android.content.Context;

import com.weltevex.bzyq.entity.BzModel;

import org.litepal.LitePal;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The wallpapers that ship with the app: assets/wallpapers.txt names each one's category and
 * image, one "category path" a line.
 */
public class BzDataProvider {

    /**
     * On first start (nothing saved yet) copies each wallpaper into the app's own storage and
     * saves it with its category and the copy's path.
     */
    public static void init(Context context) {
        // Any saved row at all skips seeding, so the copying happens on a first start only.
        if (!LitePal.where().find(BzModel.class).isEmpty()) return;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("wallpapers.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A limit of 2 keeps spaces in the path: the line "a b c.jpg" gives category "a"
                // and path "b c.jpg". A line without a space, blank lines included, is skipped.
                String[] fields = line.trim().split(" ", 2);
                if (fields.length < 2) continue;
                // The copy keeps the asset's relative path under filesDir, so mkdirs creates any
                // folders in that path first.
                File file = new File(context.getFilesDir(), fields[1]);
                file.getParentFile().mkdirs();
                try (InputStream in = context.getAssets().open(fields[1]);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                new BzModel(fields[0], file.getAbsolutePath()).save();
            }
        } catch (IOException e) {
            // The exception is unchecked and raised during onCreate, so an unreadable list or
            // image stops the app's start.
            throw new IllegalStateException("the shipped wallpapers can't be read", e);
        }
    }

    /**
     * One wallpaper per category, its first, as the category's cover, in the order the categories
     * were saved.
     */
    public static ArrayList<BzModel> getCategories() {
        Map<String, BzModel> covers = new LinkedHashMap<>();
        for (BzModel model : LitePal.where().find(BzModel.class)) {
            // Only the first model of each type is put, and LinkedHashMap keeps insertion order.
            // Rows of types A, B, A give the first A's row, then the first B's row.
            if (!covers.containsKey(model.getType())) covers.put(model.getType(), model);
        }
        return new ArrayList<>(covers.values());
    }
}
