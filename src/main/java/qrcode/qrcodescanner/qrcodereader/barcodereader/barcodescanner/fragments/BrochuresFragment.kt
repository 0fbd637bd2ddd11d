/*
 * Builds the brochures screen from the fragment_brochures layout and attaches a click listener to
 * each of its four brochure tiles. onCreateView looks up the layout's children by ID, fails fast
 * on the first one that is missing, and wraps the ones it keeps in a BrochuresBinding. It also
 * records an event with the host activity. onViewCreated then reads binding, so it depends on
 * onCreateView having assigned it first.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import databinding.BrochuresBinding
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.ActionClickListener2
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.ActionClickListener3
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.ActionClickListener5
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.SecondaryClickListener
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.logOncePerValue

class BrochuresFragment : Fragment() {
    /**
     * Assigned only in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: BrochuresBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When the fragment is not attached, this returns no view and leaves binding unassigned.
        if (!isAdded) return null
        // attachToRoot is false, so the container is left to add the view itself.
        val view = layoutInflater.inflate(R.layout.fragment_brochures, container,false)

        // Required children are looked up in order; the first missing one aborts with its resource name
        fun requireChild(id: Int): View {
            val child: View? = ViewBindings.findChildViewById(view, id)
            return child ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val brochure1 = requireChild(R.id.brochure1) as ConstraintLayout
        val brochure2 = requireChild(R.id.brochure2) as ConstraintLayout
        val brochure3 = requireChild(R.id.brochure3) as ConstraintLayout
        val brochure4 = requireChild(R.id.brochure4) as ConstraintLayout
        // The card and the four images are checked for presence and type but are not kept in the
        // binding. A missing child or one of the wrong class throws here.
        requireChild(R.id.card) as CardView
        requireChild(R.id.image1) as ImageView
        requireChild(R.id.image2) as ImageView
        requireChild(R.id.image3) as ImageView
        requireChild(R.id.image4) as ImageView
        val nativeAdView = requireChild(R.id.nativeAdView) as FrameLayout
        val divider = requireChild(R.id.view)
        // The layout root must be a FrameLayout, or this cast throws ClassCastException.
        binding = BrochuresBinding(view as FrameLayout, brochure1, brochure2, brochure3, brochure4, nativeAdView, divider)

        // requireActivity throws if the fragment has no host activity at this point.
        logOncePerValue(requireActivity(), "Broucher_Frag_OnCreate")


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each tile gets a different listener class with an integer argument. brochure2 and
        // brochure3 both pass 8, but to different classes.
        binding.brochure1.setOnClickListener(ActionClickListener2(this, 6))
        binding.brochure2.setOnClickListener(ActionClickListener3(this, 8))

        // Each listener's brochure branch saves one type: Landscape, Square, Folded, Portrait.
        binding.brochure3.setOnClickListener(ActionClickListener5(this, 8))

        binding.brochure4.setOnClickListener(SecondaryClickListener(this, 7))
    }
    companion object{
        const val DEFAULT_INDEX = 0
    }
}
