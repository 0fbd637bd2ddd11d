/*
 * Listens to an editable text field and asks the card-back fragment to regenerate its output each
 * time an edit leaves non-blank text; the before- and on-change callbacks are left empty.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.cardsviewpagerfragments;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.text.StringsKt;

public final class TextChangeWatcher implements TextWatcher {

    public final CardBackFragment cardBackFragment;

    public TextChangeWatcher(CardBackFragment cardBackFragment) {
        this.cardBackFragment = cardBackFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only rebuild when the text is neither null nor blank
        if (s != null && !StringsKt.isBlank(s)) {
            // Runs after every qualifying edit, so typing five letters one by one calls generator
            // five times, while clearing the field calls it zero times.
            cardBackFragment.generator();
        }
    }
}
