/*
 * Keeps the settings screen's views in final fields: SwitchCompat toggles, clickable layout rows,
 * and supporting images and text. All twenty-two views arrive in one constructor call. Nothing is
 * looked up or checked here, and getRoot returns the ConstraintLayout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of layout fragment_settings; SettingsFragment.onCreateView looks the views up and
 * builds it.
 */
public final class FragmentSettingsBinding {
    public final ConstraintLayout rootView;
    public final RelativeLayout aiSearchLayout;
    public final SwitchCompat aiSwich;
    public final SwitchCompat autoSwich;
    public final SwitchCompat clipSwich;
    public final RelativeLayout exit;
    public final ImageView ivCollage;
    public final ImageView ivQr;
    public final ImageView ivWrm;
    public final RelativeLayout language;
    /**
     * layoutAutoSearch is a LinearLayout, while the seven other non-root layout fields are
     * RelativeLayouts.
     */
    public final LinearLayout layoutAutoSearch;
    public final RelativeLayout privacyPolicy;
    public final RelativeLayout rateUs;
    public final RelativeLayout removeAds;
    public final SwitchCompat saveHisSwich;
    public final RelativeLayout shareApp;
    public final SwitchCompat soundSwitch;
    public final TextView tvManageSubscription;
    public final TextView tvRemoveAds;
    public final SwitchCompat vibSwitch;
    public final View viewSeprator;
    public final SwitchCompat webSwich;

    /**
     * After rootView, the parameters run in alphabetical order of field name, so a new view is
     * inserted by its name. Seven parameters are SwitchCompat, and swapping any two of them
     * compiles without error but binds the wrong toggle.
     */
    public FragmentSettingsBinding(ConstraintLayout rootView,
            RelativeLayout aiSearchLayout,
            SwitchCompat aiSwich,
            SwitchCompat autoSwich,
            SwitchCompat clipSwich,
            RelativeLayout exit,
            ImageView ivCollage,
            ImageView ivQr,
            ImageView ivWrm,
            RelativeLayout language,
            LinearLayout layoutAutoSearch,
            RelativeLayout privacyPolicy,
            RelativeLayout rateUs,
            RelativeLayout removeAds,
            SwitchCompat saveHisSwich,
            RelativeLayout shareApp,
            SwitchCompat soundSwitch,
            TextView tvManageSubscription,
            TextView tvRemoveAds,
            SwitchCompat vibSwitch,
            View viewSeprator,
            SwitchCompat webSwich) {
        this.rootView = rootView;
        this.aiSearchLayout = aiSearchLayout;
        this.aiSwich = aiSwich;
        this.autoSwich = autoSwich;
        this.clipSwich = clipSwich;
        this.exit = exit;
        this.ivCollage = ivCollage;
        this.ivQr = ivQr;
        this.ivWrm = ivWrm;
        this.language = language;
        this.layoutAutoSearch = layoutAutoSearch;
        this.privacyPolicy = privacyPolicy;
        this.rateUs = rateUs;
        this.removeAds = removeAds;
        this.saveHisSwich = saveHisSwich;
        this.shareApp = shareApp;
        this.soundSwitch = soundSwitch;
        this.tvManageSubscription = tvManageSubscription;
        this.tvRemoveAds = tvRemoveAds;
        this.vibSwitch = vibSwitch;
        this.viewSeprator = viewSeprator;
        this.webSwich = webSwich;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
