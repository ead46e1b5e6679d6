/*
 * Runs an image-editing screen that loads a downsampled copy of a file and lets the user apply a
 * filter, crop or rotation, each through a panel that slides in over the image. sourceBitmap holds
 * the committed image: every panel starts from it, confirming runs the heavy work on a background
 * thread into resultBitmap, and updateBitmap then records that bitmap with the undo controller and
 * reloads it as the new sourceBitmap. modeIndex tracks which panel is open and drives both
 * switchMode and the back handling in confirmExit. Saving writes only sourceBitmap, after a
 * permission request and showAd.
 */
package com.weltevex.bzyq.activty

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIViewHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing
import com.xinlan.imageeditlibrary.editimage.utils.BitmapUtils
import com.xinlan.imageeditlibrary.editimage.utils.Matrix3
import com.xinlan.imageeditlibrary.editimage.view.CropImageView
import com.xinlan.imageeditlibrary.editimage.view.RotateImageView
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase

import com.weltevex.bzyq.R
import com.weltevex.bzyq.ad.BaseActivity
import com.weltevex.bzyq.adapter.CropAdapter
import com.weltevex.bzyq.adapter.EditImageTabAdapter
import com.weltevex.bzyq.adapter.FilterAdapter
import com.weltevex.bzyq.entity.FilterModel
import com.weltevex.bzyq.util.ImageSaver
import com.weltevex.bzyq.util.PermissionHelper
import com.weltevex.bzyq.view.RedoUndoController

import kotlin.concurrent.thread

import org.jetbrains.anko.startActivity

@SuppressLint("InflateParams")
class EditImageActivity : BaseActivity() {

    /**
     * Set only from the "file_path" extra in initData; loadBitmap's default argument reads it, so
     * loadBitmap must not run without an argument before this is assigned.
     */
    private lateinit var filePath: String
    /**
     * Holds the edit history: seeded with the first loaded bitmap, given one entry per confirmed
     * edit, and disabled while any panel is open.
     */
    private lateinit var redoUndoController: RedoUndoController

    /**
     * The committed image that previews, crops, rotations and saving all start from.
     */
    private lateinit var sourceBitmap: Bitmap
    /**
     * Pending output of the latest filter, crop or rotation; null means nothing to commit, which
     * updateBitmap silently ignores.
     */
    private var resultBitmap: Bitmap? = null
    /**
     * 0 means no panel, 1 filter, 2 crop, 3 rotate; the same numbers are used by switchMode,
     * confirmExit and the launch extra.
     */
    private var modeIndex = 0

    override fun getLayoutId(): Int = R.layout.activity_edit_image

    /**
     * A missing or empty path finishes the screen before any lateinit field is set. The order that
     * follows matters: the bitmap must be loaded before the undo controller is seeded with it, and
     * the tabs read the loaded image.
     */
    override fun initData() {
        val path = intent.getStringExtra("file_path")
        if (path.isNullOrEmpty()) {
            finish()
            return
        }
        filePath = path
        setupTopBar()
        loadBitmap()
        redoUndoController = RedoUndoController(this, findViewById<LinearLayout>(R.id.l_editbar_edit_all))
        redoUndoController.addBitmap(sourceBitmap)
        setupTabs()
        loadBanner(findViewById<FrameLayout>(R.id.fl_container))
    }

    private fun setupTabs() {
        val adapter = EditImageTabAdapter(
            listOf(
                R.mipmap.ic_edit_image_filter, R.mipmap.ic_edit_image_crop, R.mipmap.ic_edit_image_rotate
            )
        )
        // Tab positions 0, 1 and 2 become modes 1, 2 and 3, matching the icon order filter, crop,
        // rotate.
        adapter.setOnItemClickListener { _, _, index ->
            modeIndex = index + 1
            switchMode(modeIndex)
        }
        findViewById<RecyclerView>(R.id.recycler_edit_image_tab).apply {
            layoutManager = GridLayoutManager(this@EditImageActivity, 3)
            this.adapter = adapter
        }
        setupPanels()
        // Initial mode from the launcher; the default 0 falls into switchMode's else branch, so no
        // panel opens.
        modeIndex = intent.getIntExtra("mode_index", 0)
        findViewById<ImageViewTouch>(R.id.image_edit).run {
            // Posted to the image view's queue so that the crop and rotate setup, which read
            // getBitmapRect, runs after the view has been attached and laid out.
            post {
                switchMode(modeIndex)
            }
        }
    }

    private fun setupTopBar() {
        findViewById<QMUITopBarLayout>(R.id.top_bar).run {
            setTitle("\u56fe\u7247\u7f16\u8f91").setTextColor(Color.WHITE)
            // Routes the top-bar back arrow through the same path as the system back key.
            addLeftBackImageButton().setOnClickListener {
                onBackPressed()
            }
            addRightImageButton(
                R.mipmap.ic_complete, R.id.topbar_right_btn
            ).run {
                this.scaleType = ImageView.ScaleType.CENTER_INSIDE
                setOnClickListener {
                    // Saving starts only from onGranted; the callback defines nothing for a
                    // refusal, so nothing happens in that case.
                    PermissionHelper.request(this@EditImageActivity, object :
                        PermissionHelper.PermissionCallback {
                        override fun onGranted() {
                            showAd()
                        }
                    }, "android.permission.MANAGE_EXTERNAL_STORAGE")
                }
            }
        }
    }

    private fun setupFilterPanel() {
        // The clicked position doubles as the filter id passed to PhotoProcessing, with 0 meaning
        // the original.
        val adapter = FilterAdapter(FilterModel.getImageModel())
        // A click is acted on only when updateCheckPosition returns true.
        adapter.setOnItemClickListener { _, _, index ->
            if (adapter.updateCheckPosition(index)) {
                // Index 0 is the unfiltered original, so it is shown directly without any
                // background work, and an earlier filter result is dropped.
                if (index == 0) {
                    resultBitmap = null
                    findViewById<ImageViewTouch>(R.id.image_edit).setImageBitmap(sourceBitmap)
                } else {
                    showLoading("")
                    thread {
                        // Each filter runs on a mutable ARGB_8888 copy of sourceBitmap, so filters
                        // never stack: picking filter 3 and then filter 5 shows filter 5 applied
                        // to the original.
                        val bitmap = Bitmap.createBitmap(
                            sourceBitmap.copy(Bitmap.Config.ARGB_8888, true)
                        )
                        resultBitmap = PhotoProcessing.processImage(bitmap, index)
                        runOnUiThread {
                            hideLoading()
                            findViewById<ImageViewTouch>(R.id.image_edit).setImageBitmap(resultBitmap)
                        }
                    }
                }
            }
        }
        findViewById<RecyclerView>(R.id.recycler_filter).apply {
            layoutManager = LinearLayoutManager(this@EditImageActivity, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }
        findViewById<QMUIAlphaImageButton>(R.id.ib_filter_confirm).setOnClickListener {
            // Commits whatever is pending; with index 0 chosen resultBitmap is null, so
            // updateBitmap returns and nothing is recorded.
            updateBitmap(resultBitmap, true)
            exitFilterMode(adapter)
        }

        // Only the display is restored here; exitFilterMode clears the pending result.
        findViewById<QMUIAlphaImageButton>(R.id.ib_filter_cancel).setOnClickListener {
            findViewById<ImageViewTouch>(R.id.image_edit).setImageBitmap(sourceBitmap)
            exitFilterMode(adapter)
        }
    }

    private fun setupRotatePanel() {
        findViewById<SeekBar>(R.id.seekbar_rotate).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags are forwarded, so the reset to 0 in exitRotateMode does not
                // rotate the view again.
                if (fromUser) findViewById<RotateImageView>(R.id.rotate_panel).rotateImage(progress)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // Acts as the rotate panel's cancel: the unrotated image is shown again and nothing is
        // committed.
        findViewById<QMUIAlphaImageButton>(R.id.ib_rotate_reset).setOnClickListener {
            findViewById<ImageViewTouch>(R.id.image_edit).setImageBitmap(sourceBitmap)
            exitRotateMode()
        }
        findViewById<QMUIAlphaImageButton>(R.id.ib_rotate_confirm).run {
            setOnClickListener {
                // A full turn or no turn leaves the image unchanged
                if (
                    this@EditImageActivity.findViewById<SeekBar>(R.id.seekbar_rotate).progress == 0
                    || this@EditImageActivity.findViewById<SeekBar>(R.id.seekbar_rotate).progress == 360
                ) {
                    // Routed through the reset button, so these angles create no new bitmap and
                    // add no undo entry.
                    this@EditImageActivity.findViewById<QMUIAlphaImageButton>(R.id.ib_rotate_reset).performClick()
                } else {
                    applyRotate()
                }
            }
        }
    }

    private fun setupCropPanel() {
        val adapter = CropAdapter()
        adapter.setOnItemClickListener { _, _, index ->
            if (adapter.updateCheckPosition(index)) {
                // Recomputes the crop overlay from the image's on-screen bounds and the chosen
                // item's ratio.
                findViewById<CropImageView>(R.id.crop_panel).setRatioCropRect(
                    findViewById<ImageViewTouch>(R.id.image_edit).getBitmapRect(),
                    adapter.getItem(index).ratio
                )
            }
        }
        findViewById<RecyclerView>(R.id.recycler_crop).run {
            layoutManager = GridLayoutManager(this@EditImageActivity, 5)
            this.adapter = adapter
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }
        findViewById<QMUIAlphaImageButton>(R.id.ib_cropper_cancel).setOnClickListener {
            findViewById<ImageViewTouch>(R.id.image_edit).setImageBitmap(sourceBitmap)
            exitCropMode(adapter)
        }
        // Unlike filter and rotate, confirming always runs the crop, with no unchanged-image
        // check.
        findViewById<QMUIAlphaImageButton>(R.id.ib_cropper_confirm).setOnClickListener {
            applyCrop(adapter)
        }
    }

    override fun saveImage() {
        // The base hook runs first; the save itself is posted to the UI queue before moving to a
        // worker thread.
        super.saveImage()
        findViewById<QMUITopBarLayout>(R.id.top_bar).post {
            showLoading("\u6b63\u5728\u4fdd\u5b58...")
            thread {
                // Writes sourceBitmap, so only confirmed edits are saved, never a preview still
                // held in resultBitmap.
                ImageSaver.saveBitmap(this@EditImageActivity, sourceBitmap)
                runOnUiThread {
                    hideLoading()
                    Toast.makeText(
                        this@EditImageActivity,
                        "\u4fdd\u5b58\u6210\u529f\uff01\u53ef\u5728\u7cfb\u7edf\u76f8\u518c\u67e5\u770b~",
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }
            }
        }
    }

    /**
     * The default is evaluated only when no bitmap is passed, sampling the file to half the screen
     * size; for example, a 1080 by 2340 screen requests 540 by 1170. updateBitmap passes its own
     * bitmap instead.
     */
    private fun loadBitmap(
        bitmap: Bitmap = BitmapUtils.getSampledBitmap(
            filePath,
            QMUIDisplayHelper.getScreenWidth(this) / 2,
            QMUIDisplayHelper.getScreenHeight(this) / 2
        )
    ) {
        sourceBitmap = Bitmap.createBitmap(bitmap)
        findViewById<ImageViewTouch>(R.id.image_edit).apply {
            setImageBitmap(sourceBitmap)
            // Fits the freshly loaded bitmap to the screen, so a crop or rotation result is
            // re-fitted after it is committed.
            setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN)
        }
    }

    /**
     * Crop and rotate set up their overlays from the image's current on-screen bitmap rect. Rotate
     * also hides the image view because the rotate panel draws sourceBitmap itself. Any mode other
     * than 1 to 3 returns before showPanel, leaving the screen unchanged.
     */
    private fun switchMode(mode: Int) {
        val panel: View = when (mode) {
            1 -> findViewById<ConstraintLayout>(R.id.cl_filter)
            2 -> {
                findViewById<CropImageView>(R.id.crop_panel).apply {
                    visibility = View.VISIBLE
                    setCropRect(this@EditImageActivity.findViewById<ImageViewTouch>(R.id.image_edit).getBitmapRect())
                }
                findViewById<ConstraintLayout>(R.id.cl_crop)
            }
            3 -> {
                findViewById<ImageViewTouch>(R.id.image_edit).visibility = View.INVISIBLE
                findViewById<RotateImageView>(R.id.rotate_panel).run {
                    addBit(
                        sourceBitmap,
                        this@EditImageActivity.findViewById<ImageViewTouch>(R.id.image_edit).getBitmapRect()
                    )
                    visibility = View.VISIBLE
                }
                findViewById<ConstraintLayout>(R.id.cl_rotate)
            }
            else -> return
        }
        showPanel(panel)
    }

    /**
     * A null bitmap, or the same instance as sourceBitmap, is ignored, so a repeated confirm adds
     * no duplicate history entry. With recordState false the bitmap is loaded without adding an
     * undo entry.
     */
    fun updateBitmap(bitmap: Bitmap?, recordState: Boolean){
        if(bitmap == null) return
        if(sourceBitmap != bitmap){
            if (recordState) redoUndoController.addBitmap(bitmap)
            loadBitmap(bitmap)
        }
    }

    private fun applyRotate() {
        showLoading("")
        thread {
            // Bounds of the image after rotation, which become the size of the output bitmap.
            val rect = findViewById<RotateImageView>(R.id.rotate_panel).getImageNewRect()
            val bitmap =
                Bitmap.createBitmap(rect.width().toInt(), rect.height().toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Half the source size via shift; for a 400 by 300 source inside 500 by 500 bounds,
            // dst is (50, 100, 450, 400), and the rotation turns it around (250, 250).
            val left = (sourceBitmap.width shr 1)
            val top = (sourceBitmap.height shr 1)
            // Source bitmap centred in the new bounds, rotated around their centre
            val dst = RectF(
                rect.width() / 2 - left,
                rect.height() / 2 - top,
                rect.width() / 2 - left + sourceBitmap.width,
                rect.height() / 2 - top + sourceBitmap.height
            )
            // The rotation is wrapped in save and restore so it applies only to this drawBitmap
            // call.
            canvas.save()
            canvas.rotate(
                findViewById<RotateImageView>(R.id.rotate_panel).getRotateAngle(),
                rect.width() / 2,
                rect.height() / 2
            )
            canvas.drawBitmap(
                sourceBitmap,
                Rect(0, 0, sourceBitmap.width, sourceBitmap.height),
                dst,
                null
            )
            canvas.restore()
            resultBitmap = bitmap
            runOnUiThread {
                hideLoading()
                // Back on the UI thread, the rotated bitmap is committed and recorded before the
                // panel is closed.
                updateBitmap(resultBitmap, true)
                exitRotateMode()
            }
        }
    }

    private fun applyCrop(adapter: CropAdapter) {
        showLoading("")
        thread {
            // The crop rect is in view coordinates, while imageViewMatrix maps bitmap to view.
            // With scale 2 and translation (100, 50), a view rect (300, 250, 500, 450) maps back
            // to (100, 100, 200, 200), a 100 by 100 crop of the bitmap.
            val rect = findViewById<CropImageView>(R.id.crop_panel).getCropRect()
            val matrix = findViewById<ImageViewTouch>(R.id.image_edit).imageViewMatrix
            val rawValues = FloatArray(9)
            matrix.getValues(rawValues)
            // Map the on-screen crop rect back into bitmap coordinates
            val matrixInverse = Matrix3(rawValues).inverseMatrix()
            Matrix().run {
                setValues(matrixInverse.getValues())
                mapRect(rect)
            }
            // The mapped float rect is truncated to ints before cutting the region out of
            // sourceBitmap.
            resultBitmap = Bitmap.createBitmap(
                sourceBitmap, rect.left.toInt(), rect.top.toInt(), rect.width().toInt(),
                rect.height().toInt()
            )
            runOnUiThread {
                hideLoading()
                updateBitmap(resultBitmap, true)
                exitCropMode(adapter)
            }
        }
    }

    /**
     * Restores the state shared by all panels: no mode, a visible and zoomable image, and
     * undo/redo enabled again. Each exit method then resets its own overlay.
     */
    private fun exitPanel(panel: View) {
        modeIndex = 0
        findViewById<ImageViewTouch>(R.id.image_edit).visibility = View.VISIBLE
        findViewById<ImageViewTouch>(R.id.image_edit).setScaleEnabled(true)
        redoUndoController.setEnabled(true)
        QMUIViewHelper.slideOut(panel, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    private fun exitRotateMode() {
        val panel: ConstraintLayout = findViewById(R.id.cl_rotate)
        exitPanel(panel)
        findViewById<RotateImageView>(R.id.rotate_panel).visibility = View.GONE
        // Clears the rotate overlay so the next visit starts again from addBit in switchMode.
        findViewById<RotateImageView>(R.id.rotate_panel).reset()
        findViewById<SeekBar>(R.id.seekbar_rotate).progress = 0
    }

    private fun exitFilterMode(adapter: FilterAdapter) {
        val panel: ConstraintLayout = findViewById(R.id.cl_filter)
        exitPanel(panel)
        // Returns the selection to the original so the next visit starts unfiltered.
        adapter.updateCheckPosition(0)
        resultBitmap = null
        findViewById<RecyclerView>(R.id.recycler_filter).scrollToPosition(0)
    }

    private fun showPanel(panel: View) {
        findViewById<ImageViewTouch>(R.id.image_edit).run {
            // Every panel starts from the committed image with zoom locked, so a preview left on
            // screen is discarded and the overlay rects stay aligned with the displayed bitmap.
            setImageBitmap(sourceBitmap)
            setScaleEnabled(false)
        }
        redoUndoController.setEnabled(false)
        QMUIViewHelper.slideIn(panel, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
    }

    private fun exitCropMode(adapter: CropAdapter) {
        val panel: ConstraintLayout = findViewById(R.id.cl_crop)
        exitPanel(panel)
        adapter.updateCheckPosition(0)
        findViewById<CropImageView>(R.id.crop_panel).visibility = View.GONE
        // Recomputes the crop overlay from the image's bounds after the commit or cancel, with the
        // same ratio argument each time.
        findViewById<CropImageView>(R.id.crop_panel).setRatioCropRect(
            findViewById<ImageViewTouch>(R.id.image_edit).getBitmapRect(),
            -1F
        )
    }

    private fun setupPanels() {
        // The panels are wired once, before the launch mode is applied, so their buttons work when
        // setupTabs opens a panel.
        setupFilterPanel()
        setupCropPanel()
        setupRotatePanel()
    }

    override fun onDestroy() {
        // Opened without a path, the screen finished before the controller was made.
        if (::redoUndoController.isInitialized) redoUndoController.release()
        super.onDestroy()
    }

    /**
     * Inside a panel, back behaves as that panel's cancel and keeps the screen open. With no panel
     * open, a confirmation dialog appears only when the undo or redo button is visible.
     */
    override fun confirmExit() {
        when (modeIndex) {
            1 -> {
                findViewById<QMUIAlphaImageButton>(R.id.ib_filter_cancel).performClick()
            }
            2 -> {
                findViewById<QMUIAlphaImageButton>(R.id.ib_cropper_cancel).performClick()
            }
            3 -> {
                findViewById<QMUIAlphaImageButton>(R.id.ib_rotate_reset).performClick()
            }
            0 -> {
                // Undo/redo buttons are shown only when there are unsaved edits
                if (
                    findViewById<QMUIAlphaImageButton>(R.id.undo_btn).visibility == View.VISIBLE
                    || findViewById<QMUIAlphaImageButton>(R.id.redo_btn).visibility == View.VISIBLE
                ) {
                    QMUIDialog.MessageDialogBuilder(this).run {
                        setMessage("\u7f16\u8f91\u7684\u56fe\u7247\u8fd8\u672a\u4fdd\u5b58,\u786e\u8ba4\u9000\u51fa\u5417\uff1f")
                        addAction("\u53d6\u6d88") { dialog, _ ->
                            dialog.dismiss()
                        }
                        addAction("\u786e\u5b9a") { dialog, _ ->
                            dialog.dismiss()
                            // Reached only through the confirming action; dismissing the dialog
                            // otherwise keeps the screen open.
                            super.confirmExit()
                        }
                        show()
                    }
                } else {
                    super.confirmExit()
                }
            }
        }
    }

    companion object Launcher {
        /**
         * A null context does nothing. modeIndex 1 to 3 opens that panel on arrival, and any other
         * value opens none.
         */
        fun start(context: Context?, path: String, modeIndex: Int) {
            context?.startActivity<EditImageActivity>(
                "file_path" to path,
                "mode_index" to modeIndex
            )
        }
    }

}
