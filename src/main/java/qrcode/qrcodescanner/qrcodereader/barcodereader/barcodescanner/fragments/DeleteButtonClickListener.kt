package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.fragments

/**
 * Told when the user confirms a DeleteDialog.
 */
interface DeleteButtonClickListener {
    fun onDeleteButton()
}
