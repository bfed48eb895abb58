/*
 * Shows an image in a zoomable view, with an optional thumbnail underneath while the full image
 * loads, and can save the full image to the gallery. setImage stores the URLs and the Glide
 * request manager, then loads the thumbnail and the main image. Network URLs register a progress
 * listener with ApiClient under requestKey so the circular bar shows percentage text; other paths
 * show the bar without a percentage. Either Glide listener hides the thumbnail and the bar once
 * the main image arrives or fails. saveImage does nothing until setCallback is called, and
 * detaching from the window removes the progress listener and cancels a running save.
 */
package com.evretro.widget;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.extra.CircularProgressBar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.support.ProgressListener;
import com.evretro.R;
import com.evretro.network.ApiClient;
import com.evretro.util.FileUtils;
import com.evretro.util.StringUtils;
import com.logging.core.Logger;
import com.almenix.lib.util.ToastUtil;
import com.almenix.lib.widget.ZoomImageView;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class SimpleImagePreviewView extends RelativeLayout {

    ZoomImageView photoView;
    ImageView thumbView;
    CircularProgressBar loadingProgress;
    /**
     * imageUrl drives both loadImage and saveImage; thumbUrl is read only by loadThumb.
     */
    String imageUrl,thumbUrl;
    /**
     * Null until setImage succeeds; loadThumb, loadImage and saveImage all depend on it being set
     * there first.
     */
    com.bumptech.glide.RequestManager glideRequestManager;
    PreviewViewListener callback;
    /**
     * Holds the running save so onDetachedFromWindow can cancel it; onImageSaved sets it back to
     * null.
     */
    AsyncTask saveTask;
    //need a identify page for remove request callback
    String requestKey;
    /**
     * Zero by default, which means no size override; setThumbSize changes them, and they are read
     * on the next loadThumb, so set them before setImage.
     */
    int thumbWidth,thumbHeight;
    /**
     * Callbacks for the save flow: onPermissionRequired when WRITE_EXTERNAL_STORAGE is not
     * granted, onSaveStart from the task's onPreExecute, and onSaveEnd after either success or
     * failure.
     */
    public interface PreviewViewListener {
        void onPermissionRequired(SimpleImagePreviewView view);

        void onSaveStart(SimpleImagePreviewView view);

        void onSaveEnd(SimpleImagePreviewView view);
    }

    public SimpleImagePreviewView(Context context) {
        super(context);
        initView();
    }

    public SimpleImagePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SimpleImagePreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr );
        initView();
    }

    private void initView(){
        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // findViewById calls below can find them.
        LayoutInflater
                .from( getContext() )
                .inflate( R.layout.view_simple_image_preview,this,true );
        photoView = ( ZoomImageView )findViewById( R.id.simple_image_preview_image );
        thumbView = ( ImageView )findViewById( R.id.simple_image_preview_image_thumb );
        loadingProgress = (CircularProgressBar) findViewById( R.id.simple_image_preview_loading_progress );
        loadingProgress.setProgressTextStyle( Color.WHITE,getResources().getDimensionPixelSize( R.dimen.small_text_size ) );
    }

    private void loadThumb(){
        // An empty or null thumbnail URL loads nothing and leaves thumbView as it was.
        if(StringUtils.isEmpty( thumbUrl ))
            return;
        com.bumptech.glide.BitmapRequestBuilder<String,Bitmap> req = glideRequestManager
                .load( thumbUrl )
                .asBitmap()
                .diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE );
        // The override applies only when both sides are positive; for example setThumbSize(200, 0)
        // loads the thumbnail at its natural size.
        if(thumbWidth>0 && thumbHeight>0){
            req.override( thumbWidth,thumbHeight );
        }
        req.into( thumbView );
    }

    private void loadImage(){
        if(StringUtils.isEmpty( imageUrl ))
            return;
        // http and https URLs go through loadNetworkImage to get byte progress; anything else,
        // such as a local file path, is loaded directly with the bar visible but no percentage,
        // and LocalImageLoadListener hides the bar again.
        if( URLUtil.isNetworkUrl( imageUrl) ){
            loadNetworkImage();
        } else {
            loadingProgress.setVisibility(VISIBLE);
            glideRequestManager
                    .load(imageUrl)
                    .asBitmap()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                    .listener(new LocalImageLoadListener())
                    .into(photoView);
        }
    }

    private void loadNetworkImage(){
        okhttp3.HttpUrl httpUrl = okhttp3.HttpUrl.parse( imageUrl );
        // A URL that okhttp cannot parse loads nothing, and the bar stays hidden because setImage
        // hid it before calling loadImage.
        if(httpUrl==null)
            return;
        ApiClient client = ApiClient.getInstance( getContext() );
        com.bumptech.glide.load.model.GlideUrl glideUrl = new com.bumptech.glide.load.model.GlideUrl( imageUrl );
        // The parsed URL string is the key the progress listener is registered under, and the same
        // key onDetachedFromWindow later removes.
        requestKey = httpUrl.toString();
        client.addProgressListener( requestKey, new ProgressUpdateListener() );
        loadingProgress.setVisibility( VISIBLE );
        glideRequestManager.load( glideUrl ).asBitmap().diskCacheStrategy( com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE )
                .listener(  new GlideUrlLoadListener()  )
                .into( photoView );
    }

    public void saveImage(){
        // The permission request is delegated to the callback, so without one the method returns
        // without saving.
        if(callback==null)
            return;
        if( android.support.v4.content.ContextCompat.checkSelfPermission( getContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE )
                !=PackageManager.PERMISSION_GRANTED ){
            callback.onPermissionRequired( this );
        } else {
            // Before any successful setImage, both values are null and no task starts.
            if(imageUrl!=null && glideRequestManager!=null)
                saveTask = new SaveImageTask( glideRequestManager )
                .execute( imageUrl );
        }
    }

    public void setImage(String url,String thumb,com.bumptech.glide.RequestManager requestManager){
        // A call with no request manager or an empty URL is ignored and keeps the previous image
        // and state; thumb may be empty, which only skips the thumbnail.
        if( requestManager==null || TextUtils.isEmpty( url ) ) {
            return;
        }
        imageUrl=url;
        thumbUrl=thumb;
        // Hiding the bar first stops a previous load's bar from lingering; loadImage shows it
        // again when a load starts.
        loadingProgress.setVisibility( GONE );
        glideRequestManager = requestManager;
        loadThumb();
        loadImage();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the listener stops ApiClient from pushing progress into a view that is no
        // longer on screen.
        ApiClient.getInstance( getContext() ).removeProgressListener( requestKey );
        if(saveTask!=null && !saveTask.isCancelled()){
            // cancel(false) lets doInBackground finish, but AsyncTask then calls onCancelled
            // instead of onPostExecute, so onImageSaved and onSaveEnd do not run.
            saveTask.cancel( false );
        }
    }

    public void setCallback(PreviewViewListener callback) {
        this.callback = callback;
    }

    public void setOnPhotoTapListener(ZoomImageView.OnPhotoTapListener listener){
        if(photoView!=null)
            photoView.setOnPhotoTapListener( listener );
    }

    public void setThumbSize(int thumbWidth, int thumbHeight) {
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
    }

    /**
     * Both outcomes hide the thumbnail and the bar; returning false lets Glide carry on with its
     * default handling of the target.
     */
    private class GlideUrlLoadListener implements com.bumptech.glide.request.RequestListener<com.bumptech.glide.load.model.GlideUrl,Bitmap> {

        @Override
        public boolean onResourceReady(Bitmap resource, com.bumptech.glide.load.model.GlideUrl model,
                         com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
            thumbView.setVisibility( GONE );
            loadingProgress.setVisibility( GONE );
            return false;
        }

        @Override
        public boolean onException(Exception e, com.bumptech.glide.load.model.GlideUrl model,
                         com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
            thumbView.setVisibility( GONE );
            loadingProgress.setVisibility( GONE );
            return false;
        }
    }

    /**
     * Same handling as GlideUrlLoadListener, but typed for a plain String model, which is what
     * local paths are loaded with.
     */
    private class LocalImageLoadListener implements com.bumptech.glide.request.RequestListener<String,Bitmap>{

        @Override
        public boolean onResourceReady(Bitmap resource, String model,
                         com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
            thumbView.setVisibility( GONE );
            loadingProgress.setVisibility( GONE );
            return false;
        }

        @Override
        public boolean onException(Exception e, String model,
                         com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
            thumbView.setVisibility( GONE );
            loadingProgress.setVisibility( GONE );
            return false;
        }
    }

    /**
     * execute(imageUrl) passes the URL into doInBackground, which downloads off the main thread;
     * onPostExecute reports the result back on the UI thread.
     */
    private class SaveImageTask extends AsyncTask {

        com.bumptech.glide.RequestManager requestManager;
        public SaveImageTask(com.bumptech.glide.RequestManager requestManager) {
            this.requestManager = requestManager;
        }

        protected File downloadImage(String ... imgUrl){
            // request the original size of the image
            com.bumptech.glide.request.FutureTarget<File> fileTarget = requestManager
                    .load ( imgUrl[0] )
                    .downloadOnly ( Integer.MIN_VALUE, Integer.MIN_VALUE );
            try {
                // get() blocks until Glide has the file in its cache, which is why this runs in
                // doInBackground.
                File cacheImage = fileTarget.get();
                // The name comes from the URL; for example ".../photo.jpg" yields "photo.jpg".
                String filename = URLUtil.guessFileName ( imgUrl[0], null, null );
                return FileUtils.copyToGallery( cacheImage, filename );
            } catch ( InterruptedException|ExecutionException e) {
                Logger.error ( e,"" );
            }
            return null;
        }

        protected void onImageSaved(File imagePath){
            // Cleared first so that a later detach does not try to cancel a task that has already
            // finished.
            saveTask = null;
            Context context = getContext();
            if(imagePath!=null){
                // The media scan lets the gallery list the newly copied file.
                FileUtils.scanMediaFile( getContext(), imagePath );
                ToastUtil.showResIdsDefault(
                        context,
                        R.string.alert_msg_file_save_success_format,
                        new int[]{R.string.alert_msg_short_image_path}
                );
            } else {
                ToastUtil.showResId( context,R.string.alert_msg_file_save_failed );
            }
            // onSaveEnd is called after both the success and the failure toast, so the listener
            // always sees the save end.
            if(callback!=null){
                callback.onSaveEnd( SimpleImagePreviewView.this );
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // params[0] is the imageUrl passed to execute in saveImage.
            return downloadImage( ( String )params[0] );
        }

        @Override
        protected void onPostExecute(Object o) {
            onImageSaved( (File)o );
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the listener hears about the save
            // before the download begins.
            if(callback!=null){
                callback.onSaveStart( SimpleImagePreviewView.this );
            }
        }
    }

    /**
     * Turns byte counts reported through ApiClient into percentage text on the loading bar.
     */
    private class ProgressUpdateListener implements ProgressListener {

        @Override
        public void update(long bytesRead, long contentLength, boolean done) {
            if(loadingProgress==null)
                return;
            // Updates are skipped once done or when the length is unknown (zero or negative),
            // which also avoids dividing by zero.
            if( !done && contentLength > 0 ) {
                // Multiplying before dividing in long keeps precision; for example, 512 of 2048
                // bytes gives 512*100/2048 = 25.
                final int progress = ( int ) (bytesRead * 100 / contentLength);
                // The visibility change goes through post() so it runs on this view's UI thread.
                // The text update is posted as well.
                post( new Runnable() {
                    @Override
                    public void run() {
                        if( loadingProgress.getVisibility() == GONE )
                            loadingProgress.setVisibility( VISIBLE );
                        loadingProgress.setProgressText( progress );
                    }
                } );
            }
        }
    }

}
