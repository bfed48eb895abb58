/*
 * Shows a paged list of activity orders for the current profile and sends taps on each row's
 * action buttons to the view. fetchData asks the activities manager for orders of the view's load
 * data type. The adapter's child touch listener resolves the tapped row, then either calls a view
 * action or records that row for cancelling. cancelOrder then reads the recorded position, cancels
 * that order on the server and replaces the row with the returned order.
 */
package com.evretro.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evretro.R;
import com.evretro.adapter.ActivitiesOrderAdapter;
import com.evretro.adapter.listener.OnChildTouchListener;
import com.evretro.db.entity.NoteRecord;
import com.evretro.entity.json.shop.ActivitiesOrderJson;
import com.evretro.model.ActivitiesManager;
import com.evretro.model.callback.PageCallback;
import com.evretro.model.callback.ResultCallback;
import com.evretro.view.OrderListView;
import com.almenix.lib.util.ToastUtil;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;

public class ActivitiesOrderPresenter extends ParcelableListPresenter<ActivitiesOrderJson,OrderListView> {

    /**
     * Taken from the data manager in onInit; used both for the order query and for cancelling.
     */
    ActivitiesManager courseManager;
    /**
     * Adapter index of the row whose cancel button was last tapped; it stays 0 until one is
     * tapped.
     */
    int position;

    public ActivitiesOrderPresenter(OrderListView countableView) {
        super(countableView);
    }

    @Override
    protected ListAdapterWrapper<ActivitiesOrderJson> createDataAdapter(ArrayList<ActivitiesOrderJson> dataList) {
        ActivitiesOrderAdapter activitiesOrderAdapter = new ActivitiesOrderAdapter(dataList,getRequestManager());
        activitiesOrderAdapter.setListener(new OnChildTouchListener() {
            @Override
            public void onChildTouch(RecyclerView.ViewHolder holder, View child) {
                // Touches that arrive after the view has been detached are ignored.
                if(view==null){
                    return;
                }
                int itemPosition = getItemPosition(holder);
                // If the tapped position yields no item, handling ends without any action.
                ActivitiesOrderJson orderJson = dataAdapter.getItem(itemPosition);
                if(orderJson==null){
                    return;
                }
                switch (child.getId()){
                    case R.id.item_user_activities_order_action_cancel:
                        // The tapped row position is kept for cancelOrder, which reads it back
                        // later, so asking for confirmation must come after this.
                        position=itemPosition;
                        view.confirmCancelOrder();
                        break;
                    // Pay, contact and share hand the tapped order, or its hotline, straight to
                    // the view and leave the list unchanged.
                    case R.id.item_user_activities_order_action_pay:
                        view.openOrderPay(orderJson);
                        break;
                    case R.id.item_user_activities_order_action_contact:
                        view.showHotline(orderJson.consumerHotline);
                        break;
                    case R.id.item_user_activities_order_action_share:
                        view.shareOrder(orderJson);
                        break;
                }


            }
        });
        return activitiesOrderAdapter;
    }

    @Override
    protected void onInit(){
        super.onInit();

        courseManager=dataManager.getActivitiesManager();
    }

    @Override
    protected boolean fetchData(PageCallback<ActivitiesOrderJson> callback, boolean swipe) {

        NoteRecord currentProfile = getCurrentProfile();

        // The view's load data type is passed through to the query together with the paging
        // values.
        courseManager.queryOrders(currentProfile,view.getLoadDataType(),pageNo,pageSize,callback);

        return true;
    }

    public void cancelOrder() {

        // The order is looked up at the position saved when the row was tapped; a null item stops
        // here, before any loading indicator is shown.
        final ActivitiesOrderJson orderJson = dataAdapter.getItem(position);
        if(orderJson==null){
            return;
        }

        NoteRecord currentProfile = getCurrentProfile();

        // Loading stays on until one of the callbacks turns it off, unless the view has been
        // detached by then.
        view.setLoading(true);

        courseManager.cancelOrder(currentProfile, orderJson.id, new ResultCallback<ActivitiesOrderJson>() {
            @Override
            public void onSuccess(ActivitiesOrderJson result) {
                if(view==null){
                    return;
                }
                // The returned order is found by equality in the current list. If it is missing,
                // the row is left as it is.
                int index = dataAdapter.getItems().indexOf(result);
                if(index==-1){
                    view.setLoading(false);
                    return;
                }
                // The row is replaced in place, so it shows the server's copy of the order.
                dataAdapter.setItem(index,result);
                view.setLoading(false);
            }

            @Override
            public void onFailure(String message, Throwable error) {
                if(view==null){
                    return;
                }
                view.setLoading(false);
                // On failure the list is left unchanged and the error is shown as a toast.
                ToastUtil.showText(context,getErrorMessage(message,error));
            }
        });
    }
}
