/*
 * Scans barcodes from camera preview frames with a ZXing MultiFormatReader, on top of a
 * BarcodeScannerView base, and can also decode a still Bitmap. Each preview frame is rotated when
 * needed, cropped to the framing rectangle, and decoded. A hit stops the preview and goes to the
 * ResultHandler, while a miss asks the camera for one more frame. The reader is built in the
 * constructors and rebuilt by setFormats, so a format change applies to later frames.
 */
package com.evretro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;

import com.google.zxing.DecodeHintType;

import me.dm7.barcodescanner.core.BarcodeScannerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ZXingScannerView extends BarcodeScannerView {

    public interface ResultHandler {
        public void handleResult(com.google.zxing.Result rawResult);
    }

    private com.google.zxing.MultiFormatReader reader;
    private List<com.google.zxing.BarcodeFormat> formats;

    /**
     * Default format list used while no list has been set; it is static, mutable and shared by all
     * instances.
     */
    public static final List<com.google.zxing.BarcodeFormat> SUPPORTED_FORMATS = new ArrayList<>();
    private ResultHandler resultHandler;

    static {
        SUPPORTED_FORMATS.add(com.google.zxing.BarcodeFormat.UPC_A);
        SUPPORTED_FORMATS.add(com.google.zxing.BarcodeFormat.UPC_E);
        SUPPORTED_FORMATS.add(com.google.zxing.BarcodeFormat.EAN_13);
        SUPPORTED_FORMATS.add(com.google.zxing.BarcodeFormat.EAN_8);
        SUPPORTED_FORMATS.add(com.google.zxing.BarcodeFormat.RSS_14);
        SUPPORTED_FORMATS.add(com.google.zxing.BarcodeFormat.CODE_39);
        SUPPORTED_FORMATS.add(com.google.zxing.BarcodeFormat.CODE_93);
        SUPPORTED_FORMATS.add(com.google.zxing.BarcodeFormat.CODE_128);
        SUPPORTED_FORMATS.add(com.google.zxing.BarcodeFormat.ITF);
        SUPPORTED_FORMATS.add(com.google.zxing.BarcodeFormat.CODABAR);
        SUPPORTED_FORMATS.add(com.google.zxing.BarcodeFormat.QR_CODE);
        SUPPORTED_FORMATS.add(com.google.zxing.BarcodeFormat.DATA_MATRIX);
        SUPPORTED_FORMATS.add(com.google.zxing.BarcodeFormat.PDF_417);
    }

    public ZXingScannerView(Context context) {
        super(context);
        initReader();
    }

    public ZXingScannerView(Context context, AttributeSet set) {
        super(context, set);
        initReader();
    }

    private void initReader() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // The hint holds the current format collection, which is the shared SUPPORTED_FORMATS when
        // no list was set.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, getFormats());
        reader = new com.google.zxing.MultiFormatReader();
        reader.setHints(hints);
    }

    public com.google.zxing.PlanarYUVLuminanceSource buildPlanarSource(byte[] data, int width, int height) {
        // The framing rectangle is computed for this frame size; without one there is nothing to
        // crop and null is returned.
        Rect rect = getFramingRectInPreview(width, height);
        if (rect == null) {
            return null;
        }
        com.google.zxing.PlanarYUVLuminanceSource source = null;

        // Any exception from the constructor, such as a crop that does not fit the frame, is
        // swallowed and gives null.
        try {
            source = new com.google.zxing.PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                    rect.width(), rect.height(), false);
        } catch (Exception e) { }

        return source;

    }

    /**
     * A null bitmap, or no code found, returns null. Pixels are copied row by row as packed ARGB
     * ints with a stride equal to the width.
     */
    public com.google.zxing.Result decodeBitmap(Bitmap bitmap) {
        com.google.zxing.Result rawResult = null;
        if(bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            com.google.zxing.RGBLuminanceSource source = new com.google.zxing.RGBLuminanceSource(width, height, pixels);
            com.google.zxing.BinaryBitmap binaryBitmap = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));
            try {
                rawResult = reader.decodeWithState(binaryBitmap);
            } catch(com.google.zxing.ReaderException e) {
            } finally {
                // Reset in finally so state from this attempt never carries into the next decode.
                reader.reset();
            }
        }
        return rawResult;
    }

    public Collection<com.google.zxing.BarcodeFormat> getFormats() {
        if(formats == null) {
            return SUPPORTED_FORMATS;
        }
        return formats;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The preview size is read from the camera parameters on every frame.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;

        // Rotate the preview frame
        int rotationCount = me.dm7.barcodescanner.core.DisplayUtils.getScreenOrientation(getContext());
        // For rotation 1, the first width * height bytes are rotated 90 degrees clockwise: pixel
        // (x, y) lands at row x, column height - 1 - y. With width 4 and height 3, pixel (0, 0)
        // moves to index 2.
        if(rotationCount == 1) {
            byte[] rotatedData = new byte[data.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++)
                    rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
            data = rotatedData;
            // Width and height swap so cropping uses the rotated frame's dimensions.
            int tmp = width;
            width = height;
            height = tmp;
        }

        com.google.zxing.Result rawResult = null;
        com.google.zxing.PlanarYUVLuminanceSource source = buildPlanarSource(data, width, height);

        if (source != null) {
            com.google.zxing.BinaryBitmap bitmap = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));
            try {
                // These three failures all leave rawResult null and count as a miss.
                rawResult = reader.decodeWithState(bitmap);
            } catch (com.google.zxing.ReaderException re) {
            } catch (NullPointerException npe) {
            } catch (ArrayIndexOutOfBoundsException aoe) {

            } finally {
                reader.reset();
            }

        }

        final com.google.zxing.Result finalRawResult = rawResult;

        if (finalRawResult != null) {
            // A hit stops the preview before handing the result on; with no handler set, the
            // result is dropped.
            stopCameraPreview();
            if (resultHandler != null) {
                resultHandler.handleResult(finalRawResult);
            }
        } else {
            // A miss registers this view for exactly one more frame, so scanning continues frame
            // by frame until a code is found.
            camera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * A null list restores the default formats; the reader is rebuilt at once.
     */
    public void setFormats(List<com.google.zxing.BarcodeFormat> formats) {
        this.formats = formats;
        initReader();
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }
}
