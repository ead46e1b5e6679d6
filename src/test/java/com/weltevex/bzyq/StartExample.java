/*
 * Boots the app in Robolectric as the system would, so BzApplication seeds the database before the
 * launcher activity is built. The first seeded wallpaper is then opened in EditImageActivity with
 * mode_index 1, 2 and 3. snap lets each screen settle and saves a picture of its window for a
 * person to inspect. Nothing is asserted.
 */
package com.weltevex.bzyq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.weltevex.bzyq.activty.EditImageActivity;
import com.weltevex.bzyq.entity.BzModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start as Android runs it: the Application named in the manifest, then the launcher
 * activity from its launcher intent; the settled window is written to target/main-screen.png, and
 * the editor on the first wallpaper with each panel open to target/editor-1..3.png.
 * Run with: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher comes from the manifest's launch intent, not a class named here, so a
        // change of launcher is picked up without touching this test.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        snap(Robolectric.buildActivity(launcher, launch).setup().get(), "main-screen");
        // Relies on the seeding in BzApplication.onCreate having saved at least one row; otherwise
        // get(0) throws.
        String wallpaper = LitePal.where().find(BzModel.class).get(0).getPath();
        for (int mode = 1; mode <= 3; mode++) {
            Intent edit = new Intent().putExtra("file_path", wallpaper).putExtra("mode_index", mode);
            snap(Robolectric.buildActivity(EditImageActivity.class, edit).setup().get(), "editor-" + mode);
        }
    }

    private static void snap(Activity activity, String name) throws Exception {
        // 30 rounds of idling with 100 ms sleeps give background work about 3 s to post its
        // results to the main looper.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View window = activity.getWindow().getDecorView();
        // The decor view has its size from the layout done in setup. A window of zero width or
        // height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative, so the file lands in target under the directory the test runs
        // from.
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("StartExample: " + activity.getClass().getSimpleName() + " written to " + png);
    }
}
