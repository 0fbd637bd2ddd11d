package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities

import kotlinx.coroutines.delay

/**
 * Saves whichever bitmaps are non-null for the current "source": front then back for the card
 * layouts, and only backsideBitmap for the brochure layouts. Any other source saves nothing.
 */
suspend fun SaveCardActivity.saveCard() {
    val cardType = sharedPreferences.getString("source", "cardmain")
    if (cardType == "cardmain") {
        if (frontsideBitmap != null) saveImage(frontsideBitmap!!)
        // saveImage names files by the millisecond: the back waits one, so it doesn't replace the front.
        delay(1)
        if (backsideBitmap != null) saveImage(backsideBitmap!!)
    } else if (cardType == "cardresult") {
        if (frontsideBitmap != null) saveImage(frontsideBitmap!!)
        // saveImage names files by the millisecond: the back waits one, so it doesn't replace the front.
        delay(1)
        if (backsideBitmap != null) saveImage(backsideBitmap!!)

    } else if (cardType == "brochuremain") {
        if (backsideBitmap != null) saveImage(backsideBitmap!!)
    } else if (cardType == "brochureresult") {
        if (backsideBitmap != null) saveImage(backsideBitmap!!)
    }
}
