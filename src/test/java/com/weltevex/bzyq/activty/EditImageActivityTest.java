/*
 * Drives EditImageActivity the way a user does. open writes a 400x300 orange PNG and launches the
 * editor on it with a mode_index, and the tests then tap tabs, panels, undo and redo and inspect
 * the bitmap shown. Native graphics mode gives real pixels, so colours and sizes can be checked.
 * assertSame on the bitmap shows that an action changed nothing. await waits for a different
 * bitmap wherever the editor's result arrives later.
 */
package com.weltevex.bzyq.activty;

import static com.weltevex.bzyq.Ui.await;
import static com.weltevex.bzyq.Ui.idle;
import static com.weltevex.bzyq.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.weltevex.bzyq.R;
import com.weltevex.bzyq.Ui;
import com.xinlan.imageeditlibrary.editimage.view.CropImageView;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageActivityTest {

    private EditImageActivity activity;

    /** The editor on a 400x300 orange picture, opened with the extras of EditImageActivity.start. */
    private void open(int mode) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // Orange has red 255 and blue 0. A result pixel with equal red and blue therefore proves
        // that the filter changed the colour.
        bitmap.eraseColor(Color.rgb(255, 128, 0));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("file_path", file.getPath()).putExtra("mode_index", mode);
        // The field is reassigned on every call, so a test that calls open twice then checks only
        // the newest editor.
        activity = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        idle();
    }

    private Bitmap picture() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image_edit)).getDrawable()).getBitmap();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Opens the rotate panel, drags the seek bar to the angle and confirms. */
    private void rotate(int degrees) throws InterruptedException {
        tap((RecyclerView) activity.findViewById(R.id.recycler_edit_image_tab), 2);
        SeekBar bar = activity.findViewById(R.id.seekbar_rotate);
        bar.setProgress(degrees);
        // setProgress alone reports the change as not from the user. The listener is called again
        // with fromUser true, as a drag would call it.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, degrees, true);
        Bitmap before = picture();
        click(R.id.ib_rotate_confirm);
        // A whole turn is expected to leave the picture as it was, so waiting for a new bitmap
        // would only run into the 10 s limit.
        if (degrees % 360 != 0) await(() -> picture() != before);
    }

    @Test
    public void filterPreviewCancelRestoresOriginalCommitsNothingAndConfirmKeeps() throws Exception {
        open(1);
        Bitmap source = picture();
        RecyclerView filters = activity.findViewById(R.id.recycler_filter);
        // 13 filters are listed. Position 0 is the one that leaves the opened picture, as the
        // later assertSame shows.
        assertEquals(13, filters.getAdapter().getItemCount());
        tap(filters, 6);
        await(() -> picture() != source);
        int gray = picture().getPixel(200, 150);
        assertEquals(Color.red(gray), Color.blue(gray));
        // Cancel must put back the very bitmap that was opened, not a copy of it.
        click(R.id.ib_filter_cancel);
        assertSame(source, picture());
        RecyclerView tabs = activity.findViewById(R.id.recycler_edit_image_tab);
        // First a confirm with no filter picked, then a preview switched back to position 0 and
        // confirmed. Both must leave the opened bitmap and add no undo step.
        tap(tabs, 0);
        click(R.id.ib_filter_confirm);
        tap(tabs, 0);
        tap(filters, 6);
        await(() -> picture() != source);
        tap(filters, 0);
        click(R.id.ib_filter_confirm);
        assertSame(source, picture());
        assertEquals(View.GONE, visibility(R.id.undo_btn));

        // Only a confirmed filter becomes a state, and that is what makes undo visible.
        tap(tabs, 0);
        tap(filters, 6);
        await(() -> picture() != source);
        click(R.id.ib_filter_confirm);
        gray = picture().getPixel(200, 150);
        assertEquals(Color.red(gray), Color.blue(gray));
        assertEquals(View.VISIBLE, visibility(R.id.undo_btn));
    }

    @Test
    public void cropBoxTakesTheRatioAndConfirmCutsThePicture() throws Exception {
        open(2);
        CropImageView crop = activity.findViewById(R.id.crop_panel);
        assertEquals(View.VISIBLE, crop.getVisibility());
        RectF picture = ((ImageViewTouch) activity.findViewById(R.id.image_edit)).getBitmapRect();
        // The crop box starts as the whole picture's rectangle on screen.
        assertEquals(picture, crop.getCropRect());
        // Position 1 of the ratio list gives a square box. On a 400x300 picture the square is
        // limited by the 300 height, so the box's height equals the picture's, within a pixel.
        tap((RecyclerView) activity.findViewById(R.id.recycler_crop), 1);
        RectF box = crop.getCropRect();
        assertEquals(box.width(), box.height(), 1);
        assertEquals(picture.height(), box.height(), 1);

        click(R.id.ib_cropper_confirm);
        // The cut lands later, so the test waits for the width to drop below 400. 300 by 300
        // follows from the square box on the 300-high picture.
        await(() -> picture().getWidth() < 400);
        assertEquals(300, picture().getWidth(), 1);
        assertEquals(300, picture().getHeight(), 1);
        assertEquals(View.GONE, crop.getVisibility());
    }

    @Test
    public void rotateDrawsThePictureTurnedIntoItsNewBoundsAndZeroChangesNothing() throws Exception {
        open(0);
        Bitmap source = picture();
        rotate(0);
        // A zero turn keeps the same bitmap and records no undo step.
        assertSame(source, picture());
        assertEquals(View.GONE, visibility(R.id.undo_btn));

        rotate(90);
        // A 90 degree turn swaps the sides: 400x300 becomes 300x400.
        assertEquals(300, picture().getWidth());
        assertEquals(400, picture().getHeight());
        // Point (10, 390) lies below the old 300 height. A non-transparent pixel there shows that
        // the turned picture fills its new bounds.
        assertNotEquals(0, Color.alpha(picture().getPixel(10, 390)));
        assertEquals(View.VISIBLE, visibility(R.id.undo_btn));
    }

    @Test
    public void undoAndRedoStepBetweenStatesAndANewEditDropsTheRedo() throws Exception {
        open(0);
        assertEquals(View.GONE, visibility(R.id.undo_btn));
        assertEquals(View.GONE, visibility(R.id.redo_btn));
        rotate(90);
        // After the turn the states are the opened picture and the turned one. Undo goes back to
        // index 0, where undo hides and redo shows.
        click(R.id.undo_btn);
        assertEquals(400, picture().getWidth());
        assertEquals(View.GONE, visibility(R.id.undo_btn));
        assertEquals(View.VISIBLE, visibility(R.id.redo_btn));
        click(R.id.redo_btn);
        assertEquals(300, picture().getWidth());
        assertEquals(View.GONE, visibility(R.id.redo_btn));

        click(R.id.undo_btn);
        // Back at the opened state, a 45 degree turn replaces the 90 degree state, so redo has
        // nothing left. One undo then returns to the 400-wide picture.
        rotate(45);
        assertEquals(View.GONE, visibility(R.id.redo_btn));
        click(R.id.undo_btn);
        assertEquals(400, picture().getWidth());
        assertEquals(View.GONE, visibility(R.id.undo_btn));
    }

    @Test
    public void saveNeedsStoragePermissionThenWritesToTheGalleryAndCloses() throws Exception {
        open(0);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Saving first starts a storage permission request, which answerPermissions then answers.
        click(R.id.topbar_right_btn);
        Ui.answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        assertFalse(activity.isFinishing());
        // exists is checked first because the Pictures folder may not be there before any save.
        assertFalse(pictures.exists() && pictures.list().length > 0);

        click(R.id.topbar_right_btn);
        Ui.answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
        // The file is written later, so the test waits for the editor to finish before listing
        // files.
        await(activity::isFinishing);
        File[] saved = pictures.listFiles();
        assertEquals(1, saved.length);
        // The saved file's path must have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        assertEquals("保存成功！可在系统相册查看~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesAPanelThenAsksAboutUnsavedEditsThenLeaves() throws Exception {
        // Built with no extras, so there is no file path, and the editor closes itself during
        // setup.
        ActivityController<EditImageActivity> noPath = Robolectric.buildActivity(EditImageActivity.class).setup();
        assertTrue(noPath.get().isFinishing());
        noPath.destroy();

        open(0);
        // With no panel open and no edits, back leaves at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        open(1);
        // Mode 1 opens with the filter panel, so the first back only closes that panel.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        rotate(90);
        // After a confirmed edit, back shows a dialog instead of leaving. Tapping the dialog's
        // button with that label then leaves.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Ui.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(activity.isFinishing());
    }
}
