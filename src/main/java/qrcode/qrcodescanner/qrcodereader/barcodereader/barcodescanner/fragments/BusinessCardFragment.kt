/*
 * Shows six business-card templates and, when one is tapped, saves its index and matching QR and
 * background colors as preferences, then starts the card editor activity. onCreateView inflates
 * the layout, checks that every required child view exists and builds the binding. onViewCreated
 * then wires each template image to openCard with its zero-based index. The "purchase" preference
 * gates the last two templates: when it is set their edit icons change, and when it is not,
 * tapping them opens the purchase screen instead. A job shared through the companion object is
 * cancelled when the fragment is destroyed.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import databinding.BusinessCardBinding
import kotlinx.coroutines.Job
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.CardActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.InappActivity
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.getPreference
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.logOncePerValue
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.savePreference

class BusinessCardFragment : Fragment() {

    /**
     * Assigned only in onCreateView when the fragment is added; onViewCreated reads it, so any
     * access before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: BusinessCardBinding

    companion object {
        /**
         * Static, so it is shared by all instances; onDestroy cancels whatever job is held but
         * leaves the reference set.
         */
        @JvmField
        var pendingJob: Job? = null

        /**
         * Indexed by card position 0..5 together with getQrColors, and a new list is built on each
         * call.
         */
        @JvmStatic
        fun getBackgroundColors() = arrayListOf(
            0xFAA73B, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff
        )


        /**
         * For example, option 1 yields QR color 0x2D459D here and background 0xffffff from
         * getBackgroundColors.
         */
        @JvmStatic
        fun getQrColors() = arrayListOf(
            0x000000, 0x2D459D, 0x000000, 0x000000, 0x000000, 0x000000
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // When not added no view is returned, so onViewCreated is not called and binding stays
        // unset.
        if (isAdded) {
            val view = layoutInflater.inflate(
                R.layout.fragment_business_card, container, false
            )
            // These results are discarded; the lookups only make a layout that lacks the view fail
            // early with its resource name.
            findRequiredView(view, R.id.card) as LinearLayout
            findRequiredView(view, R.id.edit_image1) as ImageView
            findRequiredView(view, R.id.edit_image2) as ImageView
            findRequiredView(view, R.id.edit_image3) as ImageView
            findRequiredView(view, R.id.edit_image4) as ImageView
            val editImage5 = findRequiredView(view, R.id.edit_image5) as ImageView
            val editImage6 = findRequiredView(view, R.id.edit_image6) as ImageView
            val image1 = findRequiredView(view, R.id.image1) as ImageView
            val image2 = findRequiredView(view, R.id.image2) as ImageView
            val image3 = findRequiredView(view, R.id.image3) as ImageView
            val image4 = findRequiredView(view, R.id.image4) as ImageView
            val image5 = findRequiredView(view, R.id.image5) as ImageView
            val image6 = findRequiredView(view, R.id.image6) as ImageView
            findRequiredView(view, R.id.l1) as LinearLayout
            findRequiredView(view, R.id.l2) as LinearLayout
            findRequiredView(view, R.id.l3) as LinearLayout
            val nativeAdView = findRequiredView(view, R.id.nativeAdView) as FrameLayout
            val divider = findRequiredView(view, R.id.view)
            // Arguments must follow the binding constructor's order, and the layout root must be a
            // FrameLayout or the cast throws.
            binding = BusinessCardBinding(
                view as FrameLayout, editImage5, editImage6, image1, image2, image3,
                image4, image5, image6, nativeAdView, divider
            )
            // The preference value is untyped and cast here; the default of false means not
            // purchased.
            if (getPreference(requireContext(), "purchase", false) as Boolean) {
                binding.editImage5.setImageResource(R.drawable.edit_min)
                binding.editImage6.setImageResource(R.drawable.edit_min)
            }
            logOncePerValue(requireActivity(), "Bussines_Cards_Frag_OnCreate")
            return binding.root
        } else {
            return null

        }
    }

    // Looks up a view of the inflated layout and fails with its resource name when it is absent
    private fun findRequiredView(root: View, id: Int): View =
        ViewBindings.findChildViewById(root, id) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(root.resources.getResourceName(id))
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These indices must match the positions in the two color lists and in the lock list of
        // openCard.
        binding.image1.setOnClickListener { openCard(0) }
        binding.image2.setOnClickListener { openCard(1) }
        binding.image3.setOnClickListener { openCard(2) }
        binding.image4.setOnClickListener { openCard(3) }
        binding.image5.setOnClickListener { openCard(4) }
        binding.image6.setOnClickListener { openCard(5) }
    }

    /**
     * option must be in 0..5; any other value throws IndexOutOfBoundsException at the first list
     * lookup.
     */
    fun openCard(option: Int) {
        // The last two cards are only available after a purchase
        if (listOf(false, false, false, false, true, true)[option] && !(getPreference(
                requireContext(), "purchase", false
            ) as Boolean)
        ) {
            requireActivity().startActivity(Intent(requireContext(), InappActivity::class.java).apply {
                putExtra("inapp_type", "main")
            })
            // A locked card returns here without saving any card preferences.
            return
        }
        // All three values are written before the activity starts; for example, option 4 after
        // purchase stores position 4, QR color 0x000000 and background 0xffffff.
        savePreference(requireContext(), "cardPosition", option)
        savePreference(requireContext(), "cardQRColor", getQrColors()[option])
        savePreference(requireContext(), "cardBgColor", getBackgroundColors()[option])
        requireActivity().startActivity(Intent(requireContext(), CardActivity::class.java))
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null cause cancels the job with the default cancellation exception.
        pendingJob?.cancel(null)
    }
}
