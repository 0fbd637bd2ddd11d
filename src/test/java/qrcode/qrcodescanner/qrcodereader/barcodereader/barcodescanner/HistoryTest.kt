/*
 * Checks the main screen's history tab against data written straight into Paper. Scans are stored
 * under "historylist", created codes under "created_list" and templates under
 * "templatehistorylist", each kept oldest first and shown newest first. Each test builds a main
 * screen through openHistory, finds the page on screen with page, and reads or clicks rows through
 * row and column, which idle the main looper first so the list has bound its latest change. Stars
 * and deletes are checked on screen, in Paper, and again on a newly opened history tab.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import io.paperdb.Paper
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.HistoryDetailActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.MainActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.ResultActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.SaveCardActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.CreateHistoryFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.ScannerHistoryFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.TemplateHistoryFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateModel
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateQRCodeModel
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.ScannerModel
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.TemplateHistoryModel

/**
 * The history tab of the main screen (scanned, created and template pages): each page lists its
 * Paper list newest first, and opening, starring, deleting and the selection bar work as the code says
 * and last when the tab is opened again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class HistoryTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun emptyStorage() {
        // Paper.init binds Paper to this test's application, and destroy removes every key in the
        // default book. So the lists and the values written on clicks all start empty.
        Paper.init(app)
        Paper.book().destroy()
    }

    @Test
    fun scannedListOpensStarsAndDeletesOne() {
        // Stored order is oldest first, so the list shows "second" before "first".
        Paper.book().write("historylist", arrayListOf(scan("first"), scan("second")))
        val main = openHistory(0)
        val tabs = main.findViewById<TabLayout>(R.id.tabs_history)
        assertEquals(listOf("Scanned", "Created", "Templates"), (0..2).map { tabs.getTabAt(it)!!.text.toString() })
        val list = page<ScannerHistoryFragment>(main).binding.rw
        assertEquals(listOf("second", "first"), column(list, R.id.sub_data))

        // Row 0 is the newest scan. Opening it writes its text to "data" and the "history" flag to
        // Paper, then starts the result screen.
        row(list, 0).performClick()
        assertEquals("second", Paper.book().read<String>("data"))
        assertEquals(true, Paper.book().read<Boolean>("history"))
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, opened.component!!.className)
        val result = Robolectric.buildActivity(ResultActivity::class.java, opened).setup().get()
        assertTrue(AppRun.texts(result.window.decorView).contains("second"))

        row(list, 0).findViewById<View>(R.id.star_btn).performClick()
        assertTrue(page<ScannerHistoryFragment>(main).historyModels[0].star)
        // The star is stored in the stored order (oldest first) and shown again when the tab reopens.
        assertEquals(listOf(false, true), Paper.book().read<ArrayList<ScannerModel>>("historylist")!!.map { it.star })
        // openHistory builds another main screen, so this shows the star was read back from Paper
        // and not kept in memory.
        assertTrue(page<ScannerHistoryFragment>(openHistory(0)).historyModels[0].star)

        // Row 1 is the older scan, and a single-row delete is confirmed through a custom dialog's
        // restart_btn.
        row(list, 1).findViewById<View>(R.id.delete_btn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.restart_btn).performClick()
        idle()
        assertEquals(listOf("second"), column(list, R.id.sub_data))
        assertEquals(listOf("second"), column(page<ScannerHistoryFragment>(openHistory(0)).binding.rw, R.id.sub_data))
    }

    @Test
    fun scannedSelectionTogglesSelectsAllCancelsAndDeletesSelectedWithFiles() {
        val scans = arrayListOf(scan("s1"), scan("s2"), scan("s3"))
        Paper.book().write("historylist", scans)
        val main = openHistory(0)
        val fragment = page<ScannerHistoryFragment>(main)
        val list = fragment.binding.rw

        // A long click enters selection mode: the bar shows, the history tabs hide and the pressed
        // row starts selected. Plain clicks then toggle rows, so row 1 becomes selected and row 0
        // is cleared.
        row(list, 0).performLongClick()
        assertEquals(View.VISIBLE, fragment.binding.layout.visibility)
        assertEquals(View.GONE, main.findViewById<TabLayout>(R.id.tabs_history).visibility)
        assertEquals(listOf(true, false, false), fragment.selectedItems)
        row(list, 1).performClick()
        row(list, 0).performClick()
        assertEquals(listOf(false, true, false), fragment.selectedItems)
        assertEquals("1", fragment.binding.deletionCounter.text.toString())

        // Select all marks every row and the counter shows the total. Cancel leaves selection
        // mode, brings the tabs back and clears every mark.
        fragment.binding.checkboxSelectAll.performClick()
        assertEquals(listOf(true, true, true), fragment.selectedItems)
        assertEquals("3", fragment.binding.deletionCounter.text.toString())
        fragment.binding.cancelDeletion.performClick()
        assertEquals(View.GONE, fragment.binding.layout.visibility)
        assertEquals(View.VISIBLE, main.findViewById<TabLayout>(R.id.tabs_history).visibility)
        assertEquals(listOf(false, false, false), fragment.selectedItems)

        idle()
        // The display order is s3, s2, s1, so row 2 is s1 and row 0 is s3. Deleting both leaves s2
        // in Paper, and the file check in stored order s1, s2, s3 shows that only the deleted
        // scans' files are removed.
        row(list, 2).performLongClick()
        row(list, 0).performClick()
        fragment.binding.delete.performClick()
        // A selection delete is confirmed through an AlertDialog's positive button, not the custom
        // dialog used for a single row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf("s2"), Paper.book().read<ArrayList<ScannerModel>>("historylist")!!.map { it.data })
        assertEquals(listOf(false, true, false), scans.map { File(it.path).exists() })
        assertEquals(listOf("s2"), column(page<ScannerHistoryFragment>(openHistory(0)).binding.rw, R.id.sub_data))
    }

    @Test
    fun createdListOpensDetailSharesAndDeletesOne() {
        // created() gives each entry three bytes as its image, and none of these tests decode it.
        Paper.book().write("created_list", arrayListOf(created("url", "https://a.example"), created("text", "hello")))
        val main = openHistory(1)
        val list = page<CreateHistoryFragment>(main).binding.rw
        assertEquals(listOf("hello", "https://a.example"), column(list, R.id.sub_data))

        // With two stored entries, row 0 is stored index 2 − 1 − 0 = 1, which is the value put in
        // "created_pos" for the detail screen.
        row(list, 0).performClick()
        assertEquals(1, Paper.book().read<Int>("created_pos"))
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(HistoryDetailActivity::class.java.name, opened.component!!.className)
        val detail = Robolectric.buildActivity(HistoryDetailActivity::class.java, opened).setup().get()
        assertEquals("hello", detail.findViewById<TextView>(R.id.detail_data).text.toString())
        // Share starts a chooser. Its EXTRA_INTENT is an ACTION_SEND carrying the image as a
        // content URI under the app's file provider authority.
        detail.findViewById<View>(R.id.share_btn).performClick()
        val send = shadowOf(detail).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val image = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fileprovider", image.authority)

        // Row 1 is the older URL entry, so deleting it leaves only the text entry on a reopened
        // tab.
        row(list, 1).findViewById<View>(R.id.delete_btn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.restart_btn).performClick()
        idle()
        assertEquals(listOf("hello"), column(page<CreateHistoryFragment>(openHistory(1)).binding.rw, R.id.sub_data))
    }

    @Test
    fun createdSelectionSelectsAllClearsAndDeletesOnlyOnYes() {
        Paper.book().write("created_list", arrayListOf(created("url", "c1"), created("text", "c2"), created("wifi", "c3")))
        val main = openHistory(1)
        val fragment = page<CreateHistoryFragment>(main)
        val list = fragment.binding.rw

        row(list, 0).performLongClick()
        assertEquals(View.VISIBLE, fragment.binding.layout.visibility)
        // checkedStates follows the displayed rows. Select all acts as a toggle: a second press
        // clears every row and the counter drops to 0, yet the next plain click still selects a
        // row.
        assertEquals(listOf(true, false, false), fragment.checkedStates)
        fragment.binding.checkboxSelectAll.performClick()
        assertEquals("3", fragment.binding.deletionCounter.text.toString())
        fragment.binding.checkboxSelectAll.performClick()
        assertEquals(listOf(false, false, false), fragment.checkedStates)
        assertEquals("0", fragment.binding.deletionCounter.text.toString())

        idle()
        // Row 1 is c2 in the displayed order c3, c2, c1.
        row(list, 1).performClick()
        assertEquals(listOf(false, true, false), fragment.checkedStates)
        fragment.binding.delete.performClick()
        // The negative button leaves all three entries. Only the positive button removes c2, and
        // Paper keeps the remaining two oldest first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertEquals(3, Paper.book().read<ArrayList<CreateModel>>("created_list")!!.size)
        fragment.binding.delete.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf("c1", "c3"), Paper.book().read<ArrayList<CreateModel>>("created_list")!!.map { it.string_data })
        assertEquals(listOf("c3", "c1"), column(page<CreateHistoryFragment>(openHistory(1)).binding.rw, R.id.sub_data))

        // To another tab and back: the earlier pages go with the history tab that showed them.
        main.binding.createQrTab.performClick()
        // idleFor moves the looper clock a second ahead so that delayed work from the tab switch
        // runs too; idle alone runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        main.binding.historyTab.performClick()
        idle()
        main.findViewById<TabLayout>(R.id.tabs_history).getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The old page is no longer added, so the list checked next belongs to the page created on
        // return.
        assertFalse(fragment.isAdded)
        assertEquals(listOf("c3", "c1"), column(page<CreateHistoryFragment>(main).binding.rw, R.id.sub_data))
    }

    @Test
    fun templateListReopensCardAndDeletesSelectedWithFiles() {
        // The files are real so that deletes can be checked on disk. The card has two image files
        // and the brochure has one.
        val card = TemplateHistoryModel("Card", "Company", file("back.png"), file("front.png"), "01/1/2026 10:00 AM")
        val brochure = TemplateHistoryModel("Brochure", "", file("brochure.png"), "", "02/1/2026 10:00 AM")
        Paper.book().write("templatehistorylist", arrayListOf(card, brochure))
        val main = openHistory(2)
        val list = page<TemplateHistoryFragment>(main).requireView().findViewById<RecyclerView>(R.id.rw)
        assertEquals(listOf("Brochure", "Card"), column(list, R.id.fileName))

        // Row 1 is the older card entry. Opening it puts its type in Paper and its source and path
        // in preferences, then starts the card screen.
        row(list, 1).performClick()
        assertEquals("Card", Paper.book().read<String>("type"))
        assertEquals("cardresult", getPreference(app, "source", ""))
        assertEquals(card.path, getPreference(app, "path", ""))
        assertEquals(SaveCardActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Row 0 is the brochure. After the custom dialog confirms, the brochure's file is gone and
        // the card's file stays.
        row(list, 0).performLongClick()
        page<TemplateHistoryFragment>(main).requireView().findViewById<View>(R.id.delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.restart_btn).performClick()
        idle()
        assertEquals(listOf("Card"), Paper.book().read<ArrayList<TemplateHistoryModel>>("templatehistorylist")!!.map { it.type })
        assertFalse(File(brochure.path).exists())
        assertTrue(File(card.path).exists())
        val reopened = page<TemplateHistoryFragment>(openHistory(2)).requireView().findViewById<RecyclerView>(R.id.rw)
        assertEquals(listOf("Card"), column(reopened, R.id.fileName))
    }

    @Test
    fun templateSelectionTogglesSelectsAllCancelsAndKeepsStoredOrder() {
        val saved = arrayListOf(template("t1"), template("t2"), template("t3"))
        Paper.book().write("templatehistorylist", saved)
        val main = openHistory(2)
        val view = page<TemplateHistoryFragment>(main).requireView()
        val list = view.findViewById<RecyclerView>(R.id.rw)
        val counter = view.findViewById<TextView>(R.id.deletion_counter)

        // Here the marks are read from each row's checkbox after idling. A long click on row 0,
        // then clicks on row 1 and row 0, leave only row 1 marked.
        row(list, 0).performLongClick()
        row(list, 1).performClick()
        row(list, 0).performClick()
        idle()
        assertEquals("1", counter.text.toString())
        assertEquals(listOf(false, true, false), column(list, R.id.checkbox) { (it as CheckBox).isChecked })
        view.findViewById<View>(R.id.checkbox_select_all).performClick()
        idle()
        assertEquals("3", counter.text.toString())
        assertEquals(listOf(true, true, true), column(list, R.id.checkbox) { (it as CheckBox).isChecked })
        view.findViewById<View>(R.id.cancel_deletion).performClick()
        idle()
        assertEquals(View.GONE, view.findViewById<View>(R.id.layout).visibility)
        assertEquals(View.VISIBLE, main.findViewById<TabLayout>(R.id.tabs_history).visibility)
        assertEquals(listOf(false, false, false), column(list, R.id.checkbox) { (it as CheckBox).isChecked })

        // Row 1 is t2 in the displayed t3, t2, t1. After the delete, t4 is appended to the stored
        // list by hand and shows on top of the reopened page, so the delete kept the list oldest
        // first.
        row(list, 1).performLongClick()
        view.findViewById<View>(R.id.delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.restart_btn).performClick()
        idle()
        assertEquals(listOf("t1", "t3"), Paper.book().read<ArrayList<TemplateHistoryModel>>("templatehistorylist")!!.map { it.data })
        Paper.book().write("templatehistorylist", Paper.book().read<ArrayList<TemplateHistoryModel>>("templatehistorylist")!!.apply { add(template("t4")) })
        val reopened = page<TemplateHistoryFragment>(openHistory(2)).requireView().findViewById<RecyclerView>(R.id.rw)
        assertEquals(listOf("t4", "t3", "t1"), column(reopened, R.id.sub_data))
    }

    /** The main screen with its history tab open on the given page. */
    private fun openHistory(tab: Int): MainActivity {
        // Each call builds a new main screen, so what the page shows comes from Paper and not from
        // an earlier screen's fields.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.historyTab.performClick()
        idle()
        main.findViewById<TabLayout>(R.id.tabs_history).getTabAt(tab)!!.select()
        // A second of looper time lets delayed work from selecting the tab run before the page is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Screens started on the way (an interstitial on tab change) are not the ones under test.
        while (shadowOf(main).nextStartedActivity != null) continue
        return main
    }

    /** The history page of this type that is on screen, among the screen's fragments and theirs. */
    private inline fun <reified T : Fragment> page(main: MainActivity): T =
        main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<T>().single { it.view?.isAttachedToWindow == true }

    /**
     * Runs the tasks already due on the main looper without moving its clock; delayed posts need
     * idleFor.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The row on screen at this position, once the list has laid out its last change. */
    private fun row(list: RecyclerView, position: Int): View {
        // Idling first lets the adapter apply pending changes. The !! fails the test if the
        // position has no bound row.
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads one view for each adapter position from 0 to itemCount − 1, so the result is in
     * displayed order, and every row must be bound.
     */
    private fun <V> column(list: RecyclerView, id: Int, value: (View) -> V): List<V> =
        (0 until list.adapter!!.itemCount).map { value(row(list, it).findViewById(id)) }

    private fun column(list: RecyclerView, id: Int): List<String> = column(list, id) { (it as TextView).text.toString() }

    /**
     * Writes the name as the file's text in the app's files folder and returns the absolute path,
     * so each model points at a file that exists.
     */
    private fun file(name: String): String = File(app.filesDir, name).apply { writeText(name) }.absolutePath

    /**
     * Each scan starts unstarred, wraps TextSource in a Barcode and gets its own file named after
     * the text.
     */
    private fun scan(text: String) =
        ScannerModel("Text", text, false, Barcode(TextSource(text)), file("$text.png"), "01/1/2026 10:00 AM")

    private fun created(type: String, data: String) =
        CreateModel(type, byteArrayOf(1, 2, 3), data, CreateQRCodeModel(0, type, type), "01/1/2026 10:00 AM")

    /**
     * Templates differ only in data, which the page shows in sub_data and the delete checks read
     * back.
     */
    private fun template(data: String) = TemplateHistoryModel("Brochure", data, file("$data.png"), "", "01/1/2026 10:00 AM")

    /** A decoded plain-text code, as the scanner hands it to history. */
    private class TextSource(private val text: String) : BarcodeSource {
        // A QR code of text type whose display and raw values are both the text; the structured
        // fields, bounding box, corners and raw bytes are null.
        override fun getFormat() = Barcode.FORMAT_QR_CODE
        override fun getValueType() = Barcode.TYPE_TEXT
        override fun getBoundingBox(): Rect? = null
        override fun getCalendarEvent(): Barcode.CalendarEvent? = null
        override fun getContactInfo(): Barcode.ContactInfo? = null
        override fun getDriverLicense(): Barcode.DriverLicense? = null
        override fun getEmail(): Barcode.Email? = null
        override fun getGeoPoint(): Barcode.GeoPoint? = null
        override fun getPhone(): Barcode.Phone? = null
        override fun getSms(): Barcode.Sms? = null
        override fun getUrl(): Barcode.UrlBookmark? = null
        override fun getWifi(): Barcode.WiFi? = null
        override fun getDisplayValue() = text
        override fun getRawValue() = text
        override fun getRawBytes(): ByteArray? = null
        override fun getCornerPoints(): Array<Point>? = null
    }
}
