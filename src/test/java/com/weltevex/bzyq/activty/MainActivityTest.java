/*
 * Runs MainActivity under Robolectric after BzApplication has seeded the shipped wallpapers, and
 * checks the tab fragments, the lists they show and the intents that taps start. tab finds a
 * fragment by the same "tab" plus index tag that MainActivity.selectTab uses. types reads the
 * category of every item a BaseQuickAdapter holds, so lists are compared by their categories in
 * order.
 */
package com.weltevex.bzyq.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.weltevex.bzyq.Ui.idle;
import static com.weltevex.bzyq.Ui.nextStarted;
import static com.weltevex.bzyq.Ui.tap;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltevex.bzyq.R;
import com.weltevex.bzyq.entity.BzModel;
import com.weltevex.bzyq.util.BzDataProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        // setup takes the activity to resumed, with tab 0 selected by init.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startSeedsTheWallpapersOnceAndSwitchesTabs() {
        List<BzModel> all = LitePal.where().find(BzModel.class);
        // The assets list 12 wallpapers, and the first one's copy must exist as a file in the
        // app's storage.
        assertEquals(12, all.size());
        assertTrue(new File(all.get(0).getPath()).isFile());
        // A second init finds rows already saved and adds none, so the count stays 12.
        BzDataProvider.init(RuntimeEnvironment.getApplication());
        assertEquals(12, LitePal.where().find(BzModel.class).size());

        assertTrue(tab(0).isVisible());
        activity.findViewById(R.id.tab_wallpaper).performClick();
        idle();
        assertTrue(tab(1).isVisible());
        // Switching tabs hides the previous fragment rather than removing it, so tab(0) is still
        // found by its tag.
        assertTrue(tab(0).isHidden());
        activity.findViewById(R.id.tab_mine).performClick();
        idle();
        assertTrue(tab(2).isVisible());
        assertTrue(tab(1).isHidden());
    }

    @Test
    public void homeTabShowsOneCategoryAndOpensTheTappedWallpaper() {
        View home = tab(0).requireView();
        RecyclerView list = home.findViewById(R.id.list);
        // The home list starts on the first saved category, with three of its wallpapers. Tapping
        // tv3 switches to another category and gives tv3 a background, while tv1 has none.
        assertEquals(List.of("其它", "其它", "其它"), types(list));
        home.findViewById(R.id.tv3).performClick();
        idle();
        assertEquals(List.of("动漫", "动漫", "动漫"), types(list));
        assertNotNull(home.findViewById(R.id.tv3).getBackground());
        assertNull(home.findViewById(R.id.tv1).getBackground());

        // The detail intent carries the tapped position and the list now shown, so item 1 of that
        // list has the category the list switched to.
        tap(list, 1);
        Intent detail = nextStarted();
        assertEquals(ImgDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("position", -1));
        ArrayList<BzModel> shown = detail.getParcelableArrayListExtra("list");
        assertEquals("动漫", shown.get(1).getType());
    }

    @Test
    public void wallpaperTabListsCategoriesAndFigures() {
        activity.findViewById(R.id.tab_wallpaper).performClick();
        idle();
        View tab2 = tab(1).requireView();
        RecyclerView row = tab2.findViewById(R.id.rv1);
        RecyclerView categories = tab2.findViewById(R.id.rv);
        RecyclerView figures = tab2.findViewById(R.id.rv2);
        assertEquals(List.of("其它", "其它", "其它"), types(row));
        // The category list follows getCategories: one cover per category, in the order the
        // categories were first saved.
        assertEquals(List.of("其它", "人物", "动漫", "星空"), types(categories));
        assertEquals(List.of("人物", "人物", "人物"), types(figures));

        // Tapping a category opens BzlistActivity with that category's type as the type extra.
        tap(categories, 3);
        Intent list = nextStarted();
        assertEquals(BzlistActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("星空", list.getStringExtra("type"));

        // The figures list starts hidden. tv2 shows it and hides the categories list.
        assertEquals(View.GONE, figures.getVisibility());
        tab2.findViewById(R.id.tv2).performClick();
        idle();
        assertEquals(View.VISIBLE, figures.getVisibility());
        assertEquals(View.GONE, categories.getVisibility());
        // A tapped figure opens the detail screen at its position, with the figures list as the
        // list extra.
        tap(figures, 2);
        Intent detail = nextStarted();
        assertEquals(ImgDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("position", -1));
        assertEquals("人物", detail.<BzModel>getParcelableArrayListExtra("list").get(2).getType());
    }

    @Test
    public void settingsRowsOpenPrivacyAgreementAndFeedback() {
        activity.findViewById(R.id.tab_mine).performClick();
        idle();
        View settings = tab(2).requireView();
        settings.findViewById(R.id.layoutPrivacy).performClick();
        idle();
        // nextStarted takes intents in start order, so each row's intent is read right after its
        // own tap.
        Intent privacy = nextStarted();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        // The layoutPrivacy row sends type 0 and the policy row sends type 1, which
        // PrivacyActivity shows as the user agreement.
        assertEquals(0, privacy.getIntExtra("type", -1));
        settings.findViewById(R.id.policy).performClick();
        idle();
        assertEquals(1, nextStarted().getIntExtra("type", -1));
        settings.findViewById(R.id.feedback).performClick();
        idle();
        assertEquals(FeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private Fragment tab(int index) {
        return activity.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    private static List<String> types(RecyclerView list) {
        List<String> types = new ArrayList<>();
        // Every adapter checked here must hold BzModel items; any other item type fails the cast.
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            types.add(((BzModel) item).getType());
        }
        return types;
    }
}
