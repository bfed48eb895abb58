/*
 * Loads one paged list of activities for a person, and picks the query from the view's tab index
 * and from whether that person is the signed-in user. onCreate takes the person from the view and
 * sets isSelf. createDataAdapter reads the tab index and either builds the adapter or asks the
 * view to refresh. fetchData switches on that stored index and passes the paging fields to the
 * matching activities query. A family cache event closes the host screen, but only on one's own
 * list.
 */
package com.evretro.presenter;

import android.os.Bundle;

import com.evretro.adapter.ActivitiesAdapter;
import com.evretro.db.entity.ImageRecord;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.model.callback.PageCallback;
import com.evretro.view.OrderDetailListView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitiesListPresenter extends ActivitiesListBasePresenter<OrderDetailListView> {



    /**
     * Person whose activities are shown, taken from the view in onCreate; fetchData reads its uid
     * for lists of other people.
     */
    ImageRecord user;

    /**
     * True when the shown person equals the refreshed current user; set once in onCreate and never
     * changed afterwards.
     */
    boolean isSelf;

    /**
     * fetchData switches on the value createDataAdapter leaves here; it stays 0 until an adapter
     * has been created.
     */
    int tabType;

    public ActivitiesListPresenter(OrderDetailListView view) {
        super(view);
    }

    @Override
    protected ListAdapterWrapper<ActivitiesJson> createDataAdapter(ArrayList<ActivitiesJson> dataList) {
        // The tab index comes from the view's list type and is read again each time an adapter is
        // created.
        tabType=view.getListType();
        // An adapter is built when a person is set and either the tab is not 1 or the person is
        // the refreshed current user.
        if(user!=null&&(tabType<=3||tabType>=0)&&(user.equals(userManager.refreshCurrentUser())||tabType!=1)){
            return new ActivitiesAdapter(dataList,getRequestManager(),null);
        }
        // Otherwise the view is asked to refresh its page, and null is returned in place of an
        // adapter.
        view.refreshPage();
        return null;
    }

    @Override
    protected boolean fetchData(PageCallback<ActivitiesJson> callback, boolean swipe) {

        NoteRecord currentAccount = userManager.getCurrentAccount();

        // Each tab uses the signed-in user's query when isSelf, or the query keyed by the shown
        // person's uid otherwise. Tab 1 has no query for other people, and tab values outside 0 to
        // 3 start no query at all; both cases still return true.
        switch (tabType){
            case 0:
                if (isSelf){
                    activitiesManager.queryCreatedActivities(currentAccount,pageNo,pageSize,callback);
                }else {
                    activitiesManager.queryUserCreatedActivities(currentAccount,user.getUid(),pageNo,pageSize,callback);
                }
                break;
            case 1:
                if (isSelf){
                    activitiesManager.queryHandleActivities(currentAccount,pageNo,pageSize,callback);
                }
                break;
            case 2:
                if (isSelf){
                    activitiesManager.queryFollowingActivities(currentAccount,pageNo,pageSize,callback);
                }else {
                    activitiesManager.queryActivityFollowers(currentAccount,user.getUid(),pageNo,pageSize,callback);
                }
                break;
            case 3:
                if (isSelf){
                    // Only the own attended-activities query also passes the view's parent id.
                    activitiesManager.queryAttendedActivities(currentAccount,pageNo,pageSize,view.getParentId(),callback);
                }else {
                    activitiesManager.queryActivityAttends(currentAccount,user.getUid(),pageNo,pageSize,callback);
                }
                break;
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        user=view.getAccount();
        // equals is called on the account the view returns, so the view must supply a person
        // before onCreate runs.
        isSelf = user.equals(userManager.refreshCurrentUser());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent familyCacheEvent){
        if (isSelf){
            finishHost();
        }
    }

    public boolean isSelf(){
        return this.isSelf;
    }
}
