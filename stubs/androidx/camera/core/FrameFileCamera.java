// Stand-in for the camera device (CameraX and a real camera can't be had here). Its frames come
// from an image file named by the system property "camera.frames" (e.g.
// -Dcamera.frames=/path/to/code.png): every 100 ms, while the bound lifecycle is at least
// STARTED and the last frame has been closed, the file is read (again when it changed) and handed
// to the ImageAnalysis analyzer as a YUV_420_888 frame whose luma plane holds the picture. No
// property or no readable image: no frames. The torch switch is kept as state.
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.imageio.ImageIO;

public final class FrameFileCamera implements Camera, CameraControl {
    public static final String FRAMES_PROPERTY = "camera.frames";
    static final long FRAME_INTERVAL_MS = 100L;

    private final LifecycleOwner owner;
    private ImageAnalysis analysis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextFrame = this::nextFrame;
    private boolean open = true;
    private boolean frameInFlight;
    private boolean torchOn;

    private String framePath;
    private long frameModified;
    private Frame frame;

    public FrameFileCamera(LifecycleOwner owner, UseCase... useCases) {
        this.owner = owner;
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysis) {
                analysis = (ImageAnalysis) useCase;
            }
        }
        handler.postDelayed(nextFrame, FRAME_INTERVAL_MS);
    }

    public void close() {
        open = false;
        handler.removeCallbacks(nextFrame);
    }

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public void enableTorch(boolean torch) {
        // Only the flag is recorded, and no light changes or result is returned, unlike CameraX,
        // whose enableTorch returns a ListenableFuture that completes once the torch has switched.
        torchOn = torch;
    }

    private void nextFrame() {
        if (!open) {
            return;
        }
        Lifecycle.State state = owner.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            open = false;
            return;
        }
        if (state.isAtLeast(Lifecycle.State.STARTED) && !frameInFlight && analysis != null && analysis.analyzer != null) {
            Frame current = readFrame();
            if (current != null) {
                frameInFlight = true;
                ImageAnalysis target = analysis;
                FrameProxy proxy = new FrameProxy(current);
                target.executor.execute(() -> target.analyzer.analyze(proxy));
            }
        }
        handler.postDelayed(nextFrame, FRAME_INTERVAL_MS);
    }

    private Frame readFrame() {
        String path = System.getProperty(FRAMES_PROPERTY);
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        if (path.equals(framePath) && file.lastModified() == frameModified && frame != null) {
            return frame;
        }
        try {
            BufferedImage image = ImageIO.read(file);
            if (image == null) {
                return null;
            }
            frame = new Frame(image);
            framePath = path;
            frameModified = file.lastModified();
            return frame;
        } catch (IOException e) {
            return null;
        }
    }

    /** One picture as luma (Y) bytes, BT.601 weights. */
    private static final class Frame {
        final int width;
        final int height;
        final byte[] luma;

        Frame(BufferedImage image) {
            width = image.getWidth();
            height = image.getHeight();
            luma = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int rgb = image.getRGB(x, y);
                    int r = (rgb >> 16) & 0xFF;
                    int g = (rgb >> 8) & 0xFF;
                    int b = rgb & 0xFF;
                    luma[y * width + x] = (byte) ((r * 299 + g * 587 + b * 114) / 1000);
                }
            }
        }
    }

    private final class FrameProxy implements ImageProxy, ImageInfo {
        private final FrameImage image;
        private boolean closed;

        FrameProxy(Frame frame) {
            image = new FrameImage(frame);
        }

        @Override
        public Image getImage() {
            return image;
        }

        @Override
        public ImageInfo getImageInfo() {
            return this;
        }

        @Override
        public int getRotationDegrees() {
            // Always 0 here, unlike CameraX, where this gives the rotation needed to make the
            // frame upright for the target rotation.
            return 0;
        }

        @Override
        public void close() {
            if (!closed) {
                closed = true;
                frameInFlight = false;
            }
        }
    }

    private static final class FrameImage extends Image {
        private final Frame frame;
        private final long timestamp = System.nanoTime();
        private final Plane[] planes;

        FrameImage(Frame frame) {
            this.frame = frame;
            int chromaWidth = (frame.width + 1) / 2;
            byte[] chroma = new byte[chromaWidth * ((frame.height + 1) / 2)];
            Arrays.fill(chroma, (byte) 128);
            // Both chroma planes share one array filled with 128, so every frame is gray, unlike a
            // real camera's U and V planes, which carry colour.
            planes = new Plane[] {
                    new FramePlane(frame.luma, frame.width), new FramePlane(chroma, chromaWidth), new FramePlane(chroma, chromaWidth)};
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return frame.width;
        }

        @Override
        public int getHeight() {
            return frame.height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
        }
    }

    private static final class FramePlane extends Image.Plane {
        private final byte[] data;
        private final int rowStride;

        FramePlane(byte[] data, int rowStride) {
            this.data = data;
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return ByteBuffer.wrap(data).asReadOnlyBuffer();
        }
    }
}
