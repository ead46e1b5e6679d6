// Stand-in for the app's ad network (ad services are not rebuilt here): an interstitial that
// shows nothing and reports "closed" at once, on the main thread. No ids, no network.
package com.standin.ads;

import android.app.Activity;

public final class InterstitialAd {

    public static void show(Activity activity, Runnable onClosed) {
        activity.runOnUiThread(onClosed);
    }
}
