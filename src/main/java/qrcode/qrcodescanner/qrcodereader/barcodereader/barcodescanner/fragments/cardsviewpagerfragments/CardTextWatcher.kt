/*
 * Copies the edited text into the shared CardActivity.companyName after each change; the two other
 * callbacks do nothing.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments.cardsviewpagerfragments

import android.text.Editable
import android.text.TextWatcher
import qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities.CardActivity

class CardTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        // Blank or cleared input is skipped, so deleting all the text keeps the last non-blank
        // name.
        if (editable != null && !editable.isNullOrBlank()) {
            CardActivity.companyName = editable.toString()
        }
    }

}
