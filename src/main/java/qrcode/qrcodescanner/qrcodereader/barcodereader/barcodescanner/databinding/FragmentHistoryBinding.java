/*
 * Holds the history screen's tabs and pager together with their root. Unlike the other bindings it
 * has no inflate or bind, so the caller finds the three views itself and passes them to the public
 * constructor.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.databinding;

import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * View binding of R.layout.fragment_history: the history tabs above their pager.
 */
public final class FragmentHistoryBinding {
    private final FrameLayout rootView;
    public final TabLayout tabsHistory;
    public final ViewPager2 viewpager;

    public FragmentHistoryBinding(FrameLayout rootView, TabLayout tabsHistory, ViewPager2 viewpager) {
        this.rootView = rootView;
        this.tabsHistory = tabsHistory;
        this.viewpager = viewpager;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
