package qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner.models;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.ByteArrayOutputStream;

/**
 * Lets Paper keep a Bitmap, as the QR image handed to the brochure editor under "code_img" is: a
 * Bitmap's own fields point at native memory, so it is stored as PNG bytes instead.
 */
public final class BitmapSerializer extends Serializer<Bitmap> {
    @Override
    public void write(Kryo kryo, Output output, Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] bytes = stream.toByteArray();
        output.writeInt(bytes.length);
        output.writeBytes(bytes);
    }

    @Override
    public Bitmap read(Kryo kryo, Input input, Class<Bitmap> type) {
        byte[] bytes = input.readBytes(input.readInt());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
