package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import databinding.ActivityQrBinding
import io.paperdb.Paper
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateQRCodeModel

/**
 * Form for one QR type. The type comes from the Paper entry "createQRModel" written by the create
 * tab or the brochure editor; ActionClickListener3 action 2 builds the payload from [values] in the
 * order the fields are listed here and hands it to the generation runnable.
 */
class QRActivity : AppCompatActivity() {
    lateinit var binding: ActivityQrBinding
    lateinit var createInfo: CreateQRCodeModel
    val editTexts = ArrayList<EditText>()
    lateinit var values: Array<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrBinding.inflate(layoutInflater)
        setContentView(binding.root)
        MyApp.isAdEnabled = true
        createInfo = Paper.book().read<CreateQRCodeModel>("createQRModel")!!
        // The create tab and the brochure editor name four types otherwise than the code builder.
        createInfo.create_type = builderNames[createInfo.create_type.lowercase()] ?: createInfo.create_type
        val type = createInfo.create_type
        binding.qrTitle.text = type.substring(0, 1).uppercase() + type.substring(1)
        if (createInfo.image_type != 0) {
            binding.typeIcon.setImageResource(createInfo.image_type)
        }

        for (field in fieldsFor(type.lowercase())) {
            val editText = EditText(this)
            editText.hint = field.first
            editText.inputType = field.second
            binding.inputsLayout.addView(editText)
            editTexts.add(editText)
        }
        values = Array(editTexts.size) { "" }

        if (type.equals("url", ignoreCase = true)) {
            binding.urlHelpers.visibility = View.VISIBLE
        }
        if (type.equals("clipboard", ignoreCase = true)) {
            // The clipboard type starts from what the clipboard holds.
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = clipboard.primaryClip
            if (clip != null && clip.itemCount > 0) {
                editTexts[0].setText(clip.getItemAt(0).coerceToText(this))
            }
        }

        binding.wwwBtn.setOnClickListener(SecondaryClickListener(this, 2))
        binding.comBtn.setOnClickListener(ActionClickListener2(this, 2))
        binding.generateBtn.setOnClickListener(ActionClickListener3(this, 2))
        binding.backBtn.setOnClickListener(ActionClickListener(this, 4))
    }

    /** Generates the code from the filled form. */
    fun proceed() {
        ActionClickListener3(this, 2).onClick(binding.generateBtn)
    }

    /**
     * The fields of each type as (hint, input type), in the order of the payload's values: e.g.
     * e-mail is address, subject, body and contact is name, phone, e-mail, address, company.
     */
    private fun fieldsFor(type: String): List<Pair<String, Int>> {
        val text = InputType.TYPE_CLASS_TEXT
        val phone = InputType.TYPE_CLASS_PHONE
        val uri = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        val coordinate = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        return when (type) {
            "sms" -> listOf("Phone number" to phone, "Message" to text)
            "url" -> listOf("Website, e.g. example.com" to uri)
            "fb" -> listOf("facebook.com/page" to uri)
            "insta" -> listOf("instagram.com/username" to uri)
            "twitter" -> listOf("twitter.com/username" to uri)
            "youtube" -> listOf("youtube.com/watch?v=..." to uri)
            "playstore" -> listOf("play.google.com/store/apps/details?id=..." to uri)
            "whatsapp" -> listOf("Phone number with country code" to phone)
            "email" -> listOf(
                "E-mail address" to (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
                "Subject" to text,
                "Message" to text
            )
            "wifi" -> listOf("Network name (SSID)" to text, "Security (WPA, WEP)" to text, "Password" to text)
            "location" -> listOf("Latitude" to coordinate, "Longitude" to coordinate)
            "phone" -> listOf("Phone number" to phone)
            "contact" -> listOf(
                "Name" to text,
                "Phone" to phone,
                "E-mail" to (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
                "Address" to text,
                "Company" to text
            )
            "calender" -> listOf("Event title" to text, "Location" to text, "Description" to text)
            else -> listOf("Text" to text)
        }
    }
}

private val builderNames = mapOf("website" to "url", "calendar" to "calender", "facebook" to "fb", "instagram" to "insta")
