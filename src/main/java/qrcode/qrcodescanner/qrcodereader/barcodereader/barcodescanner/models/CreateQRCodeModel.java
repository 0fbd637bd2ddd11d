/*
 * Small mutable descriptor of a code type to create: a type name, a heading and an integer
 * image_type. Three constructors cover full, empty and type-only setup; fields left unset stay
 * null, or 0 for image_type.
 */
package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models;

public class CreateQRCodeModel {
    public String create_type;
    public String qr_heading;
    public int image_type;

    /**
     * Takes image_type first, the reverse of the field declaration order.
     */
    public CreateQRCodeModel(int image_type,String qr_heading, String create_type) {
        this.image_type = image_type;
        this.qr_heading = qr_heading;
        this.create_type = create_type;
    }

    public CreateQRCodeModel() {
    }

    public CreateQRCodeModel(String create_type) {
        this.create_type = create_type;
    }

    public String getCreate_type() {
        return create_type;
    }

    public int getImage_type() {
        return image_type;
    }

    public String getQr_heading() {
        return qr_heading;
    }

    public void setCreate_type(String create_type) {
        this.create_type = create_type;
    }

    public void setImage_type(int image_type) {
        this.image_type = image_type;
    }

    public void setQr_heading(String qr_heading) {
        this.qr_heading = qr_heading;
    }
}
