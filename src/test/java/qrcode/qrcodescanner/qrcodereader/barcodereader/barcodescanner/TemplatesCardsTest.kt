/*
 * Robolectric tests that drive the business-card template flow from the main screen's templates
 * tab. Tapping one of six thumbnails opens CardActivity, whose front and back pages are
 * CardFrontFragment and CardBackFragment instances held in static fields; the next button moves
 * from the front page to the back page, then to SaveCardActivity. openCard and savedCard chain the
 * TemplatesFlow steps (openTemplatesTab, page, next, settle) so that each test starts from a known
 * screen. The @Before method resets that static state and the ad unit id before each test, so no
 * test depends on another's leftovers. The tests check the back page's vCard text and QR, the
 * history entry Paper stores under "templatehistorylist", the save, share and done buttons, the
 * premium thumbnails, the discard dialog, and saving whether or not an ad loads.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.ImageView
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.TemplatesFlow.next
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.TemplatesFlow.openTemplatesTab
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.TemplatesFlow.page
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.TemplatesFlow.settle
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.TemplatesFlow.until
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.CardActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.InappActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.SaveCardActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.BusinessCardFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.cardsviewpagerfragments.CardBackFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.cardsviewpagerfragments.CardFrontFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.TemplateHistoryModel
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TemplatesCardsTest {

    @Before
    fun freshEditor() {
        // The editor keeps its two pages in static fields, which outlive one test's activities.
        CardActivity.frontFragment = CardFrontFragment()
        CardActivity.backFragment = CardBackFragment()
        // Each test starts with an empty ad unit id; a test that wants an ad sets its own id after
        // this runs.
        MyApp.introAdUnitId = ""
    }

    /** Opens card [position] from the templates tab and returns its editor. */
    private fun openCard(position: Int): CardActivity {
        // Position indexes the six thumbnails from 0 to 5, and any other value throws
        // IndexOutOfBoundsException from the list. The thumbnails sit on pager page 0. next()
        // asserts that the last started activity is CardActivity, then builds it through setup(),
        // and settle() lets its pages attach.
        val main = openTemplatesTab()
        val cards = page<BusinessCardFragment>(main, 0)
        listOf(cards.binding.image1, cards.binding.image2, cards.binding.image3, cards.binding.image4,
            cards.binding.image5, cards.binding.image6)[position].performClick()
        val card = next(main, CardActivity::class.java)
        settle()
        return card
    }

    private fun back(): CardBackFragment = CardActivity.backFragment!!

    /**
     * requireView throws IllegalStateException while the back page has no view, so call this only
     * after the next button has moved to it and settle() has run.
     */
    private fun field(id: Int) = back().requireView().findViewById<EditText>(id)

    /**
     * Fills only the four back-side fields; the company comes from the front page, so
     * expectedVCard matches only when the test also sets card1Company.
     */
    private fun fillBack() {
        field(R.id.card1_name).setText("Ada Lovelace")
        field(R.id.card1_number).setText("+44 20 7946 0000")
        field(R.id.card1_email).setText("ada@example.org")
        field(R.id.card1_address).setText("12 Analytical St, London")
    }

    /**
     * Fields appear in the order N, TEL, EMAIL, ORG, ADR. Lines are joined by "\n" with none after
     * END:VCARD. The address fills the third ADR component, after two empty ones.
     */
    private val expectedVCard = "BEGIN:VCARD\n" +
            "N:Ada Lovelace;\n" +
            "TEL;TYPE=work,VOICE:+44 20 7946 0000\n" +
            "EMAIL:ada@example.org\n" +
            "ORG:Engines Ltd\n" +
            "ADR;TYPE=WORK,PREF:;;12 Analytical St, London\n" +
            "VERSION:3.0\n" +
            "END:VCARD"

    @Test
    fun cardPickedFilledAndSaved_endsOnSaveScreenWithBothSidesAndHistory() {
        val card = openCard(0)
        // The company must be typed on the front page before the first tap, because that tap
        // leaves the front page.
        CardActivity.frontFragment!!.binding.card1Company.setText("Engines Ltd")
        card.binding.nextBtn.performClick()
        settle()
        fillBack()

        // The QR on the back is the generator's vCard of the four fields and the company.
        assertEquals(expectedVCard, back().vCardText)
        val qr = back().requireView().findViewById<ImageView>(R.id.card1_qr)
        // The QR drawable arrives later on the main looper, so until() polls up to 300 times at 20
        // ms each, about 6 seconds, before it fails.
        until("the back side's QR") { qr.drawable != null }

        card.binding.nextBtn.performClick()
        settle()
        val save = next(card, SaveCardActivity::class.java)
        settle()
        assertNotNull(save.findViewById<ImageView>(R.id.frontside).drawable)
        assertNotNull(save.findViewById<ImageView>(R.id.backside).drawable)

        // last() is taken as the entry this save just added. Its data holds the company text, and
        // path and path2 must be two distinct, non-empty image files.
        val history = Paper.book().read<ArrayList<TemplateHistoryModel>>("templatehistorylist")!!
        val entry = history.last()
        assertEquals("Card", entry.type)
        assertEquals("Engines Ltd", entry.data)
        assertTrue(File(entry.path).length() > 0)
        assertTrue(File(entry.path2).length() > 0)
        assertNotEquals("front and back are separate files", entry.path, entry.path2)
    }

    /** A card filled in and saved, on its save screen. */
    private fun savedCard(): SaveCardActivity {
        // No company is set here, so, as vCard_staysTheSampleUntilEveryFieldIsFilled shows, the
        // back page keeps its sample vCard; these tests need only the two saved images.
        val card = openCard(0)
        card.binding.nextBtn.performClick()
        settle()
        fillBack()
        card.binding.nextBtn.performClick()
        settle()
        val save = next(card, SaveCardActivity::class.java)
        settle()
        return save
    }

    @Test
    fun saveToGallery_writesBothSidesAsPngs() {
        val save = savedCard()
        val folder = getSaveDirectory(save)
        // Files already in the folder are counted first, so only new ones satisfy the wait;
        // listFiles gives null for a missing folder, which counts as 0.
        val before = folder.listFiles()?.size ?: 0
        save.findViewById<android.view.View>(R.id.save_image).performClick()
        until("two saved images") { (folder.listFiles()?.size ?: 0) - before >= 2 }
        // The check is at least 2 rather than exactly 2, since PNGs from earlier saves can still
        // sit in the folder.
        val pngs = folder.listFiles()!!.filter { it.name.endsWith(".png") && it.length() > 0 }
        assertTrue(pngs.size >= 2)
    }

    @Test
    fun share_sendsBothImages() {
        val save = savedCard()
        save.findViewById<android.view.View>(R.id.share_images).performClick()
        // nextStartedActivity returns null once the queue is empty, which ends the sequence, so
        // first() throws NoSuchElementException if no ACTION_SEND_MULTIPLE intent was started.
        val sent = generateSequence { shadowOf(save).nextStartedActivity }
            .first { it.action == Intent.ACTION_SEND_MULTIPLE }
        assertEquals(2, sent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
    }

    @Test
    fun done_leavesTheSaveScreen() {
        val save = savedCard()
        save.findViewById<android.view.View>(R.id.done_btn).performClick()
        assertTrue(save.isFinishing)
    }

    @Test
    fun vCard_staysTheSampleUntilEveryFieldIsFilled() {
        val card = openCard(0)
        card.binding.nextBtn.performClick()
        settle()
        // The text shown when the back page first appears is captured. Filling three of the five
        // inputs (name, email, company) must leave it unchanged. Only the fourth and fifth turn it
        // into expectedVCard.
        val sample = back().vCardText
        field(R.id.card1_name).setText("Ada Lovelace")
        field(R.id.card1_email).setText("ada@example.org")
        CardActivity.frontFragment!!.binding.card1Company.setText("Engines Ltd")
        assertEquals(sample, back().vCardText)
        field(R.id.card1_number).setText("+44 20 7946 0000")
        field(R.id.card1_address).setText("12 Analytical St, London")
        assertEquals(expectedVCard, back().vCardText)
    }

    @Test
    fun premiumCards_openThePremiumScreenForAnUnpaidUser() {
        val main = openTemplatesTab()
        // Thumbnail 5 is tapped, and the test checks only the started intent; no CardActivity is
        // built.
        page<BusinessCardFragment>(main, 0).binding.image5.performClick()
        assertEquals(InappActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }

    @Test
    fun templatesTabReopened_holdsOnlyItsNewPages() {
        val main = openTemplatesTab()
        val first = page<BusinessCardFragment>(main, 0)
        // Switching to history and back rebuilds the templates pager. page() then searches the
        // current fragments for tag "f0" again, and the old page must be detached, so a tap on it
        // can't be what starts InappActivity.
        main.findViewById<android.view.View>(R.id.history_tab).performClick()
        settle()
        main.findViewById<android.view.View>(R.id.template_tab).performClick()
        settle()
        assertFalse(first.isAdded)
        page<BusinessCardFragment>(main, 0).binding.image5.performClick()
        assertEquals(InappActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }

    @Test
    fun back_asksToDiscard_cancelStays_confirmLeaves() {
        val card = openCard(1)
        // The first back tap opens the discard dialog, and cancel keeps the editor. A second tap
        // followed by restart_btn finishes it.
        card.binding.backbtn.performClick()
        AppRun.dialog()!!.findViewById<android.view.View>(R.id.cancel).performClick()
        assertFalse(card.isFinishing)
        card.binding.backbtn.performClick()
        AppRun.dialog()!!.findViewById<android.view.View>(R.id.restart_btn).performClick()
        assertTrue(card.isFinishing)
    }

    @Test
    fun save_withAnAdShown_opensTheSaveScreenOnEveryTap() {
        // The id is set before the editor opens so that its ad load sees a non-empty id.
        MyApp.introAdUnitId = "test-interstitial"
        val card = openCard(2)
        card.binding.nextBtn.performClick()
        settle()
        // The earlier tap moved to the back page. Each tap in the loop must start SaveCardActivity
        // again, and nextStartedActivity consumes one intent per check.
        for (tap in 1..2) {
            card.binding.nextBtn.performClick()
            settle()
            assertEquals(SaveCardActivity::class.java.name,
                shadowOf(card).nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun save_whenTheAdFailsToLoad_opensTheSaveScreen() {
        val card = openCard(2)
        // Set after the app's remote config has given its ad unit id: without one, no ad loads.
        MyApp.introAdUnitId = ""
        // The first tap moves to the back page, and the second saves.
        card.binding.nextBtn.performClick()
        settle()
        card.binding.nextBtn.performClick()
        settle()
        assertEquals(SaveCardActivity::class.java.name, shadowOf(card).nextStartedActivity?.component?.className)
    }
}
