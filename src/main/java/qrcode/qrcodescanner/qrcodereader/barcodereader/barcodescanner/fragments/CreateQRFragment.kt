/*
 * Shows the choice of QR code and barcode kinds the user can create, plus a native ad for users
 * who have not purchased and are online. onCreateView inflates the binding and starts the ad load.
 * onViewCreated then gives each image tile a listener that builds a fresh CreateQRCodeModel tagged
 * with a create_type string. The model is handed to the next screen through Paper storage under
 * "createQRModel", not through the intent, so the receiving activity has to read that key. QR
 * kinds open QRActivity after a "qrSource" preference is written. Barcode kinds open
 * BarcodeActivity with a heading and type in the intent extras.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

import io.paperdb.Paper

import databinding.FragmentCreateBinding

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.getPreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.isNetworkAvailable
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.logOncePerValue
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.savePreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.BarcodeActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.QRActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.CreateQRCodeModel

class CreateQRFragment : Fragment() {
    /**
     * Assigned only in onCreateView. The ad callback and every tile listener read it, so touching
     * it before inflation throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentCreateBinding

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returning null means the fragment has no view, so onViewCreated and its listener wiring
        // are skipped as well.
        if (!isAdded) return null
        binding = FragmentCreateBinding.inflate(layoutInflater, container, false)

        // A native ad is only loaded for users without a purchase and with network access
        val purchase = requireContext().getPreference("purchase", false) as Boolean
        if (!purchase && requireContext().isNetworkAvailable()) {
            Log.d("wsaqedcxz", "CF - IF 38")
            // The loader uses the ad unit id held in MyApp. Only the native ad format is requested
            // through forNativeAd.
            val adLoader: AdLoader = AdLoader.Builder(requireContext(), MyApp.bannerAdUnitId)
                .forNativeAd { ad: NativeAd ->
                    val adView = inflater.inflate(R.layout.ad_native_layout, null) as NativeAdView
                    adView.setNativeAd(ad)
                    // Clearing the container first means each delivered ad replaces the previous
                    // one instead of stacking inside nativeAdView.
                    binding.nativeAdView.removeAllViews()
                    binding.nativeAdView.addView(adView)
                }
                .withAdListener(AdEventListener())
                .withNativeAdOptions(NativeAdOptions.Builder().build())
                .build()

            // Loading is asynchronous. The forNativeAd block runs later on success, and load
            // events go to AdEventListener.
            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            Log.d("wsaqedcxz", "CF - IF 42")
            // GONE removes card2 from layout entirely, so the rest of the screen does not keep
            // space for it.
            binding.card2.visibility = View.GONE
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logOncePerValue(requireActivity(), "Create_QR_Frag_OnCreate")

        // Sets the app-wide flag to true every time this view is created, whatever the purchase
        // check in onCreateView decided.
        MyApp.isAdEnabled = true
        // Every tap builds a new model, so no field set by an earlier tap carries over. Only
        // create_type is filled in here.
        binding.websiteImg.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "URL"
            openQRActivity(model)
        }
        binding.contactImg.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "CONTACT"
            openQRActivity(model)
        }
        binding.wifiImg.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "WIFI"
            openQRActivity(model)
        }
        binding.locationImg.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "LOCATION"
            openQRActivity(model)
        }
        binding.textImg.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "TEXT"
            openQRActivity(model)
        }
        binding.phoneImg.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "PHONE"
            openQRActivity(model)
        }
        binding.emailImg.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "EMAIL"
            openQRActivity(model)
        }
        binding.calenderImg.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "CALENDAR"
            openQRActivity(model)
        }
        binding.clipboardImg.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "CLIPBOARD"
            openQRActivity(model)
        }
        binding.youtubeImg.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "YOUTUBE"
            openQRActivity(model)
        }
        binding.facebookImg.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "FACEBOOK"
            openQRActivity(model)
        }
        binding.instaImg.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "INSTAGRAM"
            openQRActivity(model)
        }
        binding.playstoreImg.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "PLAYSTORE"
            openQRActivity(model)
        }
        binding.twitterImg.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "TWITTER"
            openQRActivity(model)
        }
        binding.whatsappImg.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "WHATSAPP"
            openQRActivity(model)
        }
        // Barcode tiles pass a display heading and a type string. The same type goes into both the
        // model and the "type" extra, e.g. the Code 93 tile gives heading "Code 93" and type
        // "CODE_93".
        binding.barcodeCode93Img.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "CODE_93"
            openBarcodeActivity("Code 93", "CODE_93", model)
        }
        binding.barcodeAztecImg.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "AZTEC"
            openBarcodeActivity("Aztec", "AZTEC", model)
        }
        binding.barcodeCodaImg.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "CODABAR"
            openBarcodeActivity("Codabar", "CODABAR", model)
        }
        binding.barcodeCode128Img.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "CODE_128"
            openBarcodeActivity("Code 128", "CODE_128", model)
        }
        binding.barcodeDataMatrixImg.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "DATA_MATRIX"
            openBarcodeActivity("Data Matrix", "DATA_MATRIX", model)
        }
        binding.barcodeEan8Img.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "EAN_8"
            openBarcodeActivity("EAN 8", "EAN_8", model)
        }
        binding.barcodeEan13Img.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "EAN_13"
            openBarcodeActivity("EAN 13", "EAN_13", model)
        }
        binding.barcodeUpcEImg.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "UPC_E"
            openBarcodeActivity("UPC E", "UPC_E", model)
        }
        binding.barcodeItfImg.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "ITF"
            openBarcodeActivity("ITF", "ITF", model)
        }
        binding.barcodePdf417Img.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "PDF_417"
            openBarcodeActivity("PDF 417", "PDF_417", model)
        }
        binding.barcodeUpcAImg.setOnClickListener {
            val model = CreateQRCodeModel()
            model.create_type = "UPC_A"
            openBarcodeActivity("UPC A", "UPC_A", model)
        }

    }

    /**
     * Writes the model before starting the activity, so it is already in storage when
     * BarcodeActivity starts. It uses the same "createQRModel" key as the QR path, so whichever
     * tile was tapped last overwrites the stored model.
     */
    fun openBarcodeActivity(heading: String, type: String, model: CreateQRCodeModel) {
        val intent = Intent(requireContext(), BarcodeActivity::class.java)
        intent.putExtra("heading", heading)
        Paper.book().write("createQRModel", model)
        intent.putExtra("type", type)
        context?.startActivity(intent)
    }

    /**
     * The logged event name is built from the type, e.g. a WIFI tile logs "WIFI_OnCreate". No
     * extras are attached, so QRActivity gets the chosen type only through the stored model.
     */
    fun openQRActivity(model: CreateQRCodeModel) {
        logOncePerValue(requireActivity(), "${model.create_type}_OnCreate")
        Paper.book().write("createQRModel", model)
        // Writes "main" under "qrSource" on every QR tile tap. Only the QR path does this;
        // openBarcodeActivity leaves the key untouched.
        requireContext().savePreference("qrSource", "main")
        startActivity(Intent(requireContext(), QRActivity::class.java))
    }
}
