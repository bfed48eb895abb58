/*
 * Lists the activity-related messages page by page and reacts to taps on them. Some message types
 * open the activity detail by id. Other types need the full activity, which is taken from
 * activityCache or fetched through ActivityLoadCallback, and then passed to the consult or
 * participant screen. Every tapped message is also marked read on the server and redrawn when the
 * server confirms it.
 */
package com.evretro.presenter;

import com.evretro.adapter.ActivitiesMessageAdapter;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.message.ActivitiesMessageJson;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.model.ActivitiesManager;
import com.evretro.model.MessageManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.ActivityListView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//活动相关的通知消息列表
public class ActivityMessagePresenter extends ParcelableListPresenter<ActivitiesMessageJson,ActivityListView> {

    MessageManager messageManager;
    ActivitiesManager activitiesManager;

    /**
     * Activities fetched for message taps, keyed by activity id. Entries are added on a successful
     * fetch and never removed here, so repeat taps on the same activity skip the request.
     */
    Map<Long, ActivitiesJson> activityCache = new ConcurrentHashMap<>();

    public ActivityMessagePresenter(ActivityListView view) {
        super(view);
    }

    @Override
    protected ListAdapterWrapper<ActivitiesMessageJson> createDataAdapter(ArrayList<ActivitiesMessageJson> storage) {
        return new ActivitiesMessageAdapter(storage);
    }

    @Override
    protected void onInit() {
        super.onInit();
        messageManager = dataManager.getMessageManager();
        activitiesManager = dataManager.getActivitiesManager();
    }

    //跳转到对应的活动详情
    public void onItemClick(final int position) {
        final ActivitiesMessageJson message = getItem(position);
        if (message != null && message.activitiesId != null) {
            switch (message.msgType) {
                case AATTENDCANCEL:
                case AAUDITED:
                case AAREJECT:
                case AUPDATED:
                    view.openActivityDetail(message.activitiesId);
                    break;
                default:
                    ActivitiesJson cache = activityCache.get(message.activitiesId);
                    if (cache != null) {
                        dispatchMessage(message, cache);
                    } else {
                        view.setLoading(true);
                        prepare();
                        activitiesManager.syncActivity(userManager.getCurrentAccount(), message.activitiesId, new ActivityLoadCallback(message));
                    }
                    break;
            }
            markAsRead(message);
        }
    }

    /**
     * Boolean.TRUE.equals treats a null readed as unread, so only messages known to be read skip
     * the request.
     */
    private void markAsRead(final ActivitiesMessageJson message) {
        if (Boolean.TRUE.equals(message.readed)) {
            return;
        }
        prepare();
        messageManager.markMessagesRead(userManager.getCurrentAccount(), new Long[]{message.id}, new ResultCallback<BaseJson>() {

            @Override
            public void onSuccess(BaseJson json) {
                if (view == null || dataAdapter == null) {
                    return;
                }
                if (json.code == 0) {
                    // Finds the row by the same message object and sets the flag only when the
                    // server answers with code 0. A failure is ignored and the row stays unread.
                    int position = dataAdapter.getItems().indexOf(message);
                    message.readed = true;
                    //刷新条目，更新已读状态
                    dataAdapter.setItem(position, message);
                }
            }

            @Override
            public void onFailure(String err, Throwable exception) {
                // ignore
            }
        });
    }

    /**
     * Hides the loading indicator, then routes by type. Both consult types open consults, AATTEND
     * opens participants, and any other type only clears the indicator.
     */
    private void dispatchMessage(ActivitiesMessageJson message, ActivitiesJson activities) {
        if (view == null) {
            return;
        }
        view.setLoading(false);
        switch (message.msgType) {
            case ACONSULT:
            case ACONSULTRE:
                view.openConsults(activities);
                break;
            case AATTEND:
                view.openParticipators(activities);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean fetchData(PageCallback<ActivitiesMessageJson> pageCallback, boolean cache) {
        messageManager.getActivitiesMessages(userManager.getCurrentAccount(), pageNo, pageSize, pageCallback);
        return true;
    }

    /**
     * Carries the tapped message through the async fetch so the result can be routed by its type.
     */
    private class ActivityLoadCallback implements ResultCallback<ActivitiesJson> {

        ActivitiesMessageJson message;

        public ActivityLoadCallback(ActivitiesMessageJson message) {
            this.message = message;
        }

        @Override
        public void onSuccess(ActivitiesJson json) {
            if (view == null) {
                return;
            }
            // Caches the activity under the id the server returned.
            activityCache.put(json.id, json);
            dispatchMessage(message, json);
        }

        @Override
        public void onFailure(String err, Throwable exception) {
            if (view == null) {
                return;
            }
            view.showMessage(getErrorMessage(err, exception));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        finishHost();
    }
}
