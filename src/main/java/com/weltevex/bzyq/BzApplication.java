/*
 * Starts LitePal first, since the wallpaper seeding right after it stores its rows through
 * LitePal.
 */
package com.weltevex.bzyq;

import android.app.Application;

import com.weltevex.bzyq.util.BzDataProvider;

import org.litepal.LitePal;

public class BzApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
        BzDataProvider.init(this);
    }
}
