package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models

/**
 * The timestamp is kept as a String, so any ordering by it compares text, not numbers.
 */
data class TemplateHistoryModel (
    var type: String,
    var data: String,
    var path: String,
    var path2: String,
    var timestamp: String,
    )
