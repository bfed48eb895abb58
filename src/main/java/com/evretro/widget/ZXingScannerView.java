package com.evretro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;

import com.d.a.e_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Camera barcode scanner: decodes preview frames inside the framing rect and stops the preview on
 * the first hit.
 */
public class ZXingScannerView extends BarcodeScannerView {

    public interface ResultHandler {
        public void handleResult(com.d.a.n rawResult);
    }

    private com.d.a.h reader;
    private List<com.d.a.a_2> formats;

    public static final List<com.d.a.a_2> SUPPORTED_FORMATS = new ArrayList<>();
    private ResultHandler resultHandler;

    static {
        SUPPORTED_FORMATS.add(com.d.a.a_2.UPC_A);
        SUPPORTED_FORMATS.add(com.d.a.a_2.UPC_E);
        SUPPORTED_FORMATS.add(com.d.a.a_2.EAN_13);
        SUPPORTED_FORMATS.add(com.d.a.a_2.EAN_8);
        SUPPORTED_FORMATS.add(com.d.a.a_2.RSS_14);
        SUPPORTED_FORMATS.add(com.d.a.a_2.CODE_39);
        SUPPORTED_FORMATS.add(com.d.a.a_2.CODE_93);
        SUPPORTED_FORMATS.add(com.d.a.a_2.CODE_128);
        SUPPORTED_FORMATS.add(com.d.a.a_2.ITF);
        SUPPORTED_FORMATS.add(com.d.a.a_2.CODABAR);
        SUPPORTED_FORMATS.add(com.d.a.a_2.QR_CODE);
        SUPPORTED_FORMATS.add(com.d.a.a_2.DATA_MATRIX);
        SUPPORTED_FORMATS.add(com.d.a.a_2.PDF_417);
    }

    public ZXingScannerView(Context context) {
        super(context);
        initReader();
    }

    public ZXingScannerView(Context context, AttributeSet set) {
        super(context, set);
        initReader();
    }

    /**
     * Reader hints are built from the current format list, so the reader must be rebuilt whenever
     * the formats change.
     */
    private void initReader() {
        Map<e_2, Object> hints = new EnumMap<>(e_2.class);
        hints.put(e_2.POSSIBLE_FORMATS, getFormats());
        reader = new com.d.a.h();
        reader.a(hints);
    }

    public com.d.a.j buildPlanarSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview(width, height);
        if (rect == null) {
            // Without a framing rect no source is built and the frame is skipped, which leads to a
            // retry.
            return null;
        }
        com.d.a.j source = null;

        try {
            source = new com.d.a.j(data, width, height, rect.left, rect.top,
                    rect.width(), rect.height(), false);
        } catch (Exception e) { }

        return source;

    }

    public com.d.a.n decodeBitmap(Bitmap bitmap) {
        com.d.a.n rawResult = null;
        if(bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One int per pixel; large bitmaps allocate width*height ints.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            com.d.a.k source = new com.d.a.k(width, height, pixels);
            com.d.a.c_2 binaryBitmap = new com.d.a.c_2(new com.d.a.b.j(source));
            try {
                rawResult = reader.a(binaryBitmap);
            } catch(com.d.a.m e) {
            } finally {
                // The reader is reset after every attempt, success or not, so state from one image
                // does not carry over to the next.
                reader.a();
            }
        }
        return rawResult;
    }

    /**
     * A null format list means all SUPPORTED_FORMATS.
     */
    public Collection<com.d.a.a_2> getFormats() {
        if(formats == null) {
            return SUPPORTED_FORMATS;
        }
        return formats;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;

        // Rotate the preview frame
        int rotationCount = me.dm7.barcodescanner.core.b_2.a(getContext());
        // Rotates the frame a quarter turn by moving luminance bytes: source (x,y) goes to row x,
        // column height-y-1. Width and height are then swapped to match.
        if(rotationCount == 1) {
            byte[] rotatedData = new byte[data.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++)
                    rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
            data = rotatedData;
            int tmp = width;
            width = height;
            height = tmp;
        }

        com.d.a.n rawResult = null;
        com.d.a.j source = buildPlanarSource(data, width, height);

        if (source != null) {
            com.d.a.c_2 bitmap = new com.d.a.c_2(new com.d.a.b.j(source));
            try {
                rawResult = reader.a(bitmap);
            } catch (com.d.a.m re) {
            } catch (NullPointerException npe) {
            } catch (ArrayIndexOutOfBoundsException aoe) {

            } finally {
                reader.a();
            }

        }

        final com.d.a.n finalRawResult = rawResult;

        if (finalRawResult != null) {
            // The preview stops before the handler runs; scanning only resumes when the preview is
            // restarted.
            stopCameraPreview();
            if (resultHandler != null) {
                resultHandler.handleResult(finalRawResult);
            }
        } else {
            // One-shot callbacks are re-armed each frame, so at most one frame is processed at a
            // time.
            camera.setOneShotPreviewCallback(this);
        }
    }

    public void setFormats(List<com.d.a.a_2> formats) {
        this.formats = formats;
        initReader();
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }
}
