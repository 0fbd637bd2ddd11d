/*
 * Hosts the three history lists as swipeable pages with a tab row above them. onCreateView
 * inflates the layout and builds the binding from its two required children. onViewCreated must
 * come after it: it installs the pager adapter and links the tabs to the pages.
 * HistoryPagerAdapter maps page 0 to scanner history, 1 to created-code history and 2 to template
 * history. The mediator takes its per-tab setup from ResultAdAndTabCallbacks.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.ResultAdAndTabCallbacks
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import androidx.viewbinding.ViewBindings
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.databinding.FragmentHistoryBinding
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.logOncePerValue

class HistoryFragment : Fragment() {
    private lateinit var binding: FragmentHistoryBinding

    companion object {
        const val initialTab = 0
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // A fragment that is not attached returns no view, and the framework then skips
        // onViewCreated, so binding is never read there uninitialised.
        if (!isAdded) {
            return null
        }

        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.fragment_history, container, false)
        val tabsHistory = findRequiredView<TabLayout>(view, R.id.tabs_history)
        val viewpager = findRequiredView<ViewPager2>(view, R.id.viewpager)
        // The cast throws ClassCastException if the root of the inflated layout is not a
        // FrameLayout.
        binding = FragmentHistoryBinding(view as FrameLayout, tabsHistory, viewpager)

        logOncePerValue(requireActivity(),"History_Frag_OnCreate")

        return binding.root

    }

    // Looks up a child of the inflated layout and fails the way generated view bindings do when it is missing
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findRequiredView(root: View, id: Int): T =
        ViewBindings.findChildViewById(root, id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter must be set before attach below, because TabLayoutMediator.attach throws
        // when the pager has no adapter.
        binding.viewpager.adapter = HistoryPagerAdapter(this)

        TabLayoutMediator(
            binding.tabsHistory,
            binding.viewpager,
            ResultAdAndTabCallbacks(this, 18)
        ).attach()

    }

    /**
     * The pages are built against the fragment, so the fragment's child manager and lifecycle
     * own them.
     */
    class HistoryPagerAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment) {
        /**
         * With three pages, createFragment only sees positions 0 to 2, so the non-null assertion
         * holds; raising this count needs a matching branch in the when.
         */
        override fun getItemCount(): Int = 3

        override fun createFragment(pos: Int): Fragment {
            var fragment: Fragment? = null
            when(pos){
                0 -> fragment = ScannerHistoryFragment()
                1 -> fragment = CreateHistoryFragment()
                2 -> fragment = TemplateHistoryFragment()
            }
            return  fragment!!
        }
    }

}
