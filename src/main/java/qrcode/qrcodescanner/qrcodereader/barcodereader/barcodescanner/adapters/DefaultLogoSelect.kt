/*
 * A no-op (Int) -> Unit, usable where a logo-selection callback is required.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters

internal object DefaultLogoSelect : (Int) -> Unit {
    override operator fun invoke(arg: Int) {
        // Default listener: does nothing.
    }
}
