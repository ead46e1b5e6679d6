/*
 * Drives the category list, the picture detail pager, the privacy screen and the feedback form
 * under Robolectric, acting on views with the shared tap helper and reading each started intent
 * with nextStarted. Robolectric only records started activities and does not launch them, so the
 * detail test builds its screen from the recorded intent, following the hand-off from detail to
 * editor. The expected counts rest on the LitePal rows of each type present when the tests run.
 */
package com.weltevex.bzyq.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.weltevex.bzyq.Ui.nextStarted;
import static com.weltevex.bzyq.Ui.tap;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.weltevex.bzyq.R;
import com.weltevex.bzyq.entity.BzModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The "type" extra picks the category; the screen must show three rows and a banner container
     * with exactly one child view.
     */
    @Test
    public void categoryListShowsItsTypeWithBannerAndOpensTheDetail() {
        Intent intent = new Intent().putExtra("type", "星空");
        BzlistActivity activity = Robolectric.buildActivity(BzlistActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ad_banner)).getChildCount());

        // Tapping position 2 must start the detail with that position and the whole model list,
        // whose item 2 has the tapped row's path, so the detail can page from the tapped item.
        tap(list, 2);
        Intent detail = nextStarted();
        assertEquals(ImgDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("position", -1));
        assertEquals(activity.getModels().get(2).getPath(),
                detail.<BzModel>getParcelableArrayListExtra("list").get(2).getPath());
        // The detail start must carry NEW_TASK, which Android requires when an activity is started
        // from a context that is not an activity.
        assertTrue((detail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        activity.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailPagesFromThePositionAndOpensThePictureInTheEditor() {
        // The pager must hold all three models and open on page 1, the position passed to start.
        ArrayList<BzModel> models = new ArrayList<>(LitePal.where("type = ?", "人物").find(BzModel.class));
        ImgDetailActivity.start(RuntimeEnvironment.getApplication(), 1, models);
        ImgDetailActivity activity = Robolectric.buildActivity(ImgDetailActivity.class, nextStarted()).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());

        // ViewPager2's first child is its inner RecyclerView, so tapping its position 1 taps the
        // current page; that must open the editor on that model's file with mode_index 0.
        tap((RecyclerView) pager.getChildAt(0), 1);
        Intent editor = nextStarted();
        assertEquals(EditImageActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(models.get(1).getPath(), editor.getStringExtra("file_path"));
        assertEquals(0, editor.getIntExtra("mode_index", -1));
    }

    @Test
    public void privacyScreenShowsTheTextOfItsType() {
        // The same Intent is reused with its extra overwritten, and each build makes a new
        // activity: type 0 must show the privacy policy and type 1 the user agreement.
        Intent intent = new Intent().putExtra("type", 0);
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals(privacy.getString(R.string.privacy_policy_text),
                ((TextView) privacy.findViewById(R.id.content)).getText().toString());
        intent.putExtra("type", 1);
        PrivacyActivity agreement = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals(agreement.getString(R.string.user_agreement_text),
                ((TextView) agreement.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void feedbackRefusesAnEmptyEntryAndSendsAFilledOne() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View submit = activity.findViewById(R.id.btn_submit);
        // An empty entry must only toast feedback_empty and start nothing; nextStarted gives null
        // when nothing was started.
        submit.performClick();
        assertEquals(activity.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        ((EditText) activity.findViewById(R.id.et_feedback)).setText("更多星空壁纸");
        // With text filled in, the send must go through a chooser wrapping a plain-text
        // ACTION_SEND that carries the text unchanged.
        submit.performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("更多星空壁纸", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
