// Stand-in for ML Kit's BarcodeScanning entry point. The real getClient goes through ML Kit's
// component registry to the native detector (libbarhopper), which can't load on the host JVM;
// this one returns a detector that decodes with zxing (ZxingBarcodeScanner).
package com.google.mlkit.vision.barcode;

public class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return new ZxingBarcodeScanner();
    }
}
