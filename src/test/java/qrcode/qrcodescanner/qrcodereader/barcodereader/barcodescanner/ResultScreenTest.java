package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.provider.CalendarContract;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Calendar;

import io.paperdb.Paper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.ResultActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.ScannerModel;

/** The result screen of a scanned code, its copy, share, type actions and automations. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    @Before
    public void noStoredScans() {
        // Wiping the whole book keeps settings and history written by an earlier test from turning
        // on automations or reopening a stored scan.
        Paper.book().destroy();
    }

    @After
    public void noFrames() {
        // System properties are JVM-wide, so the camera.frames value is cleared after every test.
        System.clearProperty("camera.frames");
    }

    /** An installed app that handles the action for the scheme, so the screen's checks find one. */
    static void handled(String action, String scheme) throws Exception {
        // The activity exists only in Robolectric's package manager. Its filter carries
        // CATEGORY_DEFAULT because implicit intents are resolved only against filters that include
        // that category.
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.Main");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packages.addIntentFilterForActivity(viewer, filter);
    }

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip as text; if nothing was copied, getPrimaryClip
        // returns null and this throws.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    static Intent act(ResultActivity result) {
        // The dynamic box is the type-specific action button; the intent it starts is taken off
        // the shadow's queue, so each call returns the next intent started.
        result.binding.dynamicBox.performClick();
        return shadowOf(result).getNextStartedActivity();
    }

    @Test
    public void textResultCopiesSharesAndSearches() throws Exception {
        handled(Intent.ACTION_VIEW, "https");
        // Text results are expected to offer AI Search by default; the registered https handler
        // lets a search intent be started.
        ResultActivity result = ScanFlow.scanToResult("red shoes");

        assertEquals("Text", result.binding.scantypeText.getText().toString());
        assertEquals("red shoes", result.binding.scanText.getText().toString());
        assertEquals("AI Search", result.binding.dynamicText.getText().toString());

        result.binding.copyBtn.performClick();
        assertEquals("red shoes", clipboard());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        result.binding.shareBtn.performClick();
        Intent share = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Share starts a chooser whose inner intent carries a newline, the type label, a blank
        // line, then the scanned content.
        assertEquals("\nText\n\nred shoes", share.getStringExtra(Intent.EXTRA_TEXT));

        // The space in the query is encoded as %20; unchecking aiSearch switches both the label
        // and the target to a web search.
        assertEquals("https://iask.ai/?mode=question&q=red%20shoes", act(result).getDataString());
        result.binding.aiSearch.setChecked(false);
        assertEquals("Web Search", result.binding.dynamicText.getText().toString());
        assertEquals("https://www.google.pl/search?q=red%20shoes", act(result).getDataString());
    }

    @Test
    public void urlOpensTheLink() throws Exception {
        handled(Intent.ACTION_VIEW, "https");
        ResultActivity result = ScanFlow.scanToResult("https://example.org/menu");

        assertEquals("Web URL", result.binding.scantypeText.getText().toString());
        Intent open = act(result);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org/menu", open.getDataString());
    }

    @Test
    public void wifiCopiesThePasswordAndOpensTheNetworkPicker() throws Exception {
        // The S, T and P fields give the network name, security type and password; Connect is
        // expected to open the system network picker and copy the password field to the clipboard.
        ResultActivity result = ScanFlow.scanToResult("WIFI:S:HomeNet;T:WPA;P:s3cret;;");

        assertEquals("Wifi", result.binding.scantypeText.getText().toString());
        assertEquals("Connect", result.binding.dynamicText.getText().toString());
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, act(result).getAction());
        assertEquals("s3cret", clipboard());
    }

    @Test
    public void contactIsOfferedToTheContactsApp() throws Exception {
        // Each vCard field is expected to map to an Insert extra: FN to the name, TEL to the
        // phone, EMAIL to the email and ORG to the company.
        ResultActivity result = ScanFlow.scanToResult(
                "BEGIN:VCARD\nVERSION:3.0\nN:Doe;Jane\nFN:Jane Doe\nORG:Acme\nTEL;TYPE=CELL:+48123456789\nEMAIL:jane@example.org\nEND:VCARD");

        assertEquals("Contact", result.binding.scantypeText.getText().toString());
        Intent insert = act(result);
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
        assertEquals("Jane Doe", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("+48123456789", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("jane@example.org", insert.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals("Acme", insert.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
    }

    @Test
    public void mapShowsTheScannedPoint() throws Exception {
        ResultActivity result = ScanFlow.scanToResult("geo:52.1,21.0");

        assertEquals("Geo point", result.binding.scantypeText.getText().toString());
        // Only the prefix is checked, because the intent is expected to add a query part after the
        // coordinates.
        assertTrue(act(result).getDataString().startsWith("geo:52.1,21.0?"));
    }

    @Test
    public void calendarEventKeepsItsMonth() throws Exception {
        // DTSTART has no zone, and the check reads it back with a Calendar in the default zone;
        // Calendar months are zero-based, so MARCH catches any month read one-based from the text.
        ResultActivity result = ScanFlow.scanToResult(
                "BEGIN:VEVENT\nSUMMARY:Launch\nDTSTART:20240315T100000\nDTEND:20240315T110000\nEND:VEVENT");

        assertEquals("Calender Event", result.binding.scantypeText.getText().toString());
        Intent insert = act(result);
        assertEquals("Launch", insert.getStringExtra(CalendarContract.Events.TITLE));
        Calendar begin = Calendar.getInstance();
        begin.setTimeInMillis(insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(Calendar.MARCH, begin.get(Calendar.MONTH));
        assertEquals(15, begin.get(Calendar.DAY_OF_MONTH));
        assertEquals(10, begin.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void smsEmailAndPhoneReachTheirApps() throws Exception {
        // SMSTO splits into the number, placed in an sms: URI, and the message, placed in the
        // sms_body extra.
        Intent sms = act(ScanFlow.scanToResult("SMSTO:5551234:see you"));
        assertEquals("sms:5551234", sms.getDataString());
        assertEquals("see you", sms.getStringExtra("sms_body"));

        Intent mail = act(ScanFlow.scanToResult("mailto:jane@example.org?subject=Hi&body=There"));
        // The mail action starts a chooser that wraps a send intent holding the recipient array
        // and the subject.
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"jane@example.org"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", send.getStringExtra(Intent.EXTRA_SUBJECT));

        // A dial handler is registered only before the phone case, after the SMS and mail checks
        // have run.
        handled(Intent.ACTION_DIAL, "tel");
        Intent dial = act(ScanFlow.scanToResult("tel:5551234"));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5551234", dial.getDataString());
    }

    @Test
    public void autoCopyAndAutoOpenFollowTheSettings() throws Exception {
        handled(Intent.ACTION_VIEW, "https");
        // The three settings are written before the scan so the result screen reads them during
        // setup; together they are expected to copy the link and open it without any click.
        Paper.book().write("Clip_setting", true);
        Paper.book().write("auto_setting", true);
        Paper.book().write("Web_setting", true);
        ResultActivity result = ScanFlow.scanToResult("https://example.org/menu");

        assertEquals("https://example.org/menu", clipboard());
        assertEquals("https://example.org/menu", shadowOf(result).getNextStartedActivity().getDataString());
    }

    @Test
    public void scanReopenedFromHistoryShowsItsTypeWithoutAutomations() throws Exception {
        // The first scan fills historylist, and the stored list stays in the book after the
        // activity finishes.
        ScanFlow.scanToResult("https://example.org/menu").finish();
        ArrayList<ScannerModel> history = Paper.book().read("historylist");
        Paper.book().write("Clip_setting", true);
        // With the barcode and history keys set, the screen opens as a reopened scan; Clip_setting
        // is on, which shows that this mode copies nothing and starts nothing.
        Paper.book().write("barcode", history.get(0).getBarcode());
        Paper.book().write("history", true);

        ResultActivity again = Robolectric.buildActivity(ResultActivity.class).setup().get();
        assertEquals("Web URL", again.binding.scantypeText.getText().toString());
        assertEquals("Open", again.binding.dynamicText.getText().toString());
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(((ClipboardManager) again.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip() == null);

        // A stored result without its type key opens as text.
        Paper.book().delete("type");
        // The test never writes the type key itself; it comes from the earlier scan, so deleting
        // it is what leaves the stored result untyped.
        ResultActivity untyped = Robolectric.buildActivity(ResultActivity.class).setup().get();
        assertEquals("Text", untyped.binding.scantypeText.getText().toString());
        assertEquals("AI Search", untyped.binding.dynamicText.getText().toString());
    }
}
