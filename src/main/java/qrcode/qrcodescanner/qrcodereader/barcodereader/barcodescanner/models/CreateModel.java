/*
 * Plain mutable holder for one created code: a type label, the rendered image as raw bytes, the
 * encoded text, a timestamp string and the CreateQRCodeModel describing how it was made. Fields
 * are public and also have getters and setters, so both paths read and change the same state.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models;

public class CreateModel {
    public String created_type;
    /**
     * The array reference is stored as given and the getter returns that same array, so writing
     * into it changes this model.
     */
    public byte[] qr_image;
    public String string_data;
    public String timestamp;
    public CreateQRCodeModel createQRModel;


    /**
     * Argument order differs from field order: the nested model comes fourth and the timestamp
     * last.
     */
    public CreateModel(String created_type, byte[] qr_image, String string_data, CreateQRCodeModel createQRModel, String timestamp) {
        this.created_type = created_type;
        this.qr_image = qr_image;
        this.string_data = string_data;
        this.createQRModel = createQRModel;
        this.timestamp = timestamp;
    }

    public CreateQRCodeModel getCreateQRModel() {
        return createQRModel;
    }

    public String getCreated_type() {
        return created_type;
    }

    public byte[] getQr_image() {
        return qr_image;
    }

    public String getString_data() {
        return string_data;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setCreateQRModel(CreateQRCodeModel createQRModel) {
        this.createQRModel = createQRModel;
    }

    public void setCreated_type(String created_type) {
        this.created_type = created_type;
    }

    public void setQr_image(byte[] qr_image) {
        this.qr_image = qr_image;
    }

    public void setString_data(String string_data) {
        this.string_data = string_data;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
