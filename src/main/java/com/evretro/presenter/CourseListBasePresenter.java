/*
 * Abstract base for a course subject screen that has a list of items. Subclasses supply the
 * subject, the adapter and the remote calls for rating and page loading. This class handles login
 * checks, page counting, the allowed rating range, and subscribing to or unsubscribing from the
 * subject. The adapter is created once in onCreate and handed to the view on each onStart.
 * RatingCallback and SubjectCallback reset the view's busy state and do nothing once the view is
 * detached.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.adapter.WorksCollectionAdapter;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.model.CourseManager;
import com.evretro.model.WorksCollectionManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.util.LinkRouter;
import com.evretro.view.ListView;
import com.almenix.lib.util.ToastUtil;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

public abstract class CourseListBasePresenter<V extends ListView, T> extends BasePresenter<V> {

    /**
     * loading holds loadPageData's return value. Pages count from 1, ten items per page.
     */
    protected boolean loading;
    protected int page = 1;
    protected int pageSize = 10;
    protected long lastId = 0;
    CourseManager courseManager;
    WorksCollectionManager worksCollectionManager;
    ListAdapterWrapper<T> adapter;
    /**
     * Released and cleared in onDestroy.
     */
    WorksCollectionAdapter.LikeClickHandler itemSource;


    public CourseListBasePresenter(V view) {
        super(view);
    }

    protected abstract CourseSubjectJson currentSubject();

    protected abstract void rateRemote(NoteRecord current, Float score, ResultCallback<BaseJson> callback);

    protected abstract void loadFirstPage(NoteRecord current);

    /**
     * Returns whether a request was started; loadPage stores that in loading.
     */
    protected abstract boolean loadPageData(boolean first);

    protected abstract void onSubjectLoaded(CourseSubjectJson courseSubjectJson);

    protected abstract ListAdapterWrapper<T> createAdapter();

    protected ResultCallback<BaseJson> createRatingCallback(Float score) {
        return new RatingCallback(score);
    }

    @Override
    protected void onInit() {
        super.onInit();
        courseManager = dataManager.getCourseManager();
        worksCollectionManager = dataManager.getWorksCollectionManager();
    }

    public void openItemAt(int position) {
        if (adapter == null) return;
        // Does nothing before onCreate has created the adapter.
        LinkRouter.open(adapter.getItem(position), getContext());
    }

    public void rate(Float score) {
        // Accepts scores in the range (0, 10]. For example, 0 and 10.5 are ignored and 10 is sent.
        if (score == null || score <= 0 || score > 10) return;
        NoteRecord current = getCurrentProfile();
        if (current == null) {
            view.openLogin();
            return;
        }
        view.setRatingLoading(true);
        // The rating indicator turned on here is turned off by RatingCallback.
        rateRemote(current, score, createRatingCallback(score));
    }

    public void loadData() {
        NoteRecord current = getCurrentProfile();
        if (current == null) {
            view.openLogin();
            return;
        }
        loadFirstPage(current);
    }

    public void loadPage(boolean first) {
        // While a page request is in flight, further calls are ignored.
        if (loading) return;
        prepare();
        if (first) {
            page = 1;
        } else {
            // The page is advanced before the request. For example, after page 1 a call that is
            // not first requests page 2.
            page++;
        }
        loading = loadPageData(first);
        // The list loading indicator is shown only while the first page loads, for example a
        // refresh with page set to 1.
        if (loading) view.setListLoading(page == 1);
    }

    public void setFavourite(boolean favourite) {
        NoteRecord current = getCurrentProfile();
        CourseSubjectJson currentSubject = currentSubject();
        // A missing subject returns before any login prompt.
        if (currentSubject == null) return;
        if (current == null) {
            view.openLogin();
            return;
        }
        // Only a favourite of true sends a request. False just asks the view to confirm;
        // cancelFavourite performs the removal.
        if (favourite) {
            view.setSubscribing(true, true);
            courseManager.setCourseSubjectSubscribe(current, currentSubject.id, true, new SubjectCallback());
        } else {
            view.confirmUnsubscribe();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter is set on every start. It is created in onCreate.
        view.setAdapter(adapter);
    }

    public void cancelFavourite() {
        CourseSubjectJson currentSubject = currentSubject();
        if (currentSubject == null) return;
        NoteRecord current = getCurrentProfile();
        if (current == null) {
            view.openLogin();
            return;
        }

        // Unlike setFavourite, which passes true, true, this passes false as the second argument.
        // SubjectCallback resets it to false, false.
        view.setSubscribing(true, false);
        courseManager.setCourseSubjectSubscribe(current, currentSubject.id, false, new SubjectCallback());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only once, even if onCreate runs again.
        if (adapter == null) {
            adapter = createAdapter();
        }
    }

    @Override
    public void onDestroy() {
        // The handler is read into a local, released, and the field is nulled before the base
        // teardown runs.
        WorksCollectionAdapter.LikeClickHandler itemSource = this.itemSource;
        if (itemSource != null) {
            itemSource.release();
        }
        this.itemSource = null;
        super.onDestroy();
    }

    protected class RatingCallback implements ResultCallback<BaseJson> {
        Float score;

        public RatingCallback(Float score) {
            this.score = score;
        }

        @Override
        public void onSuccess(BaseJson result) {
            if (view == null) return;
            if (result.code == 0) {
                view.setRatingLoading(false);
                view.setScore(score);
            } else {
                // A nonzero code shows the message through onFailure.
                onFailure(result.msg, null);
            }
        }

        @Override
        public void onFailure(String msg, Throwable error) {
            if (view == null) return;
            view.setRatingLoading(false);
            ToastUtil.showText(context, getErrorMessage(msg, error));
        }
    }

    private class SubjectCallback implements ResultCallback<CourseSubjectJson> {

        @Override
        public void onSuccess(CourseSubjectJson result) {
            if (view == null) return;
            view.setSubscribing(false, false);
            // The subclass updates its subject before the view shows it.
            onSubjectLoaded(result);
            // The subject is shown again after every successful favourite change, for both add
            // and remove.
            view.showSubject();
        }

        @Override
        public void onFailure(String msg, Throwable error) {
            if (view == null) return;
            view.setSubscribing(false, false);
            ToastUtil.showText(context, getErrorMessage(msg, error));
        }
    }
}
