package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.activities;

public final class PurchaseAcknowledgeListener implements a3.b_2 {

}
