/*
 * Fills the base class's init hook, so subclasses override initView and initData instead of init.
 * The ad helpers hand the banner container or this activity to BannerAd and InterstitialAd.
 */
package com.weltevex.bzyq.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.standin.ads.BannerAd;
import com.standin.ads.InterstitialAd;

/**
 * Base for screens with ads: init runs initView then initData, a banner can fill a container, and
 * the interstitial shown by showAd leads to saveImage once it closes. Back goes to confirmExit.
 */
public abstract class BaseActivity extends com.weltevex.bzyq.base.BaseActivity {

    protected Context appContext;

    @Override
    protected void init() {
        // Set before the hooks run, so initView and initData can already use it.
        appContext = getApplicationContext();
        initView();
        initData();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void loadBanner(ViewGroup container) {
        BannerAd.show(container);
    }

    protected void showAd() {
        InterstitialAd.show(this, this::saveImage);
    }

    protected void saveImage() {
    }

    @Override
    public void onBackPressed() {
        // super is not called, so every back press goes through confirmExit, which by default just
        // finishes.
        confirmExit();
    }

    protected void confirmExit() {
        finish();
    }
}
