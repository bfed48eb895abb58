/*
 * Loads the attendance calendar for the current profile and shows its dates, keeping the last good
 * result across saved state. onStart shows a held calendar or loads one. A result that arrives
 * while the view is not alive is held and shown in onResume. Refresh and sync events force a
 * reload, while a cache event reloads unless a load is already running.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.activities.ActivitiesAttendCalendarQueryJson;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.event.common.FamilyRefreshEvent;
import com.evretro.event.common.FamilySyncEvent;
import com.evretro.model.ActivitiesManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.util.BundleUtils;
import com.evretro.view.TagMapView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitiesCalendarPresenter extends BasePresenter<TagMapView> {

    ActivitiesManager activitiesManager;

    ActivitiesAttendCalendarQueryJson calendar;

    /**
     * loading is true while a request is running, and pendingUpdate marks a loaded calendar that
     * the view has not shown yet.
     */
    boolean loading;
    boolean pendingUpdate;

    public ActivitiesCalendarPresenter(TagMapView view){
        super(view);
    }

    private void loadCalendar(boolean forceReload) {
        NoteRecord currentProfile = getCurrentProfile();
        // With no profile the view is cleared with null dates and the held calendar is dropped, so
        // it is not saved or shown again.
        if(currentProfile == null){
            view.showAttendDates(null);
            calendar = null;
            return;
        }
        // A forced reload starts a second request even while one is running, and whichever
        // callback runs clears loading.
        if(!forceReload && loading) return;
        loading = true;
        prepare();
        activitiesManager.queryAttendCalendar(currentProfile, new ResultCallback<ActivitiesAttendCalendarQueryJson>() {
            @Override
            public void onSuccess(ActivitiesAttendCalendarQueryJson result) {
                loading = false;
                // The field is set before the view check, so a good result still reaches the saved
                // state when the view is gone.
                if(result.code==0)
                    calendar=result;
                else
                    calendar = null;
                if(view==null)
                    return;
                if(result.code == 0) {
                    // When the view is not alive, showing the dates waits for onResume.
                    if(view.isAlive())
                        view.showAttendDates(result.yearMonthDayMap);
                    else
                        pendingUpdate = true;
                }
                else
                    onFailure(result.msg,null);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                loading = false;
                calendar = null;
                if(view==null)
                    return;
                view.showError(getErrorMessage(msg,e));
            }
        });
    }

    @Override
    protected void onInit() {
        super.onInit();
        activitiesManager=dataManager.getActivitiesManager();
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putParcelable("activitiesAttendCalendar",calendar);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(calendar==null)
            loadCalendar(false);
        else
            view.showAttendDates(calendar.yearMonthDayMap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a calendar that is already held, otherwise restores one from the bundle, which
        // onStart then shows without a request.
        if(calendar==null) {
            calendar= BundleUtils.getParcelable(savedInstanceState,"activitiesAttendCalendar", ActivitiesAttendCalendarQueryJson.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A later failure can clear calendar, and in that case the flag stays set.
        if(pendingUpdate && calendar != null){
            pendingUpdate = false;
            view.showAttendDates(calendar.yearMonthDayMap);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyRefreshEvent familyRefreshEvent){
        loadCalendar(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent familyCacheEvent){
        loadCalendar(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilySyncEvent familySyncEvent){
        loadCalendar(true);
    }

}
