/*
 * Checks BaseActivity's loading and tip dialogs and its runtime-permission flow through Screen, a
 * bare subclass that counts the permission callbacks it gets. open() builds a fresh Screen before
 * each test, so the counters start at zero. The permission test walks one sequence: a retryable
 * denial, a permanent denial that leads to the app's settings page, the return from there, and a
 * final grant. Each step's expected counts assume the steps before it.
 */
package com.weltevex.bzyq.base;

import static com.weltevex.bzyq.Ui.answerPermissions;
import static com.weltevex.bzyq.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weltevex.bzyq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private static final String CAMERA = Manifest.permission.CAMERA;

    /** A screen on BaseActivity that counts what it is told. */
    public static class Screen extends BaseActivity {
        int granted, denied, backFromSettings;

        @Override
        protected int getLayoutId() {
            // Any layout will do, since init does nothing; this one is borrowed so the screen has
            // a view to inflate.
            return R.layout.activity_privacy;
        }

        @Override
        protected void init() {
        }

        @Override
        protected void onPermissionGranted() {
            granted++;
        }

        @Override
        protected void onPermissionDenied() {
            denied++;
        }

        @Override
        protected void onSystemPermissionBack() {
            backFromSettings++;
        }
    }

    private Screen screen;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    @Test
    public void loadingStaysUntilHiddenAndATipClosesItselfAfterASecond() {
        // The loading dialog must be a QMUITipDialog that stays up until hideLoading.
        screen.showLoading("加载中");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof QMUITipDialog && loading.isShowing());
        screen.hideLoading();
        assertFalse(loading.isShowing());

        screen.showSuccessTip(screen.getWindow().getDecorView(), "已保存");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // Idling the main looper for 1000 ms runs the posts delayed that long, which must close
        // the tip; without it the tip would still show.
        shadowOf(screen.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(tip.isShowing());
    }

    @Test
    public void permissionsOfferARetryOnADenialTheSettingsOnAPermanentOneAndReportAGrant() {
        // While the rationale may still be shown, a denial counts as retryable: denied goes to 1,
        // and the dialog's confirm must launch the system request for CAMERA again.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        screen.requestPermissions(CAMERA);
        answerPermissions(screen, PackageManager.PERMISSION_DENIED);
        assertEquals(1, screen.denied);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        assertEquals(CAMERA, shadowOf(screen).peekNextStartedActivityForResult().intent
                .getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);

        // With the rationale off, the denial of that retried request counts as permanent: confirm
        // must open the app's details page in settings with request code 1025, the value of
        // XXPermissions.REQUEST_CODE.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, false);
        answerPermissions(screen, PackageManager.PERMISSION_DENIED);
        assertEquals(2, screen.denied);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(1025, settings.requestCode);
        // A cancelled result for that request must reach onSystemPermissionBack once.
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, screen.backFromSettings);

        // A later grant must fire onGranted once and leave denied at 2.
        screen.requestPermissions(CAMERA);
        answerPermissions(screen, PackageManager.PERMISSION_GRANTED);
        assertEquals(1, screen.granted);
        assertEquals(2, screen.denied);
    }
}
