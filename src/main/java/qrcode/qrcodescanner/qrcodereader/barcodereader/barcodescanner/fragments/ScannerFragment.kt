package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.ResultAndCameraCallbacks
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.mlkit.vision.common.InputImage
import java.io.IOException
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.VibrationHelper
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.ActionClickListener2
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.ActionClickListener3
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.databinding.FragmentScannerBinding
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.scannerjava.BarcodeProcessor

/**
 * The scan tab: camera frames go to the barcode processor, whose found-code step
 * (vision.DetectSuccessListener) opens the result screen. The torch and the gallery button are
 * handled by the shared listeners; a picked image (request 1002) is decoded the same way.
 */
class ScannerFragment : Fragment() {
    lateinit var binding: FragmentScannerBinding
    var camera: Camera? = null
    var isFlashOn = false
    var cameraProvider: ProcessCameraProvider? = null
    var barcodeProcessor: BarcodeProcessor? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentScannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        barcodeProcessor = BarcodeProcessor(requireActivity(), requireActivity(), VibrationHelper(), null)
        binding.ivFlash.setOnClickListener(ActionClickListener2(this, 8))
        binding.gallery.setOnClickListener(ActionClickListener3(this, 11))
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // The provider is handed to ResultAndCameraCallbacks's scanner branch, which keeps it and starts the camera.
            MutableLiveData(ProcessCameraProvider.getInstance(requireContext()).get())
                .observe(viewLifecycleOwner, ResultAndCameraCallbacks(this, 9))
        } else {
            showPermissionDialog(shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))
        }
    }

    fun startCamera() {
        val provider = cameraProvider ?: return
        val analysis = ImageAnalysis.Builder().build()
        analysis.setAnalyzer(ContextCompat.getMainExecutor(requireContext())) { image ->
            barcodeProcessor!!.processImage(image, binding.graphicOverlay)
        }
        camera = provider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, analysis)
    }

    // Without a rationale to show (denied for good), the Settings button opens the app's settings.
    private fun showPermissionDialog(showRationale: Boolean) {
        val dialog = BottomSheetDialog(requireContext())
        dialog.setContentView(R.layout.camera_permission_dialog)
        dialog.findViewById<View>(R.id.permission_settings)!!
            .setOnClickListener(SettingsPermissionClickListener(this, showRationale, dialog))
        dialog.findViewById<View>(R.id.permission_cancel)!!
            .setOnClickListener(SettingsRationaleClickListener(this, showRationale, dialog))
        dialog.show()
    }

    override fun onResume() {
        super.onResume()
        scannerActive = true
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val picked = data?.data
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK && picked != null) {
            uri = picked
            try {
                barcodeProcessor!!.detectAsync(
                    InputImage.fromFilePath(requireContext(), picked), binding.graphicOverlay, false,
                    SystemClock.elapsedRealtime(), false
                ).addOnCompleteListener { uri = null }
            } catch (e: IOException) {
                uri = null
                Toast.makeText(requireContext(), "Try Again", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cameraProvider?.unbindAll()
        camera = null
        barcodeProcessor?.release()
    }

    companion object {
        /** True while the scanner screen is shown; the first code found clears it. */
        @JvmField
        var scannerActive = false

        /** A new result posts a non-zero value; an open result screen then closes. */
        @JvmField
        val resultLiveData = MutableLiveData(0)

        /** The gallery image being scanned, null for camera frames. */
        @JvmField
        var uri: Uri? = null
    }
}
