package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters;

import android.view.View;

import androidx.camera.camera2.internal.e1_2;

/**
 * Tapping a language row passes this row's bound position to the adapter's listener, which is cast
 * to e1_2.
 */
public final class LangRowClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final int position;

    public LangRowClickListener(LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((e1_2) adapter.listener).selectLanguage(position);
    }
}
