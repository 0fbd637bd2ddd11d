package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments;

import androidx.fragment.app.Fragment;

/**
 * Holds the flag MyApp.onMoveToForeground reads: while it is true no app-open ad is shown.
 */
public class AdSuppressFragment extends Fragment {
    public static boolean suppressAppOpenAd = false;
}
