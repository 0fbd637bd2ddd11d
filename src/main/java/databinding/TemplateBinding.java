/*
 * Groups the template screen's tab strip, extra view and ViewPager2 under one object so the screen
 * can pass them around together.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** View binding of R.layout.fragment_template, built by TemplateFragment from its looked-up views. */
public final class TemplateBinding {
    public final FrameLayout root;
    public final TabLayout tabsTemplate;
    public final View view;
    public final ViewPager2 viewpager;

    /**
     * Unlike the other bindings, this one does no lookups: the caller supplies each view, and a
     * null is stored as given.
     */
    public TemplateBinding(FrameLayout root, TabLayout tabsTemplate, View view, ViewPager2 viewpager) {
        this.root = root;
        this.tabsTemplate = tabsTemplate;
        this.view = view;
        this.viewpager = viewpager;
    }

    public FrameLayout getRoot() {
        return root;
    }
}
