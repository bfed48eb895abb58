/*
 * Presents a single media course on top of the shared course-list base presenter, using the media
 * and subject the view holds. Its loadFirstPage override toggles the course's favorite flag for
 * the profile and reports the outcome in a centered toast. rateRemote sends a rating for the same
 * media. loadPageData sends no request and returns false; loaded subjects are passed to the view,
 * and the adapter starts with no data.
 */
package com.evretro.presenter;

import android.view.Gravity;
import android.widget.Toast;

import com.evretro.R;
import com.evretro.adapter.EntityWrapperAdapter;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.EntityJsonWrapper;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.entity.json.course.MediaCourseJson;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.CourseView;
import com.almenix.lib.util.ToastUtil;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

public class MediaCoursePresenter extends CourseListBasePresenter<CourseView,EntityJsonWrapper> {

    public MediaCoursePresenter(CourseView view) {
        super(view);
    }

    @Override
    protected boolean loadPageData(boolean offlineSnapshot) {
        MediaCourseJson media=view.getMedia();
        if (media==null) {
        }
        return false;
    }

    @Override
    protected CourseSubjectJson currentSubject() {
        // Returns null once the view is detached.
        return view==null?null:view.getSubject();
    }

    @Override
    protected ListAdapterWrapper<EntityJsonWrapper> createAdapter() {
        // The adapter starts with null data.
        return new EntityWrapperAdapter(null,getRequestManager(),getContext());
    }

    @Override
    protected void onSubjectLoaded(CourseSubjectJson subject) {
        if (view!=null) {
            view.setSubject(subject);
        }
    }

    @Override
    public void loadFirstPage( NoteRecord profile) {
        final MediaCourseJson media=view.getMedia();
        if (media==null) {
            return;
        }
        // A null or false userFavorite counts as not favorited, so the request sets the favorite;
        // only an explicit TRUE unsets it.
        final boolean fav=!Boolean.TRUE.equals(media.userFavorite);
        courseManager.setMediaCourseFavorite(profile,media.id, fav, new ResultCallback<MediaCourseJson>() {
            @Override
            public void onSuccess(MediaCourseJson result) {
                if (view==null) {
                    return;
                }
                // The view receives the media object returned by the server.
                view.updateMedia(result);
                // The captured fav value picks the success text for the direction that was
                // requested.
                Toast toast=Toast.makeText(getContext(),fav?R.string.alert_msg_fav_success:R.string.alert_msg_unfav_success,Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }

            @Override
            public void onFailure(String msg, Throwable t) {
                if (view==null) {
                    return;
                }
                ToastUtil.showText(getContext(),getErrorMessage(msg,t));
            }
        });
    }

    @Override
    protected void rateRemote(NoteRecord profile, Float rate, ResultCallback<BaseJson> resultCallback) {
        MediaCourseJson media=view.getMedia();
        // With no media nothing is sent, and resultCallback is never called.
        if (media==null) {
            return;
        }
        courseManager.rateMediaCourse(profile,media.id, rate, resultCallback);
    }
}
