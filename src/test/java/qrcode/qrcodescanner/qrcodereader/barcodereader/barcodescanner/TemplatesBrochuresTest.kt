/*
 * Drives the brochure editor end to end on Robolectric with the TemplatesFlow helpers. The test
 * opens the templates tab and picks the first brochure on page 1 of the pager. It adds a gallery
 * picture, a text and a website QR to the canvas, drags them, saves, and checks the save screen
 * and the stored history. Every step acts on a view, then settles the looper or waits with until
 * before reading canvas children or the next started activity. The editor is held through its
 * ActivityController so it can be paused and resumed around the QR form.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner

import android.app.Activity
import android.content.Intent
import android.graphics.Matrix
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.TemplatesFlow.next
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.TemplatesFlow.nextController
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.TemplatesFlow.openTemplatesTab
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.TemplatesFlow.page
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.TemplatesFlow.settle
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.TemplatesFlow.until
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.BrochuresActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.QRActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.SaveCardActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.BrochuresFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.TemplateHistoryModel
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
class TemplatesBrochuresTest {

    @Before
    fun noAdUnit() {
        // Shared static field, set before each test so every run uses the same ad unit id.
        MyApp.introAdUnitId = ""
    }

    /** Opens the Landscape brochure (the first of the Brochures page) from the templates tab. */
    private fun openBrochure(): ActivityController<BrochuresActivity> {
        val main = openTemplatesTab()
        // Page 1 of the pager holds the Brochures fragment; settling lets it be laid out before
        // page<BrochuresFragment>(main, 1) looks it up.
        main.findViewById<ViewPager2>(R.id.viewpager).currentItem = 1
        settle()
        page<BrochuresFragment>(main, 1).binding.brochure1.performClick()
        // Builds the started BrochuresActivity through its controller and settles it before the
        // test uses its views.
        val brochure = nextController(main, BrochuresActivity::class.java)
        settle()
        return brochure
    }

    /**
     * Sends one down, one move and one up event. Move and up both land on the target, so the item
     * should shift by (toX − fromX, toY − fromY). Each event is recycled once it has been
     * dispatched.
     */
    private fun drag(item: View, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        for ((action, x, y) in listOf(Triple(MotionEvent.ACTION_DOWN, fromX, fromY),
                Triple(MotionEvent.ACTION_MOVE, toX, toY), Triple(MotionEvent.ACTION_UP, toX, toY))) {
            val event = MotionEvent.obtain(0, 0, action, x, y, 0)
            item.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    @Test
    fun brochureWithImageTextAndQr_savesAndShowsOnSaveScreen() {
        val editor = openBrochure()
        val brochure = editor.get()
        // The canvas the items are added to; its id names the landscape layout.
        val canvas = brochure.baseCanvas
        assertEquals(R.id.landscape, canvas.id)

        // Image: the picker answers with a gallery image.
        brochure.binding.image.performClick()
        // Captures the picker intent so a result can be answered to it.
        val pick = shadowOf(brochure).nextStartedActivityForResult
        val photo = Uri.parse("content://media/external/images/media/7")
        // A drawable's raw bytes are registered as the content behind the URI, so the editor can
        // open the picked image through its ContentResolver.
        val png = brochure.resources.openRawResource(R.drawable.card1_front_min).readBytes()
        shadowOf(brochure.contentResolver).registerInputStream(photo, ByteArrayInputStream(png))
        shadowOf(brochure).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        assertEquals(1, canvas.childCount)
        // Dropping the picker intent keeps it from being taken for the QR form later.
        shadowOf(brochure).clearNextStartedActivities()

        // Text.
        brochure.binding.text.performClick()
        brochure.binding.floatingEditText.setText("Open day")
        brochure.binding.floatingDone.performClick()
        assertEquals(2, canvas.childCount)
        // The text is added as an ImageView with the MATRIX scale type, so its imageMatrix decides
        // where it is drawn and the drag below can read it.
        assertEquals(ImageView.ScaleType.MATRIX, (canvas.getChildAt(1) as ImageView).scaleType)

        // Items move with a finger: the picture and the text follow the drag (each gesture goes on
        // from the editor's one shared matrix).
        settle()
        // From (10, 10) to (40, 30): the picture's translation becomes 30 in x and 20 in y.
        drag(canvas.getChildAt(0), 10f, 10f, 40f, 30f)
        val moved = FloatArray(9).also { (canvas.getChildAt(0) as ImageView).imageMatrix.getValues(it) }
        assertEquals(30f, moved[Matrix.MTRANS_X], 0.01f)
        assertEquals(20f, moved[Matrix.MTRANS_Y], 0.01f)
        drag(canvas.getChildAt(1), 5f, 5f, 15f, 5f)
        val textMoved = FloatArray(9).also { (canvas.getChildAt(1) as ImageView).imageMatrix.getValues(it) }
        // Dragging the text 10 to the right from that shared matrix gives 30 + 10 = 40.
        assertEquals(moved[Matrix.MTRANS_X] + 10f, textMoved[Matrix.MTRANS_X], 0.01f)

        // QR of the website type, made on the QR form and brought back onto the canvas.
        brochure.binding.qr.performClick()
        brochure.binding.websiteImg.performClick()
        // The editor is paused while the QR form runs and resumed after it finishes, as when one
        // activity covers another; the canvas is checked only after the resume.
        editor.pause()
        val form = next(brochure, QRActivity::class.java)
        // The first field of the form takes the website text.
        form.editTexts[0].setText("example.org")
        form.binding.generateBtn.performClick()
        // Waits until the generate click has finished the form.
        until("the QR form to finish") { form.isFinishing }
        editor.resume()
        assertEquals(3, canvas.childCount)
        assertNotNull((canvas.getChildAt(2) as ImageView).drawable)

        // Save (no ad loads for the empty ad unit id) and show the brochure.
        brochure.binding.saveBtn.performClick()
        settle()
        val save = next(brochure, SaveCardActivity::class.java)
        assertNotNull(save.findViewById<ImageView>(R.id.brochure).drawable)
        // The newest entry of the stored template history is the saved brochure, and its file must
        // exist with content.
        val entry = Paper.book().read<ArrayList<TemplateHistoryModel>>("templatehistorylist")!!.last()
        assertEquals("Brochure", entry.type)
        assertTrue(java.io.File(entry.path).length() > 0)
    }
}
