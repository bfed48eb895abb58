/*
 * Creates a QR code with ZXing, saves it as a PNG in the activity's cache directory, and gives it
 * to CodeCaptureActivity as the result of the picture picker it starts. The native graphics mode
 * gives the bitmap real pixels and real PNG encoding for the scanner to decode. The test then
 * checks that the link in the code leads to ActivitiesDetailActivity.
 */
package com.evretro.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.evretro.ActivitiesDetailActivity;
import com.evretro.CodeCaptureActivity;
import com.evretro.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Scanning a QR code from a picked photo opens the screen of the app link that it holds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CodeCaptureTest {

    @Test
    public void pickedPhotoOfAnActivityCodeOpensTheActivity() throws Exception {
        CodeCaptureActivity capture = Robolectric.buildActivity(CodeCaptureActivity.class).setup().get();
        BitMatrix code = new QRCodeWriter().encode("https://m.eventhub.example/activities/detail/7", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        // The 240x240 bit matrix is copied into the bitmap one pixel at a time, black where a
        // module is set and white elsewhere.
        for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) bitmap.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        File photo = new File(capture.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless and ignores the quality value, so the code survives the round trip
            // through the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Screens.click(capture, R.id.code_capture_picture_btn);
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        // The picker's own request is answered with a file URI of the saved photo.
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // Only the class of the started screen is checked, not the id carried in the link.
        assertEquals(ActivitiesDetailActivity.class.getName(), Screens.started().getComponent().getClassName());
    }
}
