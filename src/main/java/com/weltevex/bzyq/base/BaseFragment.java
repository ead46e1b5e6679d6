/*
 * Base for QMUI fragments. onCreateView inflates getLayoutId, binds ButterKnife to that root and
 * calls initView on every view creation, while onViewCreated calls lazyLoad only once per fragment
 * instance. The class also shows a one-second info tip and passes results with
 * XXPermissions.REQUEST_CODE to onSystemPermissionBack. In onDestroy it unregisters from EventBus
 * and cancels any dialog it still holds.
 */
package com.weltevex.bzyq.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {

    /**
     * Stays true until the first onViewCreated, so a later rebuild of the view on the same
     * instance does not run lazyLoad again.
     */
    private boolean firstShow = true;
    //当前的Activity
    protected FragmentActivity activity;
    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void lazyLoad() {
    }

    @Override
    protected View onCreateView() {
        activity = getActivity();
        // With a null parent, the root's layout parameters are not taken from any container during
        // inflation.
        final View rootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        if (firstShow) {
            lazyLoad();
            firstShow = false;
        }
    }

    protected void showTipDialog(View rootView, String data) {
        QMUITipDialog.Builder builder =new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(data);
        // The info tip is kept in loadingDialog, so dismissLoadingDialog, run after 1000 ms,
        // closes it if it is still showing.
        loadingDialog = builder.create();
        loadingDialog.show();
        rootView.postDelayed(() -> {
            dismissLoadingDialog();
        }, 1000);
    }
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void onSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == XXPermissions.REQUEST_CODE) {//跳转到设置界面
            onSystemPermissionBack();
        }
    }
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);//反注册事件
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
    }
}
