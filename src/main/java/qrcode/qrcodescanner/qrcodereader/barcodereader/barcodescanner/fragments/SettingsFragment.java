/*
 * Builds the settings screen. onCreateView inflates the layout, looks up each required view by id
 * in a fixed order, and wraps the kept views in a FragmentSettingsBinding. It then restores every
 * switch from a Paper book key and attaches the click and checked-change listeners. Switch changes
 * arrive in onCheckedChanged, which writes the new value back under the same key. For the AI, web
 * and auto switches it also flips companion switches so AI and web search stay opposite, and those
 * setChecked calls can re-enter onCheckedChanged. MyApp.isConnected is read both while building
 * and on each toggle, and it picks which of these rules apply.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import io.paperdb.Paper;

import databinding.FragmentSettingsBinding;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.MyApp;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.R;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.UtilsKt;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.ActionClickListener;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.ActionClickListener3;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.ActionClickListener5;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.SecondaryClickListener;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.SelectLanguageActivity;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.RemoveAdsClickListener;
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.ads.AdsClass;

/**
 * Serves as the one checked-change listener for all seven switches. onCheckedChanged tells them
 * apart only by view id, so a switch given this listener without a matching case falls to the
 * default branch and nothing is stored.
 */
public class SettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Assigned only in onCreateView, after every lookup succeeds. It stays null if the fragment
     * was not added or a view was missing. onCheckedChanged uses it without a null check, which
     * holds because the switches get this listener only after the assignment.
     */
    public FragmentSettingsBinding binding;
    public static final int INITIAL_VALUE = 0;

    /**
     * The body is empty. Every view is found, filled and wired in onCreateView before this runs.
     */
    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    /**
     * Returns null when the fragment is not added. Throws NullPointerException naming the first
     * missing id when a lookup fails. Otherwise it returns the binding's root after restoring
     * switch states and attaching listeners.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        // When isAdded() is false no view is built, so the binding and every listener below stay unset.
        if (!isAdded())
            return null;

        // attachToRoot is false, so the view is returned unattached and the fragment manager adds
        // it to container. The fragment's own inflater is used; the inflater parameter is ignored.
        view = getLayoutInflater().inflate(R.layout.fragment_settings, container, false);
        // Before each lookup, id is set to the id about to be searched. If the lookup fails, id
        // still names that id, so the exception at the end reports the first id the layout lacks.
        // Keep the assignment before each lookup when adding a view.
        int id = R.id.aiSearchLayout;
        // findChildViewById searches only inside the freshly inflated tree. Each result is cast to
        // a fixed widget type, so an id that exists but names a different kind of widget throws
        // ClassCastException here rather than reaching the missing-view message.
        RelativeLayout aiSearchLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.aiSearchLayout);
        if (aiSearchLayout != null) {
            id = R.id.ai_swich;
            SwitchCompat aiSwich = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.ai_swich);
            if (aiSwich != null) {
                id = R.id.auto_swich;
                SwitchCompat autoSwich = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.auto_swich);
                if (autoSwich != null) {
                    id = R.id.back_btn;
                    // backBtn must exist but is not passed to the binding. The same goes for
                    // clipIcon, continueBtn, img, linearLayout4, premiumCardView, settingsLayout,
                    // soundIcon, topBar, tvPrivacyPolicy, vibIcon, webIcon and webSearchLayout.
                    // Removing any of these thirteen from the layout still makes onCreateView
                    // throw, even though nothing below uses them.
                    ImageView backBtn = (ImageView) ViewBindings.findChildViewById(view, R.id.back_btn);
                    if (backBtn != null) {
                        id = R.id.clip_icon;
                        ImageView clipIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.clip_icon);
                        if (clipIcon != null) {
                            id = R.id.clip_swich;
                            SwitchCompat clipSwich = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.clip_swich);
                            if (clipSwich != null) {
                                id = R.id.continueBtn;
                                LinearLayout continueBtn = (LinearLayout) ViewBindings.findChildViewById(view, R.id.continueBtn);
                                if (continueBtn != null) {
                                    id = R.id.exit;
                                    RelativeLayout exit = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.exit);
                                    if (exit != null) {
                                        id = R.id.his_icon;
                                        ImageView img = (ImageView) ViewBindings.findChildViewById(view, R.id.his_icon);
                                        if (img != null) {
                                            id = R.id.iv_collage;
                                            ImageView collage = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_collage);
                                            if (collage != null) {
                                                id = R.id.iv_qr;
                                                ImageView qrImage = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_qr);
                                                if (qrImage != null) {
                                                    id = R.id.iv_wrm;
                                                    ImageView watermarkImage = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_wrm);
                                                    if (watermarkImage != null) {
                                                        id = R.id.language;
                                                        RelativeLayout language = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.language);
                                                        if (language != null) {
                                                            id = R.id.layout_auto_search;
                                                            LinearLayout autoSearchLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_auto_search);
                                                            if (autoSearchLayout != null) {
                                                                id = R.id.linearLayout4;
                                                                LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout4);
                                                                if (linearLayout4 != null) {
                                                                    id = R.id.premium;
                                                                    CardView premiumCardView = (CardView) ViewBindings.findChildViewById(view, R.id.premium);
                                                                    if (premiumCardView != null) {
                                                                        id = R.id.privacy_policy;
                                                                        RelativeLayout privacyPolicy = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.privacy_policy);
                                                                        if (privacyPolicy != null) {
                                                                            id = R.id.rate_us;
                                                                            RelativeLayout rateUs = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rate_us);
                                                                            if (rateUs != null) {
                                                                                id = R.id.remove_Ads;
                                                                                RelativeLayout removeAds = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.remove_Ads);
                                                                                if (removeAds != null) {
                                                                                    id = R.id.save_his_swich;
                                                                                    SwitchCompat saveHistorySwitch = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.save_his_swich);
                                                                                    if (saveHistorySwitch != null) {
                                                                                        id = R.id.settings_layout;
                                                                                        LinearLayout settingsLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.settings_layout);
                                                                                        if (settingsLayout != null) {
                                                                                            id = R.id.share_App;
                                                                                            RelativeLayout shareApp = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.share_App);
                                                                                            if (shareApp != null) {
                                                                                                id = R.id.sound_icon;
                                                                                                ImageView soundIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.sound_icon);
                                                                                                if (soundIcon != null) {
                                                                                                    id = R.id.sound_switch;
                                                                                                    SwitchCompat soundSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.sound_switch);
                                                                                                    if (soundSwitch != null) {
                                                                                                        id = R.id.top_bar;
                                                                                                        TextView topBar = (TextView) ViewBindings.findChildViewById(view, R.id.top_bar);
                                                                                                        if (topBar != null) {
                                                                                                            id = R.id.tv_manage_subscription;
                                                                                                            TextView manageSubscription = (TextView) ViewBindings.findChildViewById(view, R.id.tv_manage_subscription);
                                                                                                            if (manageSubscription != null) {
                                                                                                                id = R.id.tv_pc;
                                                                                                                TextView tvPrivacyPolicy = (TextView) ViewBindings.findChildViewById(view, R.id.tv_pc);
                                                                                                                if (tvPrivacyPolicy != null) {
                                                                                                                    id = R.id.tv_remove_ads;
                                                                                                                    TextView tvRemoveAds = (TextView) ViewBindings.findChildViewById(view, R.id.tv_remove_ads);
                                                                                                                    if (tvRemoveAds != null) {
                                                                                                                        id = R.id.vib_icon;
                                                                                                                        ImageView vibIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.vib_icon);
                                                                                                                        if (vibIcon != null) {
                                                                                                                            id = R.id.vib_switch;
                                                                                                                            SwitchCompat vibSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.vib_switch);
                                                                                                                            if (vibSwitch != null) {
                                                                                                                                id = R.id.view_seprator;
                                                                                                                                // The separator is fetched as a plain View with no
                                                                                                                                // cast. Any widget type under this id satisfies the
                                                                                                                                // lookup, unlike the typed lookups around it.
                                                                                                                                View viewSeparator = ViewBindings.findChildViewById(view, R.id.view_seprator);
                                                                                                                                if (viewSeparator != null) {
                                                                                                                                    id = R.id.web_icon;
                                                                                                                                    ImageView webIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.web_icon);
                                                                                                                                    if (webIcon != null) {
                                                                                                                                        id = R.id.webSearchLayout;
                                                                                                                                        RelativeLayout webSearchLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.webSearchLayout);
                                                                                                                                        if (webSearchLayout != null) {
                                                                                                                                            id = R.id.web_swich;
                                                                                                                                            SwitchCompat webSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.web_swich);
                                                                                                                                            if (webSwitch != null) {
                                                                                                                                                // Arguments are positional, and several share a
                                                                                                                                                // type, such as the many RelativeLayouts and
                                                                                                                                                // SwitchCompats. Swapping two of them still compiles
                                                                                                                                                // but binds the wrong view, so keep this order in
                                                                                                                                                // step with the FragmentSettingsBinding constructor.
                                                                                                                                                // The root is cast to ConstraintLayout, so the
                                                                                                                                                // layout's top element must be one.
                                                                                                                                                this.binding = new FragmentSettingsBinding((ConstraintLayout) view, aiSearchLayout, aiSwich, autoSwich, clipSwich, exit, collage, qrImage, watermarkImage, language, autoSearchLayout, privacyPolicy, rateUs, removeAds, saveHistorySwitch, shareApp, soundSwitch, manageSubscription, tvRemoveAds, vibSwitch, viewSeparator, webSwitch);
                                                                                                                                                // Passes a fixed event label to
                                                                                                                                                // UtilsKt.logOncePerValue on every view creation.
                                                                                                                                                // requireActivity would throw IllegalStateException
                                                                                                                                                // if no activity were attached, which the isAdded
                                                                                                                                                // check at the top rules out.
                                                                                                                                                UtilsKt.logOncePerValue(requireActivity(), "Settings_Frag_OnCreate");
                                                                                                                                                // MyApp.isConnected is read once here to decide the
                                                                                                                                                // AI row's visibility. A later change to the flag
                                                                                                                                                // does not show or hide the row until the view is
                                                                                                                                                // built again.
                                                                                                                                                if (MyApp.isConnected) {
                                                                                                                                                    // VISIBLE is set explicitly, so the row shows online
                                                                                                                                                    // whatever visibility the layout declares for it.
                                                                                                                                                    this.binding.aiSearchLayout.setVisibility(View.VISIBLE);
                                                                                                                                                } else {
                                                                                                                                                    Paper.book().read("ai_setting", false);
                                                                                                                                                    this.binding.aiSearchLayout.setVisibility(View.GONE);
                                                                                                                                                }
                                                                                                                                                // Restores the seven switches, each with its own
                                                                                                                                                // default for a key never written. Vib_setting,
                                                                                                                                                // Sound_setting and Save_his_setting default to on;
                                                                                                                                                // Web_setting, ai_setting, auto_setting and
                                                                                                                                                // Clip_setting default to off. Each read is cast to
                                                                                                                                                // Boolean, so a non-Boolean value stored under one
                                                                                                                                                // of these keys would throw ClassCastException.
                                                                                                                                                this.binding.vibSwitch.setChecked(((Boolean) Paper.book().read("Vib_setting", true)).booleanValue());
                                                                                                                                                this.binding.soundSwitch.setChecked(((Boolean) Paper.book().read("Sound_setting", true)).booleanValue());
                                                                                                                                                this.binding.saveHisSwich.setChecked(((Boolean) Paper.book().read("Save_his_setting", true)).booleanValue());
                                                                                                                                                this.binding.webSwich.setChecked(((Boolean) Paper.book().read("Web_setting", false)).booleanValue());
                                                                                                                                                // aiSwich is restored even when its row is hidden
                                                                                                                                                // offline. The stored value is kept and reappears
                                                                                                                                                // once the row is visible again.
                                                                                                                                                this.binding.aiSwich.setChecked(((Boolean) Paper.book().read("ai_setting", false)).booleanValue());
                                                                                                                                                this.binding.autoSwich.setChecked(((Boolean) Paper.book().read("auto_setting", false)).booleanValue());
                                                                                                                                                this.binding.clipSwich.setChecked(((Boolean) Paper.book().read("Clip_setting", false)).booleanValue());
                                                                                                                                                // Reads auto_setting again instead of asking
                                                                                                                                                // autoSwich. Both hold the same value at this point,
                                                                                                                                                // so the auto-search panel starts visible exactly
                                                                                                                                                // when the auto switch starts checked. This is the
                                                                                                                                                // same rule onCheckedChanged applies on each toggle.
                                                                                                                                                if (((Boolean) Paper.book().read("auto_setting", false)).booleanValue()) {
                                                                                                                                                    this.binding.layoutAutoSearch.setVisibility(View.VISIBLE);
                                                                                                                                                } else {
                                                                                                                                                    this.binding.layoutAutoSearch.setVisibility(View.GONE);
                                                                                                                                                }
                                                                                                                                                // Starts SelectLanguageActivity on top of the host
                                                                                                                                                // activity. No result comes back to this fragment.
                                                                                                                                                this.binding.language.setOnClickListener(new View.OnClickListener() {

                                                                                                                                                    public final void onClick(View view) {
                                                                                                                                                        Intent intent = new Intent(SettingsFragment.this.requireActivity(), SelectLanguageActivity.class);
                                                                                                                                                        SettingsFragment.this.startActivity(intent);
                                                                                                                                                        AdsClass adsClass = MyApp.adsClass;
                                                                                                                                                    }
                                                                                                                                                });
                                                                                                                                                // Listeners are attached only after every switch
                                                                                                                                                // holds its stored state. Moving these calls above
                                                                                                                                                // the setChecked block would make restoring state
                                                                                                                                                // fire onCheckedChanged. For the AI, web and auto
                                                                                                                                                // switches that rewrites other keys and toggles
                                                                                                                                                // other switches before the user touches anything.
                                                                                                                                                this.binding.vibSwitch.setOnCheckedChangeListener(this);
                                                                                                                                                this.binding.soundSwitch.setOnCheckedChangeListener(this);
                                                                                                                                                this.binding.saveHisSwich.setOnCheckedChangeListener(this);
                                                                                                                                                this.binding.webSwich.setOnCheckedChangeListener(this);
                                                                                                                                                this.binding.autoSwich.setOnCheckedChangeListener(this);
                                                                                                                                                this.binding.aiSwich.setOnCheckedChangeListener(this);
                                                                                                                                                this.binding.clipSwich.setOnCheckedChangeListener(this);
                                                                                                                                                // These rows use listener classes built from this
                                                                                                                                                // fragment and a fixed integer. What each click does
                                                                                                                                                // is defined in those classes, not here.
                                                                                                                                                this.binding.privacyPolicy.setOnClickListener(new ActionClickListener3(this, 12));
                                                                                                                                                this.binding.shareApp.setOnClickListener(new ActionClickListener5(this, 10));
                                                                                                                                                // purchase is read through UtilsKt.getPreference
                                                                                                                                                // with default false. With no stored value, the
                                                                                                                                                // remove-ads label shows and the manage-subscription
                                                                                                                                                // label is hidden; a stored true swaps the two.
                                                                                                                                                // Either way exactly one of the two labels is
                                                                                                                                                // visible after this block.
                                                                                                                                                if (!((Boolean) UtilsKt.getPreference(requireActivity(), "purchase", false)).booleanValue()) {
                                                                                                                                                    this.binding.tvRemoveAds.setVisibility(View.VISIBLE);
                                                                                                                                                    this.binding.tvManageSubscription.setVisibility(View.GONE);
                                                                                                                                                } else {
                                                                                                                                                    this.binding.tvRemoveAds.setVisibility(View.GONE);
                                                                                                                                                    this.binding.tvManageSubscription.setVisibility(View.VISIBLE);
                                                                                                                                                }
                                                                                                                                                // The removeAds row gets the same listener whichever
                                                                                                                                                // label is showing; only the visible text differs.
                                                                                                                                                this.binding.removeAds.setOnClickListener(new RemoveAdsClickListener(this, 7));
                                                                                                                                                this.binding.rateUs.setOnClickListener(new ActionClickListener(this, 9));
                                                                                                                                                this.binding.exit.setOnClickListener(new SecondaryClickListener(this, 9));
                                                                                                                                                // Each of the three image views opens its own fixed
                                                                                                                                                // address through openUrl. A tap on a device with
                                                                                                                                                // nothing able to open the address simply does
                                                                                                                                                // nothing.
                                                                                                                                                this.binding.ivCollage.setOnClickListener(new View.OnClickListener() {

                                                                                                                                                    public final void onClick(View view) {
                                                                                                                                                        SettingsFragment.this.openUrl("https://play.google.com/store/apps/details?id=screenrecorder.videorecorder.videoeditor.screenshot.free");
                                                                                                                                                    }
                                                                                                                                                });
                                                                                                                                                this.binding.ivQr.setOnClickListener(new View.OnClickListener() {

                                                                                                                                                    public final void onClick(View view) {
                                                                                                                                                        SettingsFragment.this.openUrl("https://play.google.com/store/apps/details?id=com.playvid.video.player.music.player.hd.videos");
                                                                                                                                                    }
                                                                                                                                                });
                                                                                                                                                this.binding.ivWrm.setOnClickListener(new View.OnClickListener() {

                                                                                                                                                    public final void onClick(View view) {
                                                                                                                                                        SettingsFragment.this.openUrl("https://play.google.com/store/apps/details?id=com.docx.documentreader.docviewer.filereader.pdfreader.docxreader");
                                                                                                                                                    }
                                                                                                                                                });
                                                                                                                                                // The binding's root is the view inflated above. The
                                                                                                                                                // fragment's view and every reference in the binding
                                                                                                                                                // therefore belong to one tree.
                                                                                                                                                return this.binding.rootView;
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id then holds that view's id, and
        // getResourceName turns it into the full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }


    /**
     * Sends a VIEW intent for the address and lets the system choose the handler. Any exception
     * from parsing or starting, such as ActivityNotFoundException when nothing can open it, is
     * caught and dropped. Callers get no signal that the open failed.
     */
    public final void openUrl(String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            // Uri.parse does not validate its input, so a malformed address only fails later at
            // startActivity, inside the same try block.
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception unused) {
        }
    }


    /**
     * Dispatches on the id of the switch that changed. CompoundButton notifies only when the
     * checked state really changes. A setChecked call below re-enters this method only when it
     * flips a switch, and calls that set a switch to the state it already has are silent. That is
     * what stops the chains of calls between the AI, web and auto cases from looping.
     */
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            // Example, online, the user turns AI on while web is on. ai_setting becomes true and
            // Web_setting false. aiSwich is already on, so its call is silent. webSwich flips off
            // and re-enters the web_swich case with false, which writes the same two values and
            // then finds both switches already in place.
            case R.id.ai_swich:
                // AI search and web search exclude each other
                Paper.book().write("ai_setting", Boolean.valueOf(isChecked));
                // Web_setting always takes the inverse, so turning AI off turns web on rather than
                // leaving both off.
                Paper.book().write("Web_setting", Boolean.valueOf(!isChecked));
                this.binding.aiSwich.setChecked(isChecked);
                this.binding.webSwich.setChecked(!isChecked);
                return;
            // Online, auto drives AI directly: turning auto on turns AI on and web off, and
            // turning it off does the reverse. Offline, web simply follows auto and AI is left
            // alone, matching the AI row being hidden without a connection.
            case R.id.auto_swich:
                if (MyApp.isConnected) {
                    Paper.book().write("ai_setting", Boolean.valueOf(isChecked));
                    Paper.book().write("Web_setting", Boolean.valueOf(!isChecked));
                    // Example, online, auto turned on with AI off and web on. The keys become ai
                    // true and web false. aiSwich then flips on and runs the ai_swich case, which
                    // flips webSwich off and runs the web_swich case. Both nested cases write the
                    // same values, so the webSwich call on the next line is silent.
                    this.binding.aiSwich.setChecked(isChecked);
                    this.binding.webSwich.setChecked(!isChecked);
                } else {
                    // Offline only the web key and switch follow auto; ai_setting and aiSwich keep
                    // what they held. webSwich flipping here re-enters the offline web_swich case,
                    // which writes auto_setting with this same value.
                    Paper.book().write("Web_setting", Boolean.valueOf(isChecked));
                    this.binding.webSwich.setChecked(isChecked);
                }
                // Written after the nested switch changes. Any nested case that also writes
                // auto_setting writes the same value, so the final stored value is this call's
                // isChecked.
                Paper.book().write("auto_setting", Boolean.valueOf(isChecked));
                // This mirrors the panel rule used in onCreateView.
                this.binding.layoutAutoSearch.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                return;
            // The Clip, history, sound and Vib switches each store only their own key and touch no
            // other switch or key.
            case R.id.clip_swich:
                Paper.book().write("Clip_setting", Boolean.valueOf(isChecked));
                return;
            case R.id.save_his_swich:
                Paper.book().write("Save_his_setting", Boolean.valueOf(isChecked));
                return;
            case R.id.sound_switch:
                Paper.book().write("Sound_setting", Boolean.valueOf(isChecked));
                return;
            case R.id.vib_switch:
                Paper.book().write("Vib_setting", Boolean.valueOf(isChecked));
                return;
            // Online, web and AI stay opposite: Web_setting takes isChecked and ai_setting the
            // reverse, while auto is left unchanged. Offline, web and auto move together instead
            // of web and AI.
            case R.id.web_swich:
                if (MyApp.isConnected) {
                    Paper.book().write("Web_setting", Boolean.valueOf(isChecked));
                    Paper.book().write("ai_setting", Boolean.valueOf(!isChecked));
                    this.binding.aiSwich.setChecked(!isChecked);
                } else {
                    // Example, offline, the user turns web off while auto is on. Both keys become
                    // false, and autoSwich flips off and runs the offline auto_swich case. That
                    // case finds webSwich already off, writes false again and hides the
                    // auto-search panel.
                    Paper.book().write("Web_setting", Boolean.valueOf(isChecked));
                    Paper.book().write("auto_setting", Boolean.valueOf(isChecked));
                    this.binding.autoSwich.setChecked(isChecked);
                }
                this.binding.webSwich.setChecked(isChecked);
                return;
            // Ids without a case land here, and nothing is stored for them.
            default:
                return;
        }
    }
}
