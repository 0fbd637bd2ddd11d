package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters;

import android.view.View;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.PurchaseAndLanguageCallbacks;

/**
 * Tapping a language row passes this row's bound position to the adapter's listener, which is cast
 * to PurchaseAndLanguageCallbacks.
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
        ((PurchaseAndLanguageCallbacks) adapter.listener).selectLanguage(position);
    }
}
