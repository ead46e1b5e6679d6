/*
 * The fragment's activity hosts the interstitial, and this::openDetail is passed as the
 * after-close callback. A subclass therefore puts its next step in openDetail, which does nothing
 * by default.
 */
package com.weltevex.bzyq.ad;

import com.standin.ads.InterstitialAd;
import com.weltevex.bzyq.base.BaseFragment;

/**
 * Base for fragments with ads: the interstitial shown by showAd leads to openDetail once it closes.
 */
public abstract class AdFragment extends BaseFragment {

    protected void showAd() {
        InterstitialAd.show(activity, this::openDetail);
    }

    protected void openDetail() {
    }
}
