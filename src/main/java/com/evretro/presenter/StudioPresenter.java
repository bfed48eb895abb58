/*
 * Shows a studio page through one StudioAdapter. onCreate builds the adapter, and onStart attaches
 * it and loads the studio index if none is held. The index result feeds the adapter, then
 * refreshCount reports the item count to the view. The adapter can ask for one media section,
 * audio or the other, to reload through the listener, and each section has its own in-flight flag
 * and refresh indicator. Errors from either request go to the view title.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.adapter.StudioAdapter;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.StudioIndexJson;
import com.evretro.entity.json.course.MediaCourseJson;
import com.evretro.model.CourseManager;
import com.evretro.model.callback.ListCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.ListItemView;
import com.almenix.lib.util.CollectionUtils;

import java.util.List;

public class StudioPresenter extends BasePresenter<ListItemView> {

    CharSequence errorMessage;
    /**
     * Routes adapter refresh requests back to loadMediaCourses with the section's audio flag.
     */
    StudioAdapter.RefreshListener listener=new StudioAdapter.RefreshListener() {
        @Override
        public void onRefresh(boolean audio) {
            loadMediaCourses(audio);
        }
    };
    CourseManager courseManager;
    StudioAdapter studioAdapter;
    StudioIndexJson studioIndex;

    /**
     * True only for the first loadStudioIndex call; its value is passed to the view and then
     * cleared.
     */
    boolean firstLoad=true;
    private boolean indexLoading;
    boolean loadingPrimary;
    boolean loadingSecondary;

    public StudioPresenter(ListItemView view) {
        super(view);
    }

    private void loadMediaCourses(final boolean audio){
        // Audio uses loadingPrimary and the other section loadingSecondary, so both sections can
        // load at once but one section never has two requests in flight.
        if(audio?loadingPrimary:loadingSecondary)return;
        if(audio)loadingPrimary=true;else loadingSecondary=true;
        studioAdapter.setSectionRefreshing(audio,true);
        NoteRecord currentProfile = getCurrentProfile();
        courseManager.listMediaCourses(currentProfile, audio, new ListCallback<MediaCourseJson>() {

            private void finishLoading(){
                // Runs before the view check, so the flag and refresh indicator reset even when
                // the view is gone.
                if(audio)loadingPrimary=false;else loadingSecondary=false;
                if(studioAdapter!=null)studioAdapter.setSectionRefreshing(audio,false);
            }

            @Override
            public void onFailure(String msg, Throwable error) {
                finishLoading();
                if(view==null)return;
                view.setTitle(getErrorMessage(msg,error));
            }

            @Override
            public void onListSuccess(List<MediaCourseJson> result) {
                finishLoading();
                if(view==null)return;
                // An empty or null result keeps the section's current items.
                if(CollectionUtils.isEmpty(result))return;
                // Writes into the held index, then redraws only that section.
                if(audio) studioIndex.audios=result;else studioIndex.videos=result;
                studioAdapter.refreshMediaSection(audio);
            }
        });
    }

    @Override
    protected void onInit() {
        super.onInit();
        courseManager=dataManager.getCourseManager();
    }

    @Override
    public void onStart() {
        super.onStart();
        view.setAdapter(studioAdapter);
        if(studioIndex==null)loadStudioIndex();
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        studioAdapter = new StudioAdapter(getRequestManager(),listener);
    }

    public void loadStudioIndex(){
        // Later calls are ignored until refreshCount clears indexLoading after either success or
        // failure.
        if(indexLoading)return;
        boolean firstLoadNow=firstLoad;
        firstLoad=false;
        NoteRecord currentProfile = getCurrentProfile();
        indexLoading=true;
        view.setSelected(true, firstLoadNow);
        courseManager.getStudioIndex(currentProfile, new ResultCallback<StudioIndexJson>() {

            @Override
            public void onSuccess(StudioIndexJson result) {
                if(view==null)return;
                studioIndex=result;
                studioAdapter.setIndex(studioIndex);
                refreshCount();
            }

            @Override
            public void onFailure(String msg, Throwable error) {
                if(view==null)return;
                // The message is stored as well as shown in the title.
                errorMessage=getErrorMessage(msg,error);
                refreshCount();
                view.setTitle(getErrorMessage(msg,error));
            }
        });
    }

    protected void refreshCount() {
        if(view==null)return;
        indexLoading=false;
        view.finishLoad(studioAdapter.getItemCount(),false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
