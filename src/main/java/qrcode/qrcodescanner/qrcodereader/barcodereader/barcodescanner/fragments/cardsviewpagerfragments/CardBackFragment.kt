/*
 * Builds the back side of a business card and shows it as a QR code holding a vCard. The stored
 * "cardPosition" preference (0 to 5) chooses which of six card-back layouts and background images
 * is shown, and which card's name, number, email and address fields feed the vCard. onCreateView
 * looks up every view and builds the binding, then onViewCreated reads the preferences and the
 * saved colors and attaches a TextChangeWatcher to each of the 24 text fields. onStart then calls
 * generator(), which rebuilds the vCard text, encodes it with ZXing on an IO coroutine and posts
 * the bitmap to the QR views on the main thread.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.cardsviewpagerfragments

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.util.Log
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import databinding.CardBackBinding
import com.google.zxing.qrcode.QRCodeWriter
import java.util.Hashtable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.CardActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.logOncePerValue

@Suppress("DEPRECATION")
class CardBackFragment : Fragment() {

    /**
     * Assigned only in onCreateView; every other member reads it, so none of them may run before
     * the view is created.
     */
    private lateinit var binding: CardBackBinding
    /**
     * Color for set QR modules. It starts at 0 and is replaced in onViewCreated from the
     * "cardQRColor" preference, whose default is also 0.
     */
    var qrColor = 0
    /**
     * 0xFFFFFF has a zero alpha byte, so in an ARGB_8888 bitmap this default is fully transparent
     * white, not opaque white.
     * The QR bitmap is RGB_565, which has no alpha, so there it shows as opaque white.
     */
    var bgColor = 0xFFFFFF
    /**
     * Initialized in onViewCreated, so generator() and the private overload depend on
     * onViewCreated having run first.
     */
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Placeholder vCard that is encoded until every required field of the selected card is filled.
     * generator() overwrites it and never resets it, so once real text has been built, later
     * incomplete input keeps the last complete card.
     */
    var vCardText: String =
        "BEGIN:VCARD\n" +
                "N:ALEX M. CARTER;\n" +
                "TEL;TYPE=work,VOICE:01 8000 00\n" +
                "EMAIL:contact@mail.example\n" +
                "ORG:MY COMPANY\n" +
                "ADR;TYPE=WORK,PREF:;;street, city, country\n" +
                "VERSION:3.0\n" +
                "END:VCARD"


    /**
     * Shows the card back and background image that match the stored position. Any value outside 0
     * to 5 leaves every card back in its default visibility and the image unchanged.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sharedPreferences = requireContext().getSharedPreferences("prefs", Context.MODE_PRIVATE)
        // Each branch rereads the same key, so all reads return one value and exactly one branch
        // can match.
        if (sharedPreferences.getInt("cardPosition", 0) == 0) {
            binding.cardBack1.visibility = View.VISIBLE
            binding.cardImage.setImageResource(R.drawable.card1_back_min)
        } else if (sharedPreferences.getInt("cardPosition", 0) == 1) {
            binding.cardBack2.visibility = View.VISIBLE
            binding.cardImage.setImageResource(R.drawable.card2_back_min)
        } else if (sharedPreferences.getInt("cardPosition", 0) == 2) {
            binding.cardBack3.visibility = View.VISIBLE
            binding.cardImage.setImageResource(R.drawable.card3_back_min)
        } else if (sharedPreferences.getInt("cardPosition", 0) == 3) {
            binding.cardBack4.visibility = View.VISIBLE
            binding.cardImage.setImageResource(R.drawable.card4_back_min)
        } else if (sharedPreferences.getInt("cardPosition", 0) == 4) {
            binding.cardBack5.visibility = View.VISIBLE
            binding.cardImage.setImageResource(R.drawable.card5_back_min)
        } else if (sharedPreferences.getInt("cardPosition", 0) == 5) {
            binding.cardBack6.visibility = View.VISIBLE
            binding.cardImage.setImageResource(R.drawable.card6_back_min)
        }
        // Colors are read once per view creation, so a color saved later does not reach the QR
        // code until the view is created again.
        qrColor = sharedPreferences.getInt("cardQRColor", 0)
        bgColor = sharedPreferences.getInt("cardBgColor", 0xFFFFFF)
        // getEditTexts covers only name, number, address and email, so role and website fields get
        // no watcher. Each watcher is given this fragment.
        for (editText in getEditTexts()) {
            editText.addTextChangedListener(TextChangeWatcher(this))
        }

    }

    /**
     * Rebuilds vCardText from the selected card's fields, then renders and posts a 260 by 260 QR
     * bitmap. It returns before rendering finishes because the work runs in a launched coroutine.
     */
    fun generator() {
        if (sharedPreferences.getInt("cardPosition", 0) == 0) {
            // All four fields and CardActivity.companyName must be non-blank. If any one is blank,
            // vCardText keeps its previous value, which is the placeholder or the last complete
            // card.
            if (!binding.card1Name.text.isNullOrBlank() && !binding.card1Number.text.isNullOrBlank()
                && !binding.card1Email.text.isNullOrBlank() && !CardActivity.companyName.isBlank()
                && !binding.card1Address.text.isNullOrBlank()
            ) {
                // For name "Lee" and number "555", the first lines come out as "BEGIN:VCARD",
                // "N:Lee;" and "TEL;TYPE=work,VOICE:555". The field text is copied in as typed,
                // with no escaping.
                vCardText =
                    "BEGIN:VCARD\n" +
                            "N:" + binding.card1Name.text + ";\n" +
                            "TEL;TYPE=work,VOICE:" + binding.card1Number.text + "\n" +
                            "EMAIL:" + binding.card1Email.text + "\n" +
                            "ORG:" + CardActivity.companyName + "\n" +
                            "ADR;TYPE=WORK,PREF:;;" + binding.card1Address.text + "\n" +
                            "VERSION:3.0\n" +
                            "END:VCARD"
            }
        } else if (sharedPreferences.getInt("cardPosition", 0) == 1) {
            if (!binding.card2Name.text.isNullOrBlank() && !binding.card2Number.text.isNullOrBlank()
                && !binding.card2Email.text.isNullOrBlank() && !CardActivity.companyName.isBlank()
                && !binding.card2Address.text.isNullOrBlank()
            ) {
                vCardText =
                    "BEGIN:VCARD\n" +
                            "N:" + binding.card2Name.text + ";\n" +
                            "TEL;TYPE=work,VOICE:" + binding.card2Number.text + "\n" +
                            "EMAIL:" + binding.card2Email.text + "\n" +
                            "ORG:" + CardActivity.companyName + "\n" +
                            "ADR;TYPE=WORK,PREF:;;" + binding.card2Address.text + "\n" +
                            "VERSION:3.0\n" +
                            "END:VCARD"
            }
        } else if (sharedPreferences.getInt("cardPosition", 0) == 2) {

            if (!binding.card3Name.text.isNullOrBlank() && !binding.card3Number.text.isNullOrBlank()
                && !binding.card3Email.text.isNullOrBlank() && !CardActivity.companyName.isBlank()
                && !binding.card3Address.text.isNullOrBlank()
            ) {
                vCardText =
                    "BEGIN:VCARD\n" +
                            "N:" + binding.card3Name.text + ";\n" +
                            "TEL;TYPE=work,VOICE:" + binding.card3Number.text + "\n" +
                            "EMAIL:" + binding.card3Email.text + "\n" +
                            "ORG:" + CardActivity.companyName + "\n" +
                            "ADR;TYPE=WORK,PREF:;;" + binding.card3Address.text + "\n" +
                            "VERSION:3.0\n" +
                            "END:VCARD"
            }
        } else if (sharedPreferences.getInt("cardPosition", 0) == 3) {

            if (!binding.card4Name.text.isNullOrBlank() && !binding.card4Number.text.isNullOrBlank()
                && !binding.card4Email.text.isNullOrBlank() && !CardActivity.companyName.isBlank()
                && !binding.card4Address.text.isNullOrBlank()
            ) {
                vCardText =
                    "BEGIN:VCARD\n" +
                            "N:" + binding.card4Name.text + ";\n" +
                            "TEL;TYPE=work,VOICE:" + binding.card4Number.text + "\n" +
                            "EMAIL:" + binding.card4Email.text + "\n" +
                            "ORG:" + CardActivity.companyName + "\n" +
                            "ADR;TYPE=WORK,PREF:;;" + binding.card4Address.text + "\n" +
                            "VERSION:3.0\n" +
                            "END:VCARD"
            }
        } else if (sharedPreferences.getInt("cardPosition", 0) == 4) {

            if (!binding.card5Name.text.isNullOrBlank() && !binding.card5Number.text.isNullOrBlank()
                && !binding.card5Email.text.isNullOrBlank() && !CardActivity.companyName.isBlank()
                && !binding.card5Address.text.isNullOrBlank()
            ) {
                vCardText =
                    "BEGIN:VCARD\n" +
                            "N:" + binding.card5Name.text + ";\n" +
                            "TEL;TYPE=work,VOICE:" + binding.card5Number.text + "\n" +
                            "EMAIL:" + binding.card5Email.text + "\n" +
                            "ORG:" + CardActivity.companyName + "\n" +
                            "ADR;TYPE=WORK,PREF:;;" + binding.card5Address.text + "\n" +
                            "VERSION:3.0\n" +
                            "END:VCARD"
            }
        } else if (sharedPreferences.getInt("cardPosition", 0) == 5) {

            if (!binding.card6Name.text.isNullOrBlank() && !binding.card6Number.text.isNullOrBlank()
                && !binding.card6Email.text.isNullOrBlank() && !CardActivity.companyName.isBlank()
                && !binding.card6Address.text.isNullOrBlank()
            ) {
                vCardText =
                    "BEGIN:VCARD\n" +
                            "N:" + binding.card6Name.text + ";\n" +
                            "TEL;TYPE=work,VOICE:" + binding.card6Number.text + "\n" +
                            "EMAIL:" + binding.card6Email.text + "\n" +
                            "ORG:" + CardActivity.companyName + "\n" +
                            "ADR;TYPE=WORK,PREF:;;" + binding.card6Address.text + "\n" +
                            "VERSION:3.0\n" +
                            "END:VCARD"
            }
        }
        // UTF-8 lets non-ASCII letters in names and addresses be encoded. MARGIN 1 keeps the quiet
        // zone around the code to one module instead of ZXing's wider default.
        val hintMap = Hashtable<EncodeHintType, Any?>()
        hintMap[EncodeHintType.CHARACTER_SET] = "UTF-8"
        hintMap[EncodeHintType.MARGIN] = 1

        val qrCodeWriter = QRCodeWriter()
        // Both the requested matrix size and the bitmap's pixel size, so the loops below index the
        // matrix directly with no scaling.
        val size = 260
        // Renders the vCard off the main thread, then shows it on the cards' QR views
        CoroutineScope(Dispatchers.IO).launch {
            val bitMatrix = qrCodeWriter.encode(vCardText, BarcodeFormat.QR_CODE, size, size, hintMap)
            // RGB_565 stores no alpha and keeps 5, 6 and 5 bits per channel, so qrColor and
            // bgColor are rounded to that precision when they are drawn.
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
            // x walks columns and y walks rows, which matches BitMatrix.get(x, y) taking the
            // column first.
            for (x in 0 until size) {
                for (y in 0 until size) {
                    // Set cells take qrColor and clear cells take bgColor. RGB_565 has no alpha, so
                    // the default qrColor of 0 draws black rather than transparent.
                    bitmap.setPixel(x, y, if (bitMatrix.get(x, y)) qrColor else bgColor)
                }
            }
            // View updates must run on the main thread, so only the finished bitmap crosses back
            // from the IO dispatcher.
            withContext(Dispatchers.Main) {
                // All six QR views get the same bitmap whatever the position is, so whichever card
                // back is visible shows the current code.
                binding.card1Qr.setImageBitmap(bitmap)
                binding.card2Qr.setImageBitmap(bitmap)
                binding.card3Qr.setImageBitmap(bitmap)
                binding.card4Qr.setImageBitmap(bitmap)
                binding.card5Qr.setImageBitmap(bitmap)
                binding.card6Qr.setImageBitmap(bitmap)
            }
        }
    }

    private suspend fun generator(
        qrCodeWriter: QRCodeWriter, size: Int, hintMap: Hashtable<EncodeHintType, Any>,
        times: Int
    ) {
        try {

            val data: String = vCardText

            val bitMatrix = qrCodeWriter.encode(
                data,
                BarcodeFormat.QR_CODE,
                size,
                size,
                hintMap
            )
            val rows = bitMatrix.height
            val columns = bitMatrix.width

            val qrImage = Bitmap.createBitmap(
                columns, rows, Bitmap.Config.RGB_565
            )
            for (x in 0 until columns step times) {
                for (y in 0 until rows step times) {
                    qrImage.setPixel(x, y, if (bitMatrix.get(x, y)) qrColor else bgColor)
                }
            }

            withContext(Dispatchers.Main) {
                val cardPos = sharedPreferences.getInt("cardPosition", 0)
                when (cardPos) {
                    0 -> {
                        binding.card1Qr.setImageBitmap(qrImage)
                    }
                    1 -> {
                        binding.card2Qr.setImageBitmap(qrImage)
                    }
                    2 -> {
                        binding.card3Qr.setImageBitmap(qrImage)
                    }
                    3 -> {
                        binding.card4Qr.setImageBitmap(qrImage)
                    }
                    4 -> {
                        binding.card5Qr.setImageBitmap(qrImage)
                    }
                    5 -> {
                        binding.card6Qr.setImageBitmap(qrImage)
                    }
                }
            }

        } catch (ex: Exception) {
            Log.d("QRGen", ex.toString())
        }

    }


    /**
     * Inflates the layout and looks up each view by ID itself, then passes them to the
     * CardBackBinding constructor. A missing ID throws, and a view of the wrong type fails its
     * cast.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When the fragment is not added, no view is returned, and the framework then skips
        // onViewCreated for this instance.
        if (!isAdded) {
            return null
        }
        val view = layoutInflater.inflate(R.layout.fragment_card_back, container, false)

        // Each view of the layout must exist; the first missing one is reported by its resource name
        fun findRequired(id: Int): View = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The shared background ImageView that onViewCreated fills with the drawable of the
        // selected card back.
        val cardImage = findRequired(R.id.card) as ImageView
        val card1Address = findRequired(R.id.card1_address) as EditText
        val card1Email = findRequired(R.id.card1_email) as EditText
        val card1Name = findRequired(R.id.card1_name) as EditText
        val card1Number = findRequired(R.id.card1_number) as EditText
        val card1Qr = findRequired(R.id.card1_qr) as ImageView
        // Role and website fields are only checked for presence and type. They are not passed to
        // the binding, so they are never watched and never reach the vCard.
        findRequired(R.id.card1_role) as EditText
        findRequired(R.id.card1_website) as EditText
        val card2Address = findRequired(R.id.card2_address) as EditText
        val card2Email = findRequired(R.id.card2_email) as EditText
        val card2Name = findRequired(R.id.card2_name) as EditText
        val card2Number = findRequired(R.id.card2_number) as EditText
        val card2Qr = findRequired(R.id.card2_qr) as ImageView
        val card3Address = findRequired(R.id.card3_address) as EditText
        val card3Email = findRequired(R.id.card3_email) as EditText
        val card3Name = findRequired(R.id.card3_name) as EditText
        val card3Number = findRequired(R.id.card3_number) as EditText
        val card3Qr = findRequired(R.id.card3_qr) as ImageView
        val card4Address = findRequired(R.id.card4_address) as EditText
        val card4Email = findRequired(R.id.card4_email) as EditText
        val card4Name = findRequired(R.id.card4_name) as EditText
        val card4Number = findRequired(R.id.card4_number) as EditText
        val card4Qr = findRequired(R.id.card4_qr) as ImageView
        findRequired(R.id.card4_website) as EditText
        val card5Address = findRequired(R.id.card5_address) as EditText
        val card5Email = findRequired(R.id.card5_email) as EditText
        val card5Name = findRequired(R.id.card5_name) as EditText
        val card5Number = findRequired(R.id.card5_number) as EditText
        val card5Qr = findRequired(R.id.card5_qr) as ImageView
        findRequired(R.id.card5_website) as EditText
        val card6Address = findRequired(R.id.card6_address) as EditText
        val card6Email = findRequired(R.id.card6_email) as EditText
        val card6Name = findRequired(R.id.card6_name) as EditText
        val card6Number = findRequired(R.id.card6_number) as EditText
        val card6Qr = findRequired(R.id.card6_qr) as ImageView
        val layoutCard1 = findRequired(R.id.layout_card1) as LinearLayout
        val layoutCard2 = findRequired(R.id.layout_card2) as LinearLayout
        val layoutCard3 = findRequired(R.id.layout_card3) as LinearLayout
        val layoutCard4 = findRequired(R.id.layout_card4) as LinearLayout
        val layoutCard5 = findRequired(R.id.layout_card5) as LinearLayout
        val layoutCard6 = findRequired(R.id.layout_card6) as LinearLayout

        // The layout root must be a FrameLayout, or this cast throws. The argument order must
        // match the CardBackBinding constructor: the root, the image, five views per card, then
        // the six card layouts.
        binding = CardBackBinding(
            view as FrameLayout, cardImage,
            card1Address, card1Email, card1Name, card1Number, card1Qr,
            card2Address, card2Email, card2Name, card2Number, card2Qr,
            card3Address, card3Email, card3Name, card3Number, card3Qr,
            card4Address, card4Email, card4Name, card4Number, card4Qr,
            card5Address, card5Email, card5Name, card5Number, card5Qr,
            card6Address, card6Email, card6Name, card6Number, card6Qr,
            layoutCard1, layoutCard2, layoutCard3, layoutCard4, layoutCard5, layoutCard6
        )
        // requireActivity() throws if no activity is attached. It is reached only after the
        // isAdded check has passed.
        logOncePerValue(
            requireActivity(),
            "Bussines_Card_Back_Frag_OnCreate"
        )
        // Returning the binding root makes the framework call onViewCreated next, which is where
        // sharedPreferences gets set.
        return binding.root
    }

    /**
     * Runs after onViewCreated, so the preferences and colors are ready. The code is regenerated
     * each time the fragment becomes visible again.
     */
    override fun onStart() {
        super.onStart()
        generator()
    }

    companion object {
        /**
         * Equals the 0 default passed to every "cardPosition" read in this class, which uses the
         * literal 0 rather than this constant.
         */
        const val DEFAULT_POSITION: Int = 0
    }

    /**
     * Builds a new list on each call: 24 fields, four per card in the order name, number, address,
     * email, from card 1 to card 6.
     */
    fun getEditTexts(): java.util.ArrayList<EditText> {
        val editTexts = java.util.ArrayList<EditText>()

        editTexts.add(binding.card1Name)
        editTexts.add(binding.card1Number)
        editTexts.add(binding.card1Address)
        editTexts.add(binding.card1Email)

        editTexts.add(binding.card2Name)
        editTexts.add(binding.card2Number)
        editTexts.add(binding.card2Address)
        editTexts.add(binding.card2Email)

        editTexts.add(binding.card3Name)
        editTexts.add(binding.card3Number)
        editTexts.add(binding.card3Address)
        editTexts.add(binding.card3Email)

        editTexts.add(binding.card4Name)
        editTexts.add(binding.card4Number)
        editTexts.add(binding.card4Address)
        editTexts.add(binding.card4Email)

        editTexts.add(binding.card5Name)
        editTexts.add(binding.card5Number)
        editTexts.add(binding.card5Address)
        editTexts.add(binding.card5Email)

        editTexts.add(binding.card6Name)
        editTexts.add(binding.card6Number)
        editTexts.add(binding.card6Address)
        editTexts.add(binding.card6Email)

        return editTexts
    }

}
