/*
 * Shows the front of a business card template: onCreateView inflates the binding, then
 * onViewCreated reads the saved card index from the "prefs" preferences and sets the matching
 * front image and company-field layout. The binding is only assigned in onCreateView, so
 * onViewCreated depends on running after it. Each of the five company fields then gets its own
 * CardTextWatcher.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.cardsviewpagerfragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import databinding.FragmentCardFrontBinding
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.logOncePerValue

class CardFrontFragment : Fragment() {
    /**
     * Assigned in onCreateView; as a lateinit property, reading it before that throws.
     */
    lateinit var binding: FragmentCardFrontBinding
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Defaults to 0, so with no saved index the first card's front and layout are shown.
        val position = requireActivity().getSharedPreferences("prefs", AppCompatActivity.MODE_PRIVATE)
            .getInt("cardPosition", 0)
        // Any index outside 0 to 5 matches no branch, leaving the image and every layout as
        // inflated.
        when (position) {
            0 -> {
                binding.card.setImageResource(R.drawable.card1_front_min)
                binding.layoutCard1.visibility = View.VISIBLE
            }

            1 -> {
                binding.card.setImageResource(R.drawable.card2_front_min)
                binding.layoutCard2.visibility = View.VISIBLE
            }

            2 -> {
                binding.card.setImageResource(R.drawable.card3_front_min)
                binding.layoutCard3.visibility = View.VISIBLE
            }

            3 -> {
                binding.card.setImageResource(R.drawable.card4_front_min)
                binding.layoutCard4.visibility = View.VISIBLE
            }

            4 -> {
                binding.card.setImageResource(R.drawable.card5_front_min)
                binding.layoutCard5.visibility = View.VISIBLE
            }

            5 -> {
                binding.card.setImageResource(R.drawable.card6_front_min)
                binding.layoutCard4.visibility = View.VISIBLE
            }

        }
        // The getter builds a new list on each read, so this loop reads it once and attaches one
        // watcher per company field.
        for (editText in editTexts) {
            editText.addTextChangedListener(CardTextWatcher())
        }

    }

    val editTexts: ArrayList<EditText>
        get() {
            val editTexts = ArrayList<EditText>()
            editTexts.add(binding.card1Company)
            editTexts.add(binding.card2Company)
            editTexts.add(binding.card3Company)
            editTexts.add(binding.card4Company)
            editTexts.add(binding.card5Company)
            return editTexts
        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning null means no view is created, and onViewCreated is then not called.
        if (!isAdded) {
            return null
        }
        binding = FragmentCardFrontBinding.inflate(layoutInflater)
        logOncePerValue(requireActivity(), "Bussines_Card_Front_Frag_OnCreate")
        return binding.root
    }
}
