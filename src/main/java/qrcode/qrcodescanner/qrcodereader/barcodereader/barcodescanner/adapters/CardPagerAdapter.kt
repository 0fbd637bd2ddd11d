package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.CardActivity

internal class CardPagerAdapter(activity: FragmentActivity) :
    FragmentStateAdapter(activity) {
    private val itemCount = 2
    /**
     * Page 0 is the front side and every other position is the back. Both CardActivity fields must
     * be set before paging starts, because a null throws.
     */
    override fun createFragment(position: Int): Fragment {
        return if (position != 0) CardActivity.backFragment!!
        else CardActivity.frontFragment!!
    }
    /**
     * Exactly two pages, which matches the two fragments above.
     */
    override fun getItemCount() = itemCount
}
