package encoding

import com.google.zxing.qrcode.QRCodeWriter

/** zxing's QR encoder under the name the card back calls it. */
typealias QrMatrixWriter = QRCodeWriter
