/*
 * Reads a QR or bar code, either live from the camera preview or from a photo picked through
 * ACTION_GET_CONTENT, and acts on its text. The scanner view runs only between onResume and
 * onPause, and it is given this activity as its result handler on each resume. loadBitmap decodes
 * a picked photo at reduced size and hands it to the same scanner. Both paths end in handleResult,
 * which closes the screen whatever the text holds.
 */
package com.evretro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evretro.util.LinkRouter;
import com.evretro.widget.ZXingScannerView;
import com.google.zxing.Result;
import com.almenix.lib.util.ToastUtil;

import java.io.InputStream;

/**
 * Scans a QR or bar code with the camera, or from a picked photo, and opens what it holds: an app
 * link in its screen, a web address in the web page, any other text as a message.
 */
public class CodeCaptureActivity extends BaseSimpleActivity implements ZXingScannerView.ResultHandler {

    /**
     * Tags the photo pick so that onActivityResult ignores the results of any other request.
     */
    private static final int REQUEST_CODE_PICK_PHOTO = 1;

    @BindView(R.id.code_capture_preview)
    ZXingScannerView mScannerView;
    @BindView(R.id.code_capture_picture_btn)
    ImageButton capturePictureBtn;
    @BindView(R.id.code_capture_light_btn)
    ImageButton captureLightBtn;
    @BindView(R.id.code_capture_mode_group)
    RadioGroup captureModeGroup;
    @BindView(R.id.code_capture_container)
    RelativeLayout captureContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_capture);
        ButterKnife.bind(this);
    }

    @Override
    public String getPageName() {
        return "page_code_capture";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set again on every resume, before the camera starts delivering results.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released whenever the screen leaves the foreground.
        mScannerView.stopCamera();
    }

    @OnClick(R.id.code_capture_picture_btn)
    protected void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
    }

    @OnClick(R.id.code_capture_light_btn)
    protected void toggleLight() {
        mScannerView.toggleFlash();
        // The button's selected state is read back from the scanner after the toggle, so it shows
        // the flash state actually in effect.
        captureLightBtn.setSelected(mScannerView.getFlash());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing intent or an intent without a URI is ignored without any
        // message.
        if (requestCode == REQUEST_CODE_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Result result = mScannerView.decodeBitmap(loadBitmap(data.getData()));
            if (result != null) {
                handleResult(result);
            } else {
                // Shown when the scanner finds no code in the picked image.
                ToastUtil.showResId(this, R.string.error_msg_code_capture_not_found);
            }
        }
    }

    /**
     * Decodes the picked image, scaled down to about 1024 pixels on its longer side; null when it
     * cannot be read.
     */
    private Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size; no pixels are allocated.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // The sample size doubles until the longer side divided by it is at most 1024. A
            // 4000x3000 photo goes 1 (4000), 2 (2000), 4 (1000), so it decodes at about 1000x750.
            int sampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1024) sampleSize *= 2;
            // New options leave inJustDecodeBounds off. The stream must be opened again because
            // the first one was already read and closed.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            // Any failure, such as a URI that cannot be opened, gives null.
            return null;
        }
    }

    /**
     * The checks run in order: the app's link router first, then http or https addresses, which
     * open in the web page screen, and anything else is shown as plain text. Every branch closes
     * the scanner.
     */
    @Override
    public void handleResult(Result rawResult) {
        String text = rawResult.getText();
        if (LinkRouter.handleLink(text, this, getPageName())) {
            finish();
        } else if (URLUtil.isNetworkUrl(text)) {
            Intent intent = new Intent(this, WebClientActivity.class);
            intent.setData(Uri.parse(text));
            startActivity(intent);
            finish();
        } else {
            ToastUtil.showText(this, text);
            finish();
        }
    }
}
