/*
 * Runs a hold-to-capture camera screen: the caller passes an output path, a captureSupport value
 * (0 to 2), a video config and a minimum video length, and gets back a MediaItem in the
 * "captureResult" extra. Pressing the outer ring plays a press animation whose end calls
 * startCapture; releasing plays a release animation whose end calls finishCapture, which keeps the
 * recording or falls back to a still picture based on elapsed time. Camera listener callbacks
 * store the result and post to the main-thread handler, which shows a preview with accept and
 * decline buttons. Accepting runs SaveCaptureTask and finishes the activity; declining restarts
 * the camera. Shared flags such as captureStartTime, cameraStarted and cameraShouldStart keep
 * these steps in order.
 */
package com.almenix.album;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.stream.StreamByteArrayLoader;
import com.evretro.ijkplayer.widget.IjkVideoView;
import com.evretro.permission.PermissionHelper;
import com.flurgle.camerakit.CameraListener;
import com.flurgle.camerakit.CameraView;
import com.flurgle.camerakit.i;
import com.flurgle.camerakit.l;
import com.flurgle.camerakit.o;
import com.almenix.album.model.MediaItem;
import com.almenix.lib.view.animation.SizeAnimation;
import com.almenix.lib.widget.CircleProgressView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CameraActivity extends AppCompatActivity {
    /**
     * Handler message codes: progress ticks come from the Timer thread, tip hiding is posted with
     * a delay, and photo previews are posted from the camera callbacks.
     */
    private final static int HANDLER_WHAT_PROGRESS_TICK=0;
    private final static int HANDLER_WHAT_HIDE_CAPTURE_TIP=1;
    private final static int HANDLER_WHAT_PREVIEW_PHOTO=2;

    /**
     * Delay in milliseconds between showing the capture tip and the queued message that hides it.
     */
    private final static int CAPTURE_TIP_EXPIRED_TIME=2000;

    private IjkVideoView previewVideo;
    private View previewBottomActions;
    private ImageView previewImage;
    private CircleProgressView progressView;
    private TextView timeView;
    private View captureInnerImage;
    private View captureOuterImage;
    private View captureButton;

    private View captureProgressView;
    private View resultProgressView;
    private TextView captureTipView;
    private Toolbar toolbar;

    private CameraView cameraView;
    private View acceptButton;
    private View declineButton;
    private View changeButton;

    /**
     * Pixel sizes read from dimension resources: the press animation grows the rings toward
     * innerBgSize and outerBgScaleSize, and the release animation returns them to
     * captureInnerBgWidth and outerBgSize.
     */
    private int captureInnerBgWidth;
    private int innerBgSize;
    private int outerBgSize;
    private int outerBgScaleSize;

    /**
     * Path that accepted image bytes are written to; onCreate finishes the activity when it is
     * empty.
     */
    private String capturePhotoOutput;
    /**
     * Clamped to 0..2 in onCreate; 1 skips the cameraView.e() branch in startCapture, 2 shows a
     * "too short" toast instead of taking a picture, and 0 is the only value that shows the
     * capture tip.
     */
    private int captureSupport;

    private o videoCaptureConfig;
    /**
     * Recordings shorter than this many milliseconds are discarded in finishCapture; defaults to
     * 3000.
     */
    private long minVideoCaptureTime;

    /**
     * SystemClock.elapsedRealtime() at the start of a capture and 0 when idle, so a value above 0
     * means a capture is running; both the touch handler and startCapture use it as a guard.
     */
    private long captureStartTime=0;

    private boolean videoPlaying;

    /**
     * When true, the video callback deletes the file it receives instead of previewing it;
     * startCapture and finishCapture set it.
     */
    private boolean shouldIgnoreVideoTokenCallback=false;
    /**
     * onResume restarts the camera only while this is true; showing a preview or accepting clears
     * it, and hidePreviewActions sets it again.
     */
    private boolean cameraShouldStart=true;
    /**
     * Controls whether onDestroy deletes videoFile; accepting, or a successful save, clears it so
     * the returned video survives.
     */
    private boolean deleteVideoFileWhenDestroy =true;
    /**
     * Guard for startCapture and stopCamera, also kept in step by the camera listener's a() and
     * b() callbacks.
     */
    private boolean cameraStarted=false;
    /**
     * Set when finishCapture calls cameraView.d(); showPicturePreview then calls stopCamera once
     * and clears it.
     */
    private boolean cameraStopSequence;

    /**
     * Built with the no-argument Handler constructor while the activity is created, so messages
     * sent from the Timer thread run on the main thread where views may be touched.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_WHAT_PROGRESS_TICK:
                    progressView.setVisibility(View.VISIBLE);
                    timeView.setVisibility(View.VISIBLE);
                    // Elapsed time in milliseconds feeds the progress bar, while formatElapsedTime
                    // takes seconds: 65400 ms becomes 65 s and is shown as "01:05".
                    int diff= (int) (SystemClock.elapsedRealtime() - captureStartTime);
                    progressView.setProgress(diff);
                    timeView.setText(DateUtils.formatElapsedTime(diff / 1000));
                    break;
                case HANDLER_WHAT_HIDE_CAPTURE_TIP:
                    hideCaptureTip();
                    break;
                case HANDLER_WHAT_PREVIEW_PHOTO:
                    // Ready JPEG bytes are shown directly; otherwise the frame's a() array is
                    // passed with the conversion flag so Glide converts the frame off the main
                    // thread.
                    if(pngArrayResult!=null) {
                        showPicturePreview(pngArrayResult, false);
                    }
                    else if(byteArrayResult!=null){
                        showPicturePreview(byteArrayResult.a(), true);
                    }
                    break;
            }

        }
    };
    private Timer progressTimer;

    private File videoFile;
    /**
     * After each picture callback at most one of these two is non-null; convertFrameToJpeg turns
     * byteArrayResult into JPEG bytes in pngArrayResult and then clears byteArrayResult.
     */
    private i byteArrayResult;
    private byte[] pngArrayResult;

    private AsyncTask saveCaptureTask;

    /**
     * The running press or release animation, reset to null by CaptureAnimationListener when it
     * ends; its pressed flag stops the same animation from being started twice.
     */
    private CaptureAnimation captureAnimation;
    final Interpolator interpolator = new AccelerateInterpolator();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent=getIntent();
        // Read before checkPermissions because the permission check depends on captureSupport.
        captureSupport = intent.getIntExtra("captureSupport", 0);

        // Calls finish() when permissions are missing; onCreate goes on setting up views, and
        // onResume repeats the check.
        checkPermissions();

        capturePhotoOutput=intent.getStringExtra("capturePhotoOutput");
        if(TextUtils.isEmpty(capturePhotoOutput)) {
            finish();
            return;
        }

        videoCaptureConfig = intent.getParcelableExtra("videoCaptureConfig");
        // Values outside 0..2 fall back to 0.
        if (captureSupport<0||captureSupport>2) {
            captureSupport =0;
        }


        // Every value except 1 needs videoCaptureConfig, so without it the activity ends at once.
        if(captureSupport!=1&&videoCaptureConfig==null) {
            finish();
            return;
        }

        // Negative values fall back to 3000 ms; zero is kept, and then no recording is discarded
        // for being short, because diff < 0 is never true.
        minVideoCaptureTime=intent.getLongExtra("videoCaptureMinTime",3000);
        if(minVideoCaptureTime<0) {
            minVideoCaptureTime=3000;
        }

        setContentView(R.layout.hs_al_activity_camera);

        toolbar=(Toolbar)findViewById(R.id.hs_al_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar=getSupportActionBar();
        if(actionBar!=null) {
            actionBar.setTitle((CharSequence)null);
        }

        cameraView= (CameraView)findViewById(R.id.hs_al_camera_camera_view);
        cameraView.setCameraListener(cameraListener);
        cameraView.setFlash(2);
        cameraView.setMethod(0);


        captureButton=findViewById(R.id.hs_al_camera_btn_capture);
        captureInnerImage=findViewById(R.id.hs_al_camera_btn_capture_inner_image);
        captureOuterImage=findViewById(R.id.hs_al_camera_btn_capture_outer_image);
        captureProgressView =findViewById(R.id.hs_al_camera_capture_capture_progress);
        captureTipView=(TextView)findViewById(R.id.hs_al_camera_capture_action_tip);

        previewVideo=(IjkVideoView)findViewById(R.id.hs_al_camera_preview_video);


        previewImage=(ImageView)findViewById(R.id.hs_al_camera_preview_image);
        previewBottomActions =findViewById(R.id.hs_al_camera_preview_bottom_actions);
        acceptButton=findViewById(R.id.hs_al_camera_preview_bottom_action_accept);
        declineButton=findViewById(R.id.hs_al_camera_preview_bottom_action_decline);

        captureInnerBgWidth=getResources().getDimensionPixelSize(R.dimen.hs_al_camera_capture_inner_bg_wh);
        innerBgSize =getResources().getDimensionPixelSize(R.dimen.hs_al_camera_capture_inner_bg_scale_wh);
        outerBgSize =getResources().getDimensionPixelSize(R.dimen.hs_al_camera_capture_outer_bg_wh);
        outerBgScaleSize =getResources().getDimensionPixelSize(R.dimen.hs_al_camera_capture_outer_bg_scale_wh);

        //默认有一个进度条，但不显示
        progressView= (CircleProgressView) findViewById(R.id.hs_al_camera_capture_time_progress);
        timeView=(TextView)findViewById(R.id.hs_al_camera_capture_time);

        changeButton=findViewById(R.id.hs_al_camera_change);

        timeView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.INVISIBLE);
        captureProgressView.setVisibility(View.INVISIBLE);

        resultProgressView =findViewById(R.id.hs_al_camera_handle_capture_result_progress_con);
        resultProgressView.setVisibility(View.INVISIBLE);

        // Hides the preview views and sets cameraShouldStart so the first onResume starts the
        // camera.
        hidePreviewActions();

        //设置预览的动作的监听
        View.OnClickListener previewViewTouchListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果找到了点击确定的按钮，则执行图片的保持
                if (v.getId() == R.id.hs_al_camera_preview_bottom_action_accept) {
                    // Cancels any earlier save so only the latest task reports a result.
                    if (saveCaptureTask != null) {
                        saveCaptureTask.cancel(true);
                    }
                    resultProgressView.setVisibility(View.VISIBLE);
                    saveCaptureTask =new SaveCaptureTask().execute();
                    // Keeps the video file and stops onResume from restarting the camera while the
                    // save runs and the activity finishes.
                    deleteVideoFileWhenDestroy =false;
                    cameraShouldStart =false;
                } else if (v.getId() == R.id.hs_al_camera_preview_bottom_action_decline) {
                    //如果找到了点击取消的按钮，则不执行图片的保存，然后隐藏界面
                    byteArrayResult = null;
                    // Declining drops both picture results, hides the preview and restarts the
                    // camera. It also re-enables the outer ring, which finishCapture disabled.
                    pngArrayResult = null;
                    hidePreviewActions();
                    resultProgressView.setVisibility(View.INVISIBLE);
                    startCamera();

                    captureOuterImage.setVisibility(View.VISIBLE);
                    captureOuterImage.setEnabled(true);
                    captureInnerImage.setVisibility(View.VISIBLE);

                    resultProgressView.setVisibility(View.INVISIBLE);
                    changeButton.setVisibility(View.VISIBLE);

                    showCaptureTip();
                }else if (v.getId() == R.id.hs_al_camera_change) {
                    //调用cameraView的切换方法可以进行摄像头的切换
                    cameraView.c();
                }
            }
        };
        acceptButton.setOnClickListener(previewViewTouchListener);
        declineButton.setOnClickListener(previewViewTouchListener);
        changeButton.setOnClickListener(previewViewTouchListener);
        //设置默认的进度条
        if(videoCaptureConfig!=null&&videoCaptureConfig.a()>0) {
            progressView.setMax(videoCaptureConfig.a());
        }
        else{
            progressView.setMax(Integer.MAX_VALUE);
        }

        cameraView.setVideoCaptureConfig(videoCaptureConfig);

        // touch outer btn
        captureOuterImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // finishCapture disables the ring while a result is pending, so touches are
                // ignored until decline or the "too short" path enables it again.
                if(!captureOuterImage.isEnabled()) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A second press during a running capture or a running press animation is
                        // swallowed.
                        if(captureStartTime>0) {
                            return true;
                        }
                        if(captureAnimation!=null&&captureAnimation.pressed){
                            return true;
                        }
                        // Clears any release animation before the press animation starts; the
                        // press animation's end is what calls startCapture.
                        captureButton.clearAnimation();
                        captureAnimation = new CaptureAnimation(true);
                        captureButton.startAnimation(captureAnimation);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        return true;
                    // Releasing always goes through stopCapture; other actions, ACTION_CANCEL
                    // included, fall through and return false.
                    case MotionEvent.ACTION_UP:
                        stopCapture();
                        return true;
                }
                return false;
            }
        });

        //设置视频的预览比例
        previewVideo.setAspectRatio(1);
        // The completion listener restarts the preview video while videoPlaying is true, so the
        // clip loops.
        previewVideo.setOnCompletionListener(completionListener);
        showCaptureTip();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A true result means finish() was already called.
        if(checkPermissions()) {
            return;
        }

        //预览视频可见时继续播放
        if(previewVideo.getVisibility()==View.VISIBLE) {
            // Resumes looping the preview video that onPause paused.
            videoPlaying=true;
            previewVideo.start();
        }

        // A preview on screen or a save in progress keeps the camera stopped.
        if(!cameraShouldStart) {
            return;
        }
        startCamera();
    }

    @Override
    protected void onPause() {
        // Cleared first so the completion listener does not restart playback. stopCapture then
        // plays the release animation, whose end reaches finishCapture.
        videoPlaying=false;
        stopCapture();
        if(previewVideo.getVisibility()==View.VISIBLE) {
            previewVideo.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try{
            if(cameraView !=null) {
                // Errors from cameraView.f() are ignored, and stopCamera runs in the finally block
                // either way.
                cameraView.f();
            }
        }
        catch (Exception e) {}
        finally {
            stopCamera();
        }

        videoPlaying=false;
        if(previewVideo!=null&&previewVideo.getVisibility()==View.VISIBLE) {
            previewVideo.stopPlayback();
        }

        // The video is deleted unless accept or a successful save cleared the flag.
        if(deleteVideoFileWhenDestroy) {
            deleteVideoFile();
        }
        super.onDestroy();
    }

    private boolean checkPermissions() {
        // The first permission set is always needed and the second only when captureSupport is not
        // 1. When either is missing, the method finishes the activity and returns true.
        if(PermissionHelper.hasPermissions(this, 65532)) {
            if(captureSupport ==1|| PermissionHelper.hasPermissions(this, 65533)) {
                return false;
            }
        }
        // 如果没有相关的权限，则直接finish
        finish();
        return true;
    }

    /**
     * 用于处理点击返回键的时候，不保存而返回的场景
     */
    @Override
    public void onBackPressed() {
        // Leaving without accepting always discards any recorded video and reports
        // RESULT_CANCELED.
        deleteVideoFileWhenDestroy=true;
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * 用于处理点击 toolbar 的状态返回键的时候， 不保存而返回的场景，主要是多放一个清除视频文件的操作
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button goes through onBackPressed, so it discards the video the same
        // way.
        if(item.getItemId()==android.R.id.home) {
            onBackPressed();
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStop() {
        // Same teardown as onDestroy; stopCamera clears cameraStarted so a later onResume can
        // start the camera again.
        try{
            if(cameraView !=null) {
                cameraView.f();
            }
        }
        catch (Exception e) {}
        finally {
            stopCamera();
        }

        super.onStop();
    }

    //摄像头监听的回调，可以监听到摄像头的capture就是视频还是图片
    private CameraListener cameraListener =new CameraListener() {
        // a() and b() keep cameraStarted in step with the camera view.
        @Override
        public void a() {
            super.a();
            cameraStarted=true;
        }

        @Override
        public void b() {
            super.b();
            cameraStarted=false;
        }

        @Override
        public void a(byte[] jpeg) {
            super.a(jpeg);
            Log.d("CameraActivity","onPictureTaken");
            pngArrayResult = jpeg;
            if(pngArrayResult ==null) {
                return;
            }
            byteArrayResult =null;
            handler.sendEmptyMessage(HANDLER_WHAT_PREVIEW_PHOTO);
        }

        @Override
        public void a(i cameraKitImage) {
            super.a(cameraKitImage);
            Log.d("CameraActivity","onPictureTaken yuv");
            byteArrayResult =cameraKitImage;
            if(byteArrayResult ==null) {
                return;
            }
            pngArrayResult =null;
            handler.sendEmptyMessage(HANDLER_WHAT_PREVIEW_PHOTO);
        }

        @Override
        public void a(File videoFile) {
            super.a(videoFile);
            Log.d("CameraActivity","onVideoTaken,shouldIgnoreVideoTokenCallback:"+shouldIgnoreVideoTokenCallback);
            // A discarded recording is stored only so deleteVideoFile can remove it, which also
            // resets videoFile to null.
            if(shouldIgnoreVideoTokenCallback) {
                CameraActivity.this.videoFile =videoFile;
                deleteVideoFile();
                return;
            }
            CameraActivity.this.videoFile =videoFile;
            previewImage.setVisibility(View.INVISIBLE);

            previewVideo.setVisibility(View.VISIBLE);

            //设置视频的路径,开始播放
            previewVideo.setVideoPath(videoFile.getAbsolutePath());
            previewVideo.start();

            videoPlaying=true;
            // By now the release path has already reset captureStartTime to 0, so finishCapture
            // here only stops the progress timer.
            finishCapture();
            showPreviewActions();
        }
    };

    //设置视频播放器完成视频播放后监听器，这里的意思就是播放完成一次之后再播放一次
    private IMediaPlayer.OnCompletionListener completionListener=new IMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            // Restarts playback only while the preview is meant to be playing; onPause and
            // onDestroy clear the flag.
            if (!videoPlaying) {
                return;
            }
            previewVideo.start();
        }
    };

    // 显示图片
    private void showPicturePreview(byte[] bytes,final boolean convertYUVToPNG) {
        if(cameraStopSequence) {
            stopCamera();
            cameraStopSequence=false;
        }

        if (bytes == null) {
            //prevent null image
            return;
        }
        // Clears the old drawable so a previous capture is not shown while Glide loads.
        previewImage.setImageDrawable(null);
        previewImage.setVisibility(View.VISIBLE);

        //使用Glide对图片进行显示
        Glide.with(CameraActivity.this).using(new StreamByteArrayLoader() {
                    @Override
                    public DataFetcher<InputStream> getResourceFetcher(final byte[] data, final int width, final int height) {
                        // For frame input the fetcher ignores data and calls convertFrameToJpeg on
                        // Glide's loader thread, then streams the new pngArrayResult; the log
                        // records which thread ran it.
                        if(convertYUVToPNG) {
                            return new DataFetcher<InputStream>() {
                                @Override
                                public InputStream loadData(Priority priority) {
                                    Log.d("CameraActivity","isMainThread:"+(Looper.myLooper()==Looper.getMainLooper()));
                                    convertFrameToJpeg();
                                    return new ByteArrayInputStream(pngArrayResult);
                                }

                                @Override
                                public void cleanup() {
                                    // pass
                                }

                                @Override
                                public String getId() {
                                    return "";
                                }

                                @Override
                                public void cancel() {
                                    // pass
                                }
                            };
                        }
                        else {
                            return super.getResourceFetcher(data,width,height);
                        }
                    }
                }).load(bytes).dontAnimate().centerCrop()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(previewImage);
        // Stops the progress timer and returns the capture controls to their post-capture state
        // before the accept and decline buttons appear.
        finishCapture();
        showPreviewActions();
    }

    /**
     * Runs the save in the background and reports through onSaveResult, which always finishes the
     * activity.
     */
    private class SaveCaptureTask extends AsyncTask<Void,Void,MediaItem> {

        protected MediaItem saveCapture(Void... voids) {
            // if camera previous frame is not null ,then convert frame frame to pngArrayResult
            convertFrameToJpeg();
            // A recorded video takes precedence over image bytes; with neither present the result
            // is null and the failure toast is shown.
            if(videoFile!=null) {
                // create media item from the recorded video
                return MediaUtils.createMediaItem(CameraActivity.this, videoFile);
            }
            else if(pngArrayResult!=null) {
                // write pngArrayResult to file
                return saveImageBytes(pngArrayResult);
            }
            else {
                return null;
            }
        }

        /**
         * A cancelled save still reports its result, so the activity finishes in either case.
         */
        protected void onSaveCancelled(MediaItem result) {
            onSaveResult(result);
        }

        protected void onSaveResult(MediaItem result) {
            // On success the file's uri is sent to the media scanner and the item is returned
            // under "captureResult". On failure a toast is shown and RESULT_CANCELED is set.
            if(result!=null) {
                deleteVideoFileWhenDestroy=false;
                // try scan media with media scanner
                Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(result.uri);
                CameraActivity.this.sendBroadcast(intent);

                // set result
                Intent captureResultData=new Intent();
                captureResultData.putExtra("captureResult",result);
                CameraActivity.this.setResult(RESULT_OK,captureResultData);
            }
            else {
                Toast.makeText(CameraActivity.this, R.string.hs_al_alert_msg_save_photo_file_failed, Toast.LENGTH_SHORT).show();
                CameraActivity.this.setResult(RESULT_CANCELED);
            }
            CameraActivity.this.finish();
        }

        @Override
        protected MediaItem doInBackground(Void... params) {
            return saveCapture(params);
        }

        @Override
        protected void onPostExecute(MediaItem mediaItem) {
            onSaveResult(mediaItem);
        }

        @Override
        protected void onCancelled(MediaItem mediaItem) {
            onSaveCancelled(mediaItem);
        }

        /**
         * Writes the bytes to capturePhotoOutput, creating the file when it is missing and
         * replacing its contents when it exists. A directory path, a failed createNewFile or an
         * IOException gives null.
         */
        private MediaItem saveImageBytes(byte[] data) {
            File output = new File(capturePhotoOutput);

            FileOutputStream stream = null;
            try {
                if (output.isDirectory()) {
                    return null;
                }
                if (!output.exists() && !output.createNewFile()) {
                    return null;
                }
                stream = new FileOutputStream(output);
                stream.write(data);

                MediaItem item=new MediaItem();
                item.size=output.length();
                item.isImage=true;
                // The MIME type is fixed to image/jpeg because pngArrayResult holds either camera
                // JPEG bytes or compressToJpeg output.
                item.mimeType="image/jpeg";
                item.path=output.getAbsolutePath();
                item.uri= Uri.fromFile(output);
                item.dateTaken=output.lastModified();

                return item;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            return null;
        }

    }

    /**
     * Turns the stored frame into JPEG bytes. It returns at once when there is no frame, which
     * makes repeated calls from Glide and the save task harmless.
     */
    private void convertFrameToJpeg() {
        if(byteArrayResult ==null) {
            return;
        }
        // converter.a() supplies the image data passed to YuvImage, and the frame's b() supplies
        // the image format.
        l converter = new l(byteArrayResult.a(),byteArrayResult.c(),byteArrayResult.d(),byteArrayResult.e());
        byte[] nv21=converter.a();
        int width;
        int height;
        // 旋转90或270度时交换宽高
        if(byteArrayResult.e()==90||byteArrayResult.e()==270) {
            width=byteArrayResult.d();
            height=byteArrayResult.c();
        }
        else {
            width=byteArrayResult.c();
            height=byteArrayResult.d();
        }

        YuvImage yuvimage = new YuvImage(
                nv21,
                byteArrayResult.b(),
                width,
                height,
                null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compresses the whole image at quality 100.
        yuvimage.compressToJpeg(new Rect(0, 0, yuvimage.getWidth(), yuvimage.getHeight()), 100, baos);
        pngArrayResult = baos.toByteArray();
        try {
            baos.close();
            // Clearing the frame makes later calls return early, so the conversion runs at most
            // once per capture.
            byteArrayResult =null;
        } catch (IOException ignored) {}
    }

    /**
     * Hides the capture ring and slides the accept and decline buttons in from opposite sides
     * while they fade in. With a 1080 px bar and a 200 px button, accept starts at (1080-200)/2 =
     * 440 px to the left. The buttons stay disabled until their animation ends or is cancelled, so
     * taps during the slide do nothing.
     */
    private void showPreviewActions() {
        captureInnerImage.setVisibility(View.INVISIBLE);
        captureOuterImage.setVisibility(View.INVISIBLE);
        captureProgressView.setVisibility(View.INVISIBLE);

        stopProgressTimer();

        acceptButton.setEnabled(false);
        declineButton.setEnabled(false);

        acceptButton.setTranslationX((-(previewBottomActions.getWidth()-acceptButton.getWidth())/2));
        acceptButton.setAlpha(0f);

        declineButton.setTranslationX(((previewBottomActions.getWidth()-declineButton.getWidth())/2));
        declineButton.setAlpha(0f);

        acceptButton.clearAnimation();
        declineButton.clearAnimation();

        acceptButton.animate()
                .translationX(0f)
                .alpha(1f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        acceptButton.setEnabled(true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        acceptButton.setTranslationX(0f);
                        acceptButton.setEnabled(true);
                    }
                })
                .start();

        declineButton.animate()
                .translationX(0f)
                .alpha(1f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        declineButton.setEnabled(true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        declineButton.setTranslationX(0f);
                        declineButton.setEnabled(true);
                    }
                })
                .start();

        previewBottomActions.setVisibility(View.VISIBLE);
        // Keeps onResume from restarting the camera while a result is being previewed.
        cameraShouldStart =false;
    }

    /**
     * Stops video playback before hiding so the player does not keep running invisibly, then marks
     * the camera to be started again.
     */
    private void hidePreviewActions() {
        //保存视频或者取消视频后使其停止
        if(previewVideo.getVisibility()==View.VISIBLE) {
            previewVideo.stopPlayback();
        }

        previewBottomActions.setVisibility(View.INVISIBLE);
        previewVideo.setVisibility(View.INVISIBLE);
        previewImage.setVisibility(View.INVISIBLE);

        cameraShouldStart =true;

    }

    /**
     * Resizes the inner and outer capture rings together; pressed selects the grow targets and
     * !pressed the shrink targets.
     */
    private class CaptureAnimation extends SizeAnimation {

        final boolean pressed;

        int innerEndSize;

        int outerEndSize;

        int innerStartWidth;

        int outerStartHeight;

        public CaptureAnimation(boolean pressed) {
            super(300);
            this.pressed = pressed;
            // Start sizes are read from the views' current sizes, so an animation that replaces
            // another continues from where the rings are.
            innerStartWidth = captureInnerImage.getWidth();
            outerStartHeight = captureOuterImage.getHeight();
            innerEndSize = pressed ? CameraActivity.this.innerBgSize : CameraActivity.this.captureInnerBgWidth;
            outerEndSize = pressed ? CameraActivity.this.outerBgScaleSize : CameraActivity.this.outerBgSize;
            setFillAfter(true);
            setInterpolator(interpolator);
            super.setAnimationListener(new CaptureAnimationListener(pressed));
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Each frame calls applySize on both rings with their end size, start size and
            // progress, then asks the button container to lay out again.
            applySize(captureInnerImage, innerEndSize, innerStartWidth, interpolatedTime);
            applySize(captureOuterImage, outerEndSize, outerStartHeight, interpolatedTime);
            captureButton.requestLayout();
        }

        /**
         * Ignoring outside listeners keeps the constructor's CaptureAnimationListener in place, so
         * every end still starts or finishes the capture.
         */
        @Override
        public void setAnimationListener(AnimationListener listener) {
            // no-op, the listener is set in the constructor
        }

    }

    /**
     * On end it clears captureAnimation, then calls startCapture after a press or finishCapture
     * after a release; a release also stops the progress timer as soon as it starts.
     */
    private class CaptureAnimationListener implements Animation.AnimationListener {

        boolean startCapture;

        public CaptureAnimationListener(boolean startCapture) {
            this.startCapture = startCapture;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            CameraActivity.this.captureAnimation = null;
            if(startCapture) {
                startCapture();
            }
            else {
                finishCapture();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // pass
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if(!startCapture) {
                stopProgressTimer();
            }
        }
    }

    /**
     * Begins a capture. Old results and any old video file are cleared, the camera is started if
     * needed, and captureStartTime is set. When captureSupport is not 1 and cameraView.e() returns
     * true, a Timer ticks every 1000 ms after a 1000 ms delay. Every other path, including
     * captureSupport 1, a false result or an exception, sets the ignore flag and calls
     * stopCapture; its release animation then reaches finishCapture and the still-picture path.
     */
    private void startCapture() {
        if(captureStartTime>0) {
            return;
        }

        changeButton.setVisibility(View.INVISIBLE);

        deleteVideoFile();

        byteArrayResult=null;
        pngArrayResult=null;
        videoPlaying=false;
        cameraStopSequence=false;
        deleteVideoFileWhenDestroy =true;

        hideCaptureTip();
        startCamera();

        captureStartTime= SystemClock.elapsedRealtime();
        if(captureSupport!=1) {
            try {
                if (cameraView.e()) {
                    shouldIgnoreVideoTokenCallback=false;
                    progressTimer=new Timer();
                    progressTimer.scheduleAtFixedRate(new ProgressTimerTask(), 1000, 1000);
                    return;
                }
            } catch (Exception e) {

                e.printStackTrace();

                // An IllegalStateException is only logged; other exceptions also show a centred
                // toast.
                if(!(e instanceof IllegalStateException)) {
                    Toast toast = Toast.makeText(this, R.string.hs_al_error_msg_start_record_video, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0, 0);
                    toast.show();
                }
            }
        }

        shouldIgnoreVideoTokenCallback=true;
        stopCapture();

    }
    /**
     * Plays the release animation unless one is already running, replacing a press animation if
     * one is in progress. When idle, that animation still ends in finishCapture, which then only
     * stops the timer because captureStartTime is 0.
     */
    private void stopCapture() {
        if(captureAnimation!=null&&!captureAnimation.pressed) {
            return;
        }
        captureButton.clearAnimation();
        captureAnimation = new CaptureAnimation(false);
        captureButton.startAnimation(captureAnimation);
        stopProgressTimer();
    }

    /**
     * Ends a running capture once: it resets captureStartTime, shows the busy indicator and
     * disables the ring until a result or the "too short" path re-enables it.
     */
    private void finishCapture() {
        stopProgressTimer();
        if(!isFinishing()&&captureStartTime>0) {
            captureProgressView.setVisibility(View.VISIBLE);
            captureOuterImage.setEnabled(false);

            // Elapsed time decides the outcome: with the default 3000 ms minimum, 4000 ms keeps
            // the video, and finishCapture then stops the camera and waits for the video callback.
            long diff = SystemClock.elapsedRealtime() - captureStartTime;
            Log.d("CameraActivity","diff:"+diff+",minVideoCaptureTime:"+minVideoCaptureTime);
            captureStartTime=0;
            // finish camera
            if(captureSupport!=1) {
                // A recording shorter than minVideoCaptureTime is discarded: the flag makes the
                // video callback delete the file instead of previewing it, and the flow below
                // falls back to a still picture, or, when captureSupport is 2, to a toast with the
                // capture button ready again.
                shouldIgnoreVideoTokenCallback = (diff<minVideoCaptureTime);
                Log.d("CameraActivity","shouldIgnoreVideoTokenCallback:"+shouldIgnoreVideoTokenCallback);
                try {
                    cameraView.f();
                }
                catch (Exception e) {
                    // may fail, brutal
                    e.printStackTrace();
                }
                // A kept recording returns here, so no picture is taken and the preview comes from
                // the video callback.
                if (!shouldIgnoreVideoTokenCallback) {
                    cameraStopSequence = false;
                    stopCamera();
                    return;
                }

                // With captureSupport 2, 2500 ms shows the message with "2" (2500 / 1000) and
                // re-enables the ring and change button without taking a picture.
                if(captureSupport==2) {
                    Toast.makeText(getApplicationContext(),getString(R.string.hs_al_alert_msg_video_capture_time_too_short_format, String.valueOf(diff / 1000)), Toast.LENGTH_LONG).show();
                    captureProgressView.setVisibility(View.INVISIBLE);
                    captureOuterImage.setEnabled(true);
                    changeButton.setVisibility(View.VISIBLE);
                    return;
                }
                else {
                    cameraStopSequence=true;
                    cameraView.setFocus(1);
                }
            }
            else {
                // With captureSupport 1 no recording took place, so the picture is always
                // requested.
                cameraStopSequence = true;
            }
            //capturing Image
            cameraView.d();
        }

    }

    /**
     * Starts the camera unless cameraStarted is already set. On an exception the flag stays false
     * so the next call tries again.
     */
    private void startCamera() {
        Log.d("CameraActivity","startCamera,cameraStart:"+ cameraStarted);
        if(cameraStarted) {
            return;
        }
        if(cameraView!=null) {
            stopCamera();
            try {
                cameraView.a();
                cameraView.setFocus(3);
                cameraStarted=true;
            } catch (Exception e) {
                cameraStarted=false;
                e.printStackTrace();
            }
        }
    }
    /**
     * Does nothing unless cameraStarted is set. It clears the flag even when the camera calls
     * throw, so startCamera can retry.
     */
    private void stopCamera() {
        Log.d("CameraActivity","stopCamera,cameraStart:"+ cameraStarted);
        if(!cameraStarted) {
            return;
        }
        if (cameraView != null) {
            try {
                cameraView.setFocus(0);
                cameraView.b();
            } catch (Exception e) {
                e.printStackTrace();
            }

            cameraStarted=false;
        }
    }

    /**
     * Runs on the Timer thread and only posts a message. Removing the pending tick first keeps at
     * most one queued, so a busy main thread does not build a backlog.
     */
    private class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            if(handler!=null) {
                handler.removeMessages(HANDLER_WHAT_PROGRESS_TICK);
                handler.sendEmptyMessage(HANDLER_WHAT_PROGRESS_TICK);
            }
        }
    }

    /**
     * Removing queued ticks matters because the tick handler makes the bar visible again; a late
     * tick would otherwise show it after it was hidden.
     */
    private void stopProgressTimer() {
        progressView.setVisibility(View.INVISIBLE);
        timeView.setVisibility(View.INVISIBLE);

        if(progressTimer!=null) {
            progressTimer.cancel();
        }
        progressTimer=null;

        handler.removeMessages(HANDLER_WHAT_PROGRESS_TICK);
    }

    /**
     * Always resets videoFile to null, whether or not a file was deleted.
     */
    private void deleteVideoFile() {
        if(videoFile!=null&& videoFile.exists()&& videoFile.isFile()) {
            videoFile.delete();
        }
        videoFile =null;
    }

    /**
     * Only captureSupport 0 shows the tip, and only when it is not already visible. Any pending
     * hide is replaced by a new one 2000 ms later, so the tip stays up for the full delay.
     */
    private void showCaptureTip() {
        if(captureSupport ==0&&captureTipView.getVisibility()!=View.VISIBLE) {
            Log.d("CameraActivity","showCaptureViewTipWithAnim");
            handler.removeMessages(HANDLER_WHAT_HIDE_CAPTURE_TIP);
            captureTipView.setVisibility(View.VISIBLE);
            captureTipView.animate().cancel();
            captureTipView.animate()
                    .alpha(1f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            captureTipView.setAlpha(1f);
                        }
                    }).start();
            handler.sendEmptyMessageDelayed(HANDLER_WHAT_HIDE_CAPTURE_TIP,CAPTURE_TIP_EXPIRED_TIME);
        }
    }

    /**
     * Fades the tip to alpha 0 and only then makes it invisible; showCaptureTip fades it back to 1
     * when shown again.
     */
    private void hideCaptureTip() {
        if(captureTipView.getVisibility()==View.VISIBLE) {
            Log.d("CameraActivity","hideCaptureViewTipWithAnim");
            handler.removeMessages(HANDLER_WHAT_HIDE_CAPTURE_TIP);
            captureTipView.animate().cancel();
            captureTipView.animate()
                    .alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            captureTipView.setVisibility(View.INVISIBLE);
                        }
                    }).start();
        }
    }

}
