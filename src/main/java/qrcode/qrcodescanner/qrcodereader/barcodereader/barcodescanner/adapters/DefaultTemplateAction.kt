package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.adapters

internal object DefaultTemplateAction : () -> Unit {
    /**
     * Shared no-op default wherever a template action is required.
     */
    override operator fun invoke() {
        // Default action: does nothing.
    }
}
