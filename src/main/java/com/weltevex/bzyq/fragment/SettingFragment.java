/*
 * Settings screen with a titled top bar and three tappable rows. Two rows open PrivacyActivity
 * with mode 0 or 1, and the third opens FeedbackActivity.
 */
package com.weltevex.bzyq.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.weltevex.bzyq.R;
import com.weltevex.bzyq.activty.FeedbackActivity;
import com.weltevex.bzyq.activty.PrivacyActivity;
import com.weltevex.bzyq.ad.AdFragment;

public class SettingFragment extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initView() {
        topBar.setTitle("个人中心");
    }

    @OnClick({R.id.layoutPrivacy, R.id.policy, R.id.feedback})
    public void viewClick(View view) {
        // All three rows share this handler, which tells them apart by view id.
        switch (view.getId()) {
            case R.id.layoutPrivacy:
                // PrivacyActivity.start gets 0 here and 1 for policy, so one activity serves both
                // rows and the number chooses between them.
                PrivacyActivity.start(getContext(), 0);
                break;

            case R.id.policy:
                PrivacyActivity.start(getContext(), 1);
                break;
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
        }
    }
}
