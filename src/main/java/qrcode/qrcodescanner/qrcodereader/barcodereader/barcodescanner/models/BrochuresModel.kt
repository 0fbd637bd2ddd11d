/*
 * Holds a brochure's name together with an Int image value; both fields are mutable.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models

data class BrochuresModel (
    var name: String,
    var image: Int,

)
