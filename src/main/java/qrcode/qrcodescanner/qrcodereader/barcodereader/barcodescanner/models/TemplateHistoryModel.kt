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
    ) {
    // The template's entry in the "save_generated_template" list, which the history delete keeps
    // in step; empty while no screen gives a template an id.
    var id: String = ""
}
