/*
 * Drives the QR side of the create tab. A tile opens a form with one field per input, and Generate
 * builds the payload text, stores it with a PNG in Paper's "created_list" and starts the style
 * screen with the payload as its "data" extra. The style screen shows the code, takes logos,
 * styles and backgrounds, and leads to the save screen. Other tests cover refusals, input too long
 * for any code, the brochure path that hands the code back through Paper, and backgrounds gated by
 * the "purchase" preference.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.InappActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.QRActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.QRBarcodeSaveActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.QRGeneratorActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.CreateQRFragment;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateModel;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateQRCodeModel;

/** Creating a QR code from the create tab, and the payload each QR type carries. */
@RunWith(RobolectricTestRunner.class)
public class CreateQrCodeTest {

    @Before
    public void clearHistory() {
        // The exact counts below rely on each saved code being appended to this list, starting
        // from empty.
        Paper.book().delete("created_list");
    }

    /** Fills the form the tile opens, presses Generate and returns the generator screen's intent. */
    private static Intent generate(CreateQRFragment tab, View tile, String... inputs) {
        tile.performClick();
        QRActivity form = CreateFlow.open(CreateFlow.nextStarted(tab.requireActivity()));
        // The field count must match the inputs before anything is typed, so a tile whose form has
        // a different number of fields fails here instead of producing a wrong payload.
        assertEquals(inputs.length, form.getEditTexts().size());
        for (int i = 0; i < inputs.length; i++) {
            form.getEditTexts().get(i).setText(inputs[i]);
        }
        form.binding.generateBtn.performClick();
        return CreateFlow.nextStarted(form);
    }

    @Test
    public void wifiCodeIsStyledSavedToHistoryAndReachesTheSaveScreen() {
        CreateQRFragment tab = CreateFlow.createTab();
        Intent styleIntent = generate(tab, tab.binding.wifiImg, "Home", "WPA", "secret1");
        // The Wi-Fi payload holds the network name after S:, the security type after T: and the
        // password after P:, separated by semicolons and closed by ";;".
        String payload = "WIFI:S:Home;T:WPA;P:secret1;;";

        List<CreateModel> created = Paper.book().read("created_list", new ArrayList<>());
        assertEquals(1, created.size());
        assertEquals(payload, created.get(0).string_data);
        assertEquals(payload, CreateFlow.decode(CreateFlow.png(created.get(0).qr_image)));

        QRGeneratorActivity style = CreateFlow.open(styleIntent);
        // The style screen fills its image view after it starts, so the test waits for a drawable
        // before decoding it.
        CreateFlow.waitFor(() -> style.binding.qr.getDrawable() != null);
        assertEquals(payload, CreateFlow.decode(((BitmapDrawable) style.binding.qr.getDrawable()).getBitmap()));
        style.binding.logo.performClick();
        assertEquals(View.VISIBLE, style.binding.logoRecycler.getVisibility());
        // A logo over the code's middle (solid here, where its picture is not drawn): the code still reads.
        RecyclerView logos = style.binding.logoRecycler;
        // RecyclerView binds rows only during layout. Measuring and laying it out at 1200 by 100
        // px gives it room to bind the first items, so findViewHolderForAdapterPosition does not
        // return null.
        logos.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        logos.layout(0, 0, 1200, 100);
        logos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.logo_item_image).performClick();
        assertEquals(View.VISIBLE, style.binding.qrLogo.getVisibility());
        Bitmap shown = ((BitmapDrawable) style.binding.qr.getDrawable()).getBitmap();
        View frame = style.binding.qrBackground;
        // The code's side in layout units is the frame width minus its side padding, and the next
        // line scales the logo's layout width into bitmap pixels. For example, a 600 px bitmap, a
        // 400 frame with 20 padding on each side (side 360) and a 90 logo give a square of 600 ×
        // 90 / 360 = 150 px.
        int codeSide = frame.getLayoutParams().width - frame.getPaddingLeft() - frame.getPaddingRight();
        int side = shown.getWidth() * style.binding.qrLogo.getLayoutParams().width / codeSide;
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        // This offset centres the square. With the numbers above, (600 − 150) / 2 = 225, so rows
        // and columns 225 to 374 are painted.
        int from = (shown.getWidth() - side) / 2;
        for (int y = from; y < from + side; y++) {
            java.util.Arrays.fill(pixels, y * shown.getWidth() + from, y * shown.getWidth() + from + side, 0xFF3366CC);
        }
        // Reading the payload through a solid centre depends on the code's error correction
        // covering the logo area.
        assertEquals(payload, CreateFlow.decode(pixels, shown.getWidth(), shown.getHeight()));

        style.binding.nextBtn.performClick();
        Intent saveIntent = CreateFlow.startedScreen(style);
        assertEquals(QRBarcodeSaveActivity.class.getName(), saveIntent.getComponent().getClassName());
        QRBarcodeSaveActivity save = CreateFlow.open(saveIntent);
        assertEquals(payload, save.binding.data.getText().toString());
        assertTrue(save.binding.codeImage.getDrawable() != null);
    }

    @Test
    public void eachQrTypeCarriesItsPayload() {
        CreateQRFragment tab = CreateFlow.createTab();
        // The contact form's inputs are name, phone, email, address and company. The payload
        // writes ORG before ADR and puts VERSION near the end, so the expected text is spelled out
        // in full.
        String vcard = "BEGIN:VCARD\nN:Ann Lee;\nTEL;TYPE=work,VOICE:5551234\nEMAIL:ann@example.com\nORG:Acme\n"
                + "ADR;TYPE=WORK,PREF:;;1 Main St\nVERSION:3.0\nEND:VCARD";
        // Only summary, location and description are typed. The start and end fields come out
        // fixed in the payload, so this case holds them as the form writes them.
        String event = "BEGIN:VEVENT\nSUMMARY:Party\nLOCATION:Home\nDTSTART:20110508T120000Z\n"
                + "DTEND:20110508T130000Z\nDESCRIPTION:Fun\nEND:VEVENT";
        Object[][] cases = {
                {tab.binding.contactImg, new String[]{"Ann Lee", "5551234", "ann@example.com", "1 Main St", "Acme"}, vcard},
                {tab.binding.wifiImg, new String[]{"Cafe", "WEP", "pw"}, "WIFI:S:Cafe;T:WEP;P:pw;;"},
                {tab.binding.locationImg, new String[]{"52.52", "13.405"}, "GEO:52.52,13.405"},
                {tab.binding.textImg, new String[]{"Hello world"}, "Hello world"},
                {tab.binding.phoneImg, new String[]{"5551234"}, "TEL:5551234"},
                {tab.binding.emailImg, new String[]{"a@b.com", "Hi", "Body"}, "mailto:a@b.com?subject=Hi&body=Body"},
                {tab.binding.calenderImg, new String[]{"Party", "Home", "Fun"}, event},
                {tab.binding.clipboardImg, new String[]{"Copied"}, "Copied"},
                {tab.binding.youtubeImg, new String[]{"youtube.com/watch?v=x"}, "https://youtube.com/watch?v=x"},
                {tab.binding.facebookImg, new String[]{"facebook.com/page"}, "https://facebook.com/page"},
                {tab.binding.instaImg, new String[]{"instagram.com/u"}, "https://instagram.com/u"},
                {tab.binding.playstoreImg, new String[]{"play.google.com/store/apps/details?id=a.b"}, "https://play.google.com/store/apps/details?id=a.b"},
                {tab.binding.twitterImg, new String[]{"twitter.com/u"}, "https://twitter.com/u"},
                {tab.binding.whatsappImg, new String[]{"15551234"}, "http://wa.me/15551234"},
        };
        // All cases share one tab, so history grows by one per case. The newest entry sits at
        // index i, which shows that each code is appended to the end of the stored list.
        for (int i = 0; i < cases.length; i++) {
            Intent styleIntent = generate(tab, (View) cases[i][0], (String[]) cases[i][1]);
            assertEquals(cases[i][2], styleIntent.getStringExtra("data"));
            List<CreateModel> created = Paper.book().read("created_list", new ArrayList<>());
            assertEquals(i + 1, created.size());
            assertEquals(cases[i][2], CreateFlow.decode(CreateFlow.png(created.get(i).qr_image)));
        }
    }

    @Test
    public void websiteHelpersCompleteTheAddress() {
        CreateQRFragment tab = CreateFlow.createTab();
        tab.binding.websiteImg.performClick();
        QRActivity form = CreateFlow.open(CreateFlow.nextStarted(tab.requireActivity()));
        form.getEditTexts().get(0).setText("example");
        form.binding.wwwBtn.performClick();
        form.binding.comBtn.performClick();
        form.binding.generateBtn.performClick();
        assertEquals("https://www.example.com", CreateFlow.nextStarted(form).getStringExtra("data"));
    }

    @Test
    public void anEmptyFieldIsRefused() {
        CreateQRFragment tab = CreateFlow.createTab();
        tab.binding.emailImg.performClick();
        QRActivity form = CreateFlow.open(CreateFlow.nextStarted(tab.requireActivity()));
        // The email form has three fields, and the subject at index 1 is left empty. That alone
        // gets a refusal, whose message differs from the barcode form's.
        form.getEditTexts().get(0).setText("a@b.com");
        form.getEditTexts().get(2).setText("Body");
        form.binding.generateBtn.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Please complete the fields first..!", ShadowToast.getTextOfLatestToast());
        assertNull(CreateFlow.startedScreen(form));
        assertTrue(Paper.book().read("created_list", new ArrayList<CreateModel>()).isEmpty());
    }

    @Test
    public void textTooLongForACodeCrashesNothing() {
        Throwable[] crash = new Throwable[1];
        // The default handler is swapped so that an exception thrown on any thread lands in
        // crash[0] instead of ending the run. The finally block restores it so later tests see the
        // original.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            CreateQRFragment tab = CreateFlow.createTab();
            // Too long for any QR version: the form stays open and nothing is saved.
            tab.binding.textImg.performClick();
            QRActivity form = CreateFlow.open(CreateFlow.nextStarted(tab.requireActivity()));
            // 3000 bytes is more than the 2953 bytes that byte mode holds in the largest QR
            // version at the lowest error-correction level, so no code can be made.
            form.getEditTexts().get(0).setText("x".repeat(3000));
            form.binding.generateBtn.performClick();
            // The wait ends on either a crash or a log line under the "QRCreate" tag; the asserts
            // then require that it was the log.
            CreateFlow.waitFor(() -> crash[0] != null || !ShadowLog.getLogsForTag("QRCreate").isEmpty());
            assertNull(crash[0]);
            assertNull(CreateFlow.startedScreen(form));
            assertTrue(Paper.book().read("created_list", new ArrayList<CreateModel>()).isEmpty());

            // Fits the form's code but not the rounded style's (level H): the style screen stays.
            QRGeneratorActivity style = CreateFlow.open(generate(tab, tab.binding.textImg, "y".repeat(2000)));
            // At level H the largest QR version holds 1273 bytes in byte mode, less than the 2000
            // characters here. The style list is then laid out like the logo list so that position
            // 1 can be clicked.
            style.binding.style.performClick();
            RecyclerView styles = style.binding.qrRecycler;
            styles.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            styles.layout(0, 0, 1200, 100);
            styles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.logo_item_image).performClick();
            CreateFlow.waitFor(() -> crash[0] != null || !ShadowLog.getLogsForTag("RoundedQRException").isEmpty());
            assertNull(crash[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void aCodeMadeForTheBrochureEditorIsHandedBackThroughPaper() {
        // What the brochure editor's openQrCreator leaves before it opens the form.
        Context context = RuntimeEnvironment.getApplication();
        // The form is built with no intent, and these two writes are the setup it gets for the
        // brochure path.
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putString("qrSource", "brochures").commit();
        Paper.book().write("createQRModel", new CreateQRCodeModel("text"));
        QRActivity form = Robolectric.buildActivity(QRActivity.class).setup().get();
        form.getEditTexts().get(0).setText("On the brochure");
        form.binding.generateBtn.performClick();
        // The form finishing signals the hand-back, so the flag and the "code_img" bitmap are read
        // only after it.
        CreateFlow.waitFor(form::isFinishing);
        assertTrue(context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("qrSourceResponse", false));
        Bitmap handedBack = Paper.book().read("code_img");
        assertEquals("On the brochure", CreateFlow.decode(handedBack));
    }

    @Test
    public void premiumBackgroundsNeedAPurchase() {
        // createTab stores purchase as true. This test turns it off and on again on the style
        // screen to reach both sides of the gate.
        CreateQRFragment tab = CreateFlow.createTab();
        QRGeneratorActivity style = CreateFlow.open(generate(tab, tab.binding.textImg, "Background"));
        style.binding.bgColor.performClick();
        style.binding.bgGradientColorImg.performClick();
        RecyclerView backgrounds = style.binding.bgRecycler;
        backgrounds.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        backgrounds.layout(0, 0, 1200, 100);
        SharedPreferences prefs = style.getSharedPreferences("prefs", Context.MODE_PRIVATE);

        // With purchase false, position 4 opens the purchase screen and keeps the old background,
        // while position 3 applies a new background and starts nothing.
        prefs.edit().putBoolean("purchase", false).commit();
        Drawable before = style.binding.qrBackground.getBackground();
        backgrounds.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.logo_item_image).performClick();
        assertEquals(InappActivity.class.getName(), CreateFlow.startedScreen(style).getComponent().getClassName());
        assertEquals(before, style.binding.qrBackground.getBackground());
        backgrounds.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.logo_item_image).performClick();
        assertNull(CreateFlow.startedScreen(style));
        assertNotEquals(before, style.binding.qrBackground.getBackground());

        // The preference is read at click time: once it is true, the same position 4 changes the
        // background and opens no screen.
        prefs.edit().putBoolean("purchase", true).commit();
        Drawable free = style.binding.qrBackground.getBackground();
        backgrounds.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.logo_item_image).performClick();
        assertNull(CreateFlow.startedScreen(style));
        assertNotEquals(free, style.binding.qrBackground.getBackground());
    }
}
