/*
 * Base for the app's screens, built on QMUIActivity. onCreate sets the status bar mode, runs
 * initBeforeSetContent, sets the layout from getLayoutId, binds ButterKnife views and then calls
 * init, so subclasses can use bound views only from init onward. The class also offers loading and
 * tip dialogs, which it keeps in two fields and cancels in onDestroy, and slide transitions on
 * enter and finish. Its permission flow through XXPermissions ends in onPermissionGranted or
 * onPermissionDenied and may show a retry or settings dialog.
 */
package com.weltevex.bzyq.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weltevex.bzyq.R;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public abstract class BaseActivity extends QMUIActivity {

    protected Context context;
    protected BaseActivity self;
    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;


    /**
     * Subclasses return true to get the dark status bar mode. The default, false, selects light
     * mode in onCreate.
     */
    protected boolean isDarkStatusBar() {

        return false;
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    protected void initBeforeSetContent() {
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void showLoading(String msg) {
        // Each call builds a new dialog. The field keeps only the latest one, which is the one
        // hideLoading closes.
        loadingDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(msg);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    /**
     * Same as showLoading except that false is passed to create. The dialog goes into the same
     * field, so hideLoading closes it too.
     */
    protected void showLoadingNotCancelable(String msg) {
        loadingDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(msg);
        loadingDialog = builder.create(false);
        loadingDialog.show();
    }

    /**
     * Checks isShowing so that a delayed call after the tip has already closed does nothing.
     */
    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    protected void showSuccessTip(View rootView, String data) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        builder.setTipWord(data);
        tipDialog = builder.create();
        tipDialog.show();
        // The dismiss runs one second later and reads tipDialog only then, so it closes whichever
        // tip is current at that moment. After onDestroy the field is null and the call does
        // nothing.
        rootView.postDelayed(() -> {
            dismissTipDialog();
        }, 1000);
    }

    protected void showErrorTip(View rootView, String data) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(data);
        tipDialog = builder.create();
        tipDialog.show();
        rootView.postDelayed(() -> {
            dismissTipDialog();
        }, 1000);
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with the back slide pair after finishing.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == XXPermissions.REQUEST_CODE) {//跳转到设置界面
            onSystemPermissionBack();
        }
    }

    /**
     * Hook for subclasses, called on a result whose request code is XXPermissions.REQUEST_CODE.
     * The default only prints a line.
     */
    protected void onSystemPermissionBack() {
        System.out.println("BaseActivity" + "-turnSystemPermissionBack");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isDarkStatusBar()) {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
        context = this;
        self = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Runs before setContentView, so anything done here acts before the layout exists and
        // before any views are bound.
        initBeforeSetContent();
        setContentView(getLayoutId());
        // Binding must follow setContentView because ButterKnife looks the annotated views up in
        // the inflated layout. init runs after it so that it can use them.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Unregisters only if this screen was registered with EventBus, so screens that never
        // registered are unaffected.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Setting the fields to null also turns any pending delayed tip dismiss into a no-op.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    protected void requestPermissions(final String... permissions) {
        if (permissions.length < 0) return;
        XXPermissions request = XXPermissions.with(this);
        request.permission(permissions);
        // Each request gets its own callback object, so the handled flag limits it to one retry or
        // settings dialog per request. A retry from that dialog starts a new request with a fresh
        // flag.
        request.request(new OnPermissionCallback() {
            boolean handled = false;

            @Override
            public void onGranted(List<String> granted, boolean all) {
                // all is true only when every requested permission was granted. A partial grant
                // takes the denied path.
                if (all) {
                    onPermissionGranted();
                } else {
                    // onPermissionDenied can run from both callbacks. onDenied calls it only if no dialog
                    // has been shown yet.
                    onPermissionDenied();
                    if (!handled) {
                        handled = true;
                        showRetryPermissionDialog(permissions);
                    }
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                if (!handled) {
                    handled = true;
                    onPermissionDenied();
                    // never marks permissions the user chose not to be asked about again, which a
                    // new request cannot change, so the settings dialog is shown instead of a
                    // retry.
                    if (never) {
                        showSettingPermissionDialog(permissions);
                    } else {
                        showRetryPermissionDialog(permissions);
                    }
                }
            }
        });
    }

    /**
     * 权限被拒绝
     */
    protected void onPermissionDenied() {
    }

    /**
     * 权限被允许
     */
    protected void onPermissionGranted() {
    }

    /**
     * 弹出重新获取权限对话框
     */
    private void showRetryPermissionDialog(final String... permissions) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(self);
        builder.setMessage("相关权限获取失败，是否重新获取权限?");
        builder.addAction("取消", (dialog, index) -> {
            dialog.dismiss();
        });
        builder.addAction("确认", (dialog, index) -> {
            // Confirm closes this dialog and then runs the same requestPermissions again with the
            // same permissions.
            retryPermissionRequest(permissions, dialog, index);
        });
        builder.show();
    }

    /**
     * 弹出跳转设置界面对话框
     */
    private void showSettingPermissionDialog(final String... permissions) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(self);
        builder.setMessage("相关权限被禁止，是否跳转设置界面开启权限?");
        builder.addAction("取消", (dialog, index) -> {
            dialog.dismiss();
        });
        builder.addAction("确认", (dialog, index) -> {
            goToAppSettings(permissions, dialog, index);
        });
        builder.show();
    }

    /**
     * 重新获取权限
     */
    private void retryPermissionRequest(final String[] permissions, QMUIDialog dialog, int index) {
        dialog.dismiss();
        requestPermissions(permissions);
    }

    /**
     * 跳转设置界面
     */
    private void goToAppSettings(final String[] permissions, QMUIDialog dialog, int index) {
        dialog.dismiss();
        // Opens the XXPermissions settings page for these permissions once the dialog is closed.
        XXPermissions.startPermissionActivity(this, permissions);
    }
}
