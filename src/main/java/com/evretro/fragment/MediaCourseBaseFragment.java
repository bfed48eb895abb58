/*
 * Base for fragments that display one media course and share a presenter. The current course is
 * stored with a key taken from its media URL. updateMediaCourse compares the new key with the last
 * one, calls the abstract onCourseChanged only when the key differs, and tells a host activity
 * that implements MediaCourseListener only when the caller passes selectedChanged. loadCover puts
 * the course cover into an ImageView through Glide and cross-fades it in.
 */
package com.evretro.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evretro.R;
import com.evretro.entity.json.course.MediaCourseJson;
import com.evretro.presenter.BasePresenter;

import java.util.List;

public abstract class MediaCourseBaseFragment<P extends BasePresenter> extends PresenterFragment<P> {

    MediaCourseJson mediaCourse;
    String lastCourseKey;
    boolean initialized = false;
    boolean pending = false;

    /**
     * Returns without a request if there is no view or no course; a course without a cover still
     * loads a null url, which ends on the placeholder colour through the error drawable.
     */
    protected void loadCover(final ImageView imageView) {
        if (imageView == null) return;
        if (mediaCourse == null) return;
        String url = mediaCourse.cover != null ? mediaCourse.cover.url : null;
        getRequestManager().load(url).asBitmap().placeholder(R.color.common_image_placeholder)
                .error(R.color.common_image_placeholder)
                .centerCrop()
                .listener(new com.bumptech.glide.request.RequestListener<String, Bitmap>() {

                    @Override
                    public boolean onException(Exception e, String string, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to show the error drawable itself.
                        return false;
                    }


                    @Override
                    public boolean onResourceReady(Bitmap resource, String s, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The cast holds for requests started by this method, because
                        // into(imageView) gives Glide an ImageView target.
                        com.bumptech.glide.request.target.ImageViewTarget t = (com.bumptech.glide.request.target.ImageViewTarget) target;
                        // cross-fade the loaded cover in over 500 ms
                        return new com.bumptech.glide.request.animation.DrawableCrossFadeFactory<>(500).build(isFromMemoryCache, isFirstResource).animate(new BitmapDrawable(t.getView().getResources(), resource), t);
                    }
                }).into(imageView);
    }

    /**
     * Public path for setting a course: never notifies the listener, but still calls
     * onCourseChanged when the key changes.
     */
    public final void setMediaCourse(MediaCourseJson mediaCourse) {
        updateMediaCourse(mediaCourse, false);
    }

    protected final void updateMediaCourse(MediaCourseJson mediaCourse, boolean selectedChanged) {
        String key = getCourseKey(mediaCourse);
        // True when the course key goes from empty to set, or from a set key to a different one
        // (null included). For example: null to "a" is true, "a" to "b" is true, "a" to null is
        // true, "a" to "a" is false, and null to "" is false.
        boolean needNotify = TextUtils.isEmpty(lastCourseKey) && !TextUtils.isEmpty(key) || !TextUtils.isEmpty(lastCourseKey) && !lastCourseKey.equals(key);
        this.mediaCourse = mediaCourse;
        // The key is stored even when nothing is notified, so the next call compares against this
        // course.
        lastCourseKey = getCourseKey(this.mediaCourse);
        if (needNotify) {
            if (selectedChanged) {
                MediaCourseListener mediaCourseListener = getListener();
                if (mediaCourseListener != null)
                    mediaCourseListener.onMediaCourseChanged(this.mediaCourse);
            }
            onCourseChanged();
        }
    }

    protected abstract void onCourseChanged();

    /**
     * Two courses with the same mediaUrl count as the same course; a null course gives a null key.
     */
    protected String getCourseKey(MediaCourseJson media) {
        return media == null ? null : media.mediaUrl;
    }

    public boolean isNotifyEnabled() {
        return false;
    }

    /**
     * The host activity is the listener only if it implements MediaCourseListener; otherwise the
     * result is null and the change is not reported.
     */
    protected MediaCourseListener getListener() {
        FragmentActivity activity = getActivity();
        return activity instanceof MediaCourseListener ? (MediaCourseListener) activity : null;
    }

    public interface MediaCourseListener {
        void onMediaCourseChanged(MediaCourseJson media);

        List<MediaCourseJson> getMediaCourses();
    }

}
