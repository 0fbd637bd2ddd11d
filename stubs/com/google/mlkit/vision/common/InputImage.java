// Stand-in for ML Kit's InputImage. The served one (vision-common) can't be built here: each
// factory logs through MlKitContext, which needs ML Kit's component registry and telemetry
// transport set up by its init provider. This one only carries the picture to the stand-in
// detector (com.google.mlkit.vision.barcode.BarcodeScanning): a camera frame (media image) or a
// decoded bitmap.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class InputImage {
    private final Bitmap bitmap;
    private final Image mediaImage;
    private final int width;
    private final int height;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, Image mediaImage, int width, int height, int rotationDegrees) {
        this.bitmap = bitmap;
        this.mediaImage = mediaImage;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        if (image == null) {
            throw new NullPointerException("Please provide a valid image");
        }
        return new InputImage(null, image, image.getWidth(), image.getHeight(), rotationDegrees);
    }

    public static InputImage fromFilePath(Context context, Uri imageUri) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(imageUri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Could not decode " + imageUri);
        }
        return new InputImage(bitmap, null, bitmap.getWidth(), bitmap.getHeight(), 0);
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    public Image getMediaImage() {
        return mediaImage;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
