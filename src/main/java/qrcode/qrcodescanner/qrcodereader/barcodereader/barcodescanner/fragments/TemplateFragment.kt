/*
 * Shows a two-tab pager of card and brochure templates. onCreateView inflates the layout, looks up
 * the tab strip, a plain view and the pager by hand, and wraps them in TemplateBinding; it throws
 * if any of them is absent. onViewCreated then reads that lateinit binding, so it must run after a
 * successful onCreateView. It installs an adapter that builds one page fragment per position and a
 * mediator that names each tab.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import androidx.viewbinding.ViewBindings
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import databinding.TemplateBinding
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.logOncePerValue

class TemplateFragment : Fragment() {


    lateinit var binding: TemplateBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Returning null while detached means no view exists, so onViewCreated is not called and
        // the unset binding is never read.
        if (!isAdded) return null

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = layoutInflater.inflate(R.layout.fragment_template, container, false)

        // Look up the required child views; the id of the first missing one is reported
        var missingId = R.id.tabs_template
        val tabsTemplate = ViewBindings.findChildViewById(rootView, R.id.tabs_template) as TabLayout?
        if (tabsTemplate != null) {
            missingId = R.id.view
            val view: View? = ViewBindings.findChildViewById(rootView, R.id.view)
            if (view != null) {
                missingId = R.id.viewpager
                val viewpager = ViewBindings.findChildViewById(rootView, R.id.viewpager) as ViewPager2?
                if (viewpager != null) {
                    // The cast assumes the layout's top-level element is a FrameLayout; any other
                    // root type throws ClassCastException here.
                    binding = TemplateBinding(rootView as FrameLayout, tabsTemplate, view, viewpager)



                    // The earlier isAdded check means an activity exists at this point, so
                    // requireActivity does not throw.
                    logOncePerValue(requireActivity(), "templates_oncreate")

                    return binding.root
                }
            }
        }
        // For example, if the tabs are found but R.id.view is not, missingId still holds
        // R.id.view, and that id's resource name goes into the message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        const val START_PAGE = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MyApp.isAdEnabled = true
        // The adapter is tied to this fragment, so the pages live in its child fragment manager
        // and lifecycle, and leave with it.
        binding.viewpager.adapter = TemplatePagerAdapter(this)

        // attach() keeps tab count and selection in step with the adapter; the labels here must
        // match the page order in createFragment.
        TabLayoutMediator(
            binding.tabsTemplate,
            binding.viewpager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                when (position) {

                    0 -> {
                        tab.text = "Cards"
                    }
                    1 -> {
                        tab.text = "Brochures"
                    }
                }
            }
        ).attach()
    }

    class TemplatePagerAdapter(activity: Fragment) :
        FragmentStateAdapter(activity) {

        override fun getItemCount(): Int = 2


        override fun createFragment(position: Int): Fragment {
            var fragment: Fragment? = null
            when (position) {
                0 -> {
                    fragment = BusinessCardFragment()
                }
                1 -> {
                    fragment = BrochuresFragment()
                }
            }
            // getItemCount returns 2, so only positions 0 and 1 reach here; any other position
            // would leave fragment null and make !! throw.
            return fragment!!
        }
    }

}
