// Stand-in for ML Kit's native barcode detector (libbarhopper can't load on the host JVM): decodes
// the picture with zxing and answers with ML Kit Barcode values (see ZxingBarcodeSource). A camera
// frame is read from its luma plane, a bitmap from its pixels. No code found: an empty list, as
// ML Kit answers.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

final class ZxingBarcodeScanner implements BarcodeScanner {
    private boolean closed;

    @Override
    public Task<List<Barcode>> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("This detector is already closed!"));
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(luminance(image))), hints);
            return Tasks.forResult(Collections.singletonList(new Barcode(new ZxingBarcodeSource(result))));
        } catch (ReaderException notFound) {
            return Tasks.forResult(Collections.emptyList());
        }
    }

    private static LuminanceSource luminance(InputImage image) {
        Image mediaImage = image.getMediaImage();
        if (mediaImage != null) {
            Image.Plane luma = mediaImage.getPlanes()[0];
            ByteBuffer buffer = luma.getBuffer();
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            return new PlanarYUVLuminanceSource(data, luma.getRowStride(), image.getHeight(), 0, 0,
                    image.getWidth(), image.getHeight(), false);
        }
        Bitmap bitmap = image.getBitmapInternal();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
    }

    @Override
    public void close() {
        closed = true;
    }
}
