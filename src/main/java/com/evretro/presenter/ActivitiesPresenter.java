/*
 * Loads an activities index (banners and filters) through the activities manager, keeps it in
 * memory and shows it on a banner view. onStart loads only when nothing is cached. onResume either
 * redraws a result that arrived while the view was not alive, or reloads once the last successful
 * load is more than an hour old. The cached index is written to a Bundle in restoreState and read
 * back in onCreate. Chat unread counts reach the view through an UnreadManager listener that is
 * added in onResume and removed in onShow.
 */
package com.evretro.presenter;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateUtils;

import com.im.core.event.ChatMessagesEvent;
import com.b.a.chat.ChatHelper;
import com.evretro.entity.json.activities.ActivitiesIndexJson;
import com.evretro.model.ActivitiesManager;
import com.evretro.model.callback.ResultCallback;
import com.evretro.util.BundleUtils;
import com.evretro.util.UnreadManager;
import com.evretro.view.BannerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitiesPresenter extends BasePresenter<BannerView> implements UnreadManager.CountChangeListener {

    ActivitiesManager activitiesManager;

    /**
     * Latest successfully loaded index; a failed load leaves the previous one in place.
     */
    ActivitiesIndexJson activitiesIndex;

    /**
     * Elapsed-realtime stamp of the last successful load; a failure resets it to 0 so that the
     * hour check in onResume passes and a reload is tried, unless the device has been up for less
     * than an hour.
     */
    long lastLoadTime;

    /**
     * Set when a result arrives while the view is not alive, or when onStart finds cached data;
     * onResume then redraws the cached index instead of checking its age.
     */
    boolean pendingRefresh = false;

    boolean loading = false;

    public ActivitiesPresenter(BannerView view) {
        super(view);
    }

    private void loadActivities() {
        // Drops calls while a request is in flight; both callbacks clear the flag before touching
        // the view, so a detached view never leaves it stuck.
        if (this.loading) {
            return;
        }
        prepare();
        this.loading = true;
        activitiesManager.loadActivityIndex(new ResultCallback<ActivitiesIndexJson>() {
            @Override
            public void onSuccess(ActivitiesIndexJson data) {
                loading = false;
                activitiesIndex = data;
                lastLoadTime = SystemClock.elapsedRealtime();
                if (view == null) {
                    return;
                }
                if (view.isAlive()) {
                    view.showBanners(activitiesIndex.activitiesBanners);
                    view.showFilters(activitiesIndex.filters);
                } else {
                    pendingRefresh = true;
                }
            }

            @Override
            public void onFailure(String reason, Throwable cause) {
                lastLoadTime = 0;
                loading = false;
                if (view == null) {
                    return;
                }
                if (view.isAlive()) {
                    // Null clears the banners and filters after a failure.
                    view.showBanners(null);
                    view.showFilters(null);
                } else {
                    pendingRefresh = true;
                }
            }
        });
    }

    @Override
    protected void onInit() {
        super.onInit();
        activitiesManager = dataManager.getActivitiesManager();
    }

    @Override
    public void onCountsChanged(int notifyCount, int chatCount) {
        if (view.isAlive()) {
            view.setChatCount(chatCount);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // With cached data no request is made here; the flag makes onResume show what is already
        // held.
        if (activitiesIndex == null) {
            loadActivities();
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored Bundle is used only when there is no in-memory copy, so a live index is never
        // replaced by an older saved one.
        if (activitiesIndex == null && savedInstanceState != null) {
            activitiesIndex = BundleUtils.getParcelable(savedInstanceState, "activitiesIndexJson", ActivitiesIndexJson.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UnreadManager unreadManager = UnreadManager.getInstance(context);
        unreadManager.addCountChangeListener(this);
        // Listener registration and the count reset happen on every resume, and the listener is
        // removed again in onShow.
        unreadManager.resetUnreadCounts(false);
        if (pendingRefresh) {
            pendingRefresh = false;
            view.showBanners(activitiesIndex != null ? activitiesIndex.activitiesBanners : null);
            view.showFilters(activitiesIndex != null ? activitiesIndex.filters : null);
        } else if (!loading && SystemClock.elapsedRealtime() - lastLoadTime > DateUtils.HOUR_IN_MILLIS) {
            loadActivities();
        }
    }

    @Override
    protected void restoreState(Bundle outState) {
        super.restoreState(outState);
        if (activitiesIndex != null) {
            outState.putParcelable("activitiesIndexJson", activitiesIndex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatMessagesEvent event) {
        // Only events whose received flag is false reset the counts and go on to ChatHelper.
        if (!event.received) {
            UnreadManager unreadManager = UnreadManager.getInstance(context);
            unreadManager.resetUnreadCounts(false);
            ChatHelper.getInstance(context).handleChatMessages(event, true);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        UnreadManager.getInstance(context).removeCountChangeListener(this);
    }
}
