/*
 * Mutable record of one scan result: type and data strings, a boxed star flag, the ML Kit Barcode
 * it came from, a path string and a timestamp string. Every field is public and also has a getter
 * and setter.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models;

import com.google.mlkit.vision.barcode.common.Barcode;

public class ScannerModel {
    public String type;
    public String data;
    /**
     * Boxed Boolean, so it can be null; unboxing a null star in a plain condition throws
     * NullPointerException.
     */
    public Boolean star;
    /**
     * Stored as passed to the constructor or setter, so it holds null when none was given; nothing
     * here checks it.
     */
    public Barcode barcode;
    public String path;
    public String timestamp;

    public ScannerModel(String type, String data, Boolean star, Barcode barcode, String path, String timestamp) {
        this.type = type;
        this.data = data;
        this.star = star;
        this.barcode = barcode;
        this.path = path;
        this.timestamp = timestamp;
    }

    public Barcode getBarcode() {
        return barcode;
    }

    public String getData() {
        return data;
    }

    public Boolean getStar() {
        return star;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public void setBarcode(Barcode barcode) {
        this.barcode = barcode;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Sets path, which getPath reads back.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public void setStar(Boolean star) {
        this.star = star;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }
}
