package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters.LanguageAdapter
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.databinding.ActivitySelectLanguageBinding
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.experiment.BaseExperimentActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.getPreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.isNetworkAvailable
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models.LangModel

/**
 * Language list. A row tap selects it (PurchaseAndLanguageCallbacks.selectLanguage); Done saves the key under
 * settings/My_Language, which Splash applies at the next start. On the first run Done also ends
 * the first-run state and goes on to the welcome screen; opened from Settings it just closes.
 */
class SelectLanguageActivity : BaseExperimentActivity() {
    lateinit var binding: ActivitySelectLanguageBinding
    val languages = ArrayList<LangModel>()
    lateinit var languageAdapter: LanguageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val saved = getSharedPreferences("settings", Context.MODE_PRIVATE).getString("My_Language", "")
        selectedLanguage = if (saved.isNullOrEmpty()) "en" else saved
        val names = arrayOf("English", "Español", "Français", "Deutsch", "Português", "Italiano",
            "Русский", "हिन्दी", "العربية", "Türkçe", "日本語")
        val keys = arrayOf("en", "es", "fr", "de", "pt", "it", "ru", "hi", "ar", "tr", "ja")
        for (i in keys.indices) {
            languages.add(LangModel(names[i], keys[i], keys[i] == selectedLanguage))
        }
        languageAdapter = LanguageAdapter(languages, this, PurchaseAndLanguageCallbacks(this))
        binding.languageList.layoutManager = LinearLayoutManager(this)
        binding.languageList.adapter = languageAdapter

        binding.doneBtn.setOnClickListener { saveLanguage() }

        // The native ad goes into nativeAdContainer (NativeAdLoadedListener) while the remote flag
        // languageNativeShow allows it; none for a purchased user.
        if (MyApp.languageNativeShow && !(getPreference(this, "purchase", false) as Boolean) && isNetworkAvailable(this)) {
            AdLoader.Builder(this, MyApp.nativeAdUnitId)
                .forNativeAd(NativeAdLoadedListener(this))
                .withAdListener(LoggingAdListener())
                .withNativeAdOptions(NativeAdOptions.Builder().build())
                .build()
                .loadAd(AdRequest.Builder().build())
        }
    }

    private fun saveLanguage() {
        getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
            .putString("My_Language", selectedLanguage).apply()
        val prefs = getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
        if (prefs.getBoolean("isFirstRun", true)) {
            prefs.edit().putBoolean("isFirstRun", false).apply()
            startActivity(Intent(this, WelcomeActivity::class.java))
        }
        finish()
    }

    companion object {
        /** Key of the language row selected last (set by PurchaseAndLanguageCallbacks.selectLanguage). */
        var selectedLanguage: String = "en"
    }
}
