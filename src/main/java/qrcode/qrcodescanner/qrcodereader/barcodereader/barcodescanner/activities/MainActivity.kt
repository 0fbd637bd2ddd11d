/*
 * Hosts the bottom-bar tabs over a single nav_fragment container. onCreate binds each tab to a
 * shared click listener, with the template tab going to openTemplates. It then either shows
 * ScannerFragment at once, when the camera is already allowed, or asks for the permission, whose
 * callback adds the scanner. currentTag names the fragment class this activity last placed in the
 * container.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.databinding.ActivityMainBinding
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.ScannerFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.TemplateFragment
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.showExitDialog

/**
 * Main screen: the tab fragments go into nav_fragment; the bottom bar's tabs are handled by the
 * shared click listeners (scan, create, history, settings) and by openTemplates here.
 */
class MainActivity : AppCompatActivity() {
    lateinit var binding: ActivityMainBinding

    /** Class name of the tab fragment last put into nav_fragment. */
    var currentTag: String? = null

    // The camera-permission answer puts the scanner into nav_fragment (PermissionAndSkuCallbacks's MainActivity branch).
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            PermissionAndSkuCallbacks(this, 9).onActivityResult(granted)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // From here on a premium screen opened inside the app only closes itself.
        MyApp.isFirstLaunch = true

        binding.scanTab.setOnClickListener(ActionClickListener(this, 3))
        binding.createQrTab.setOnClickListener(SecondaryClickListener(this, 1))
        binding.historyTab.setOnClickListener(ActionClickListener2(this, 1))
        binding.templateTab.setOnClickListener { openTemplates() }
        binding.settingsTab.setOnClickListener(ActionClickListener5(this, 1))

        // With the permission already granted, the scanner is placed directly and tagged with its
        // class name. Otherwise the launcher's answer goes to PermissionAndSkuCallbacks, which
        // places the scanner only on a grant and places nothing on a refusal.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            currentTag = ScannerFragment::class.java.name
            supportFragmentManager.beginTransaction()
                .replace(R.id.nav_fragment, ScannerFragment(), currentTag)
                .commit()
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * Highlights the template tab's label and returns the create, history and settings tabs to
     * their grey text and "_min" icons. It then swaps in TemplateFragment unless one is already in
     * nav_fragment, so repeated taps do not rebuild it.
     */
    private fun openTemplates() {
        binding.templateText.setTextColor(ContextCompat.getColor(applicationContext, R.color.sky_blue))
        binding.createQrIcon.setImageResource(R.drawable.qr1_min)
        binding.createQrText.setTextColor(ContextCompat.getColor(applicationContext, R.color.text_grey))
        binding.historyIcon.setImageResource(R.drawable.history_min)
        binding.historyText.setTextColor(ContextCompat.getColor(applicationContext, R.color.text_grey))
        binding.settingsIcon.setImageResource(R.drawable.settings_min)
        binding.settingsText.setTextColor(ContextCompat.getColor(applicationContext, R.color.text_grey))
        // Checks the fragment actually in the container rather than currentTag, so a
        // TemplateFragment is detected whatever put it there.
        if (supportFragmentManager.findFragmentById(R.id.nav_fragment) !is TemplateFragment) {
            currentTag = TemplateFragment::class.java.name
            supportFragmentManager.beginTransaction()
                .replace(R.id.nav_fragment, TemplateFragment(), currentTag)
                .commit()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back shows the exit dialog instead of finishing; super is not called, so the default
        // back handling does not run from here.
        showExitDialog(this)
    }
}
