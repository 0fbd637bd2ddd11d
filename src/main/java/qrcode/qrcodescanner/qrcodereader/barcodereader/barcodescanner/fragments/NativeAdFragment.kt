/*
 * Shows space for a native ad. onCreateView inflates the layout, starts an ad load unless the
 * stored purchase flag is true, and returns the root at once. The ad arrives later through the
 * listener given to the loader.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.ResultAdAndTabCallbacks
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import databinding.FragmentNativeAdBinding
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.getPreference

/**
 * Holds one native ad; ResultAdAndTabCallbacks puts the loaded ad into binding.adContainer. A purchased user gets none.
 */
class NativeAdFragment : Fragment() {
    lateinit var binding: FragmentNativeAdBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding must be assigned before the load starts, because the listener given to the
        // loader reaches the ad container through it.
        binding = FragmentNativeAdBinding.inflate(inflater, container, false)
        // A missing purchase preference counts as not purchased, since the default passed here is
        // false.
        if (!(getPreference(requireContext(), "purchase", false) as Boolean)) {
            AdLoader.Builder(requireContext(), MyApp.nativeAdUnitId).forNativeAd(ResultAdAndTabCallbacks(this, 0)).build()
                .loadAd(AdRequest.Builder().build())
        }
        return binding.root
    }
}
