/*
 * Forwards a tap on a language row's radio button to the adapter's listener with the row's bound
 * position, the same call LangRowClickListener makes for the whole row.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters;

import android.view.View;

import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.PurchaseAndLanguageCallbacks;

public final class LangCheckClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final int position;

    public LangCheckClickListener(LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((PurchaseAndLanguageCallbacks) adapter.listener).selectLanguage(position);
    }
}
