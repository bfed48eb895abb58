/*
 * Pages through activities for the view's filter type, which picks both the list item style in
 * createDataAdapter and the single query criterion in fetchData. filterByDate stores a chosen day
 * in selectedDate, clears the list and can trigger a reload. Type 5 later reads that day in
 * fetchData. A FamilyCacheEvent delivered on the main thread also clears and reloads the list
 * whenever an adapter exists.
 */
package com.evretro.presenter;

import com.evretro.adapter.ActivitiesAdapter;
import com.evretro.entity.json.SearchFilterJson;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.event.common.FamilyCacheEvent;
import com.evretro.model.callback.PageCallback;
import com.evretro.util.DateUtils2;
import com.evretro.view.SearchFilterListView;
import com.almenix.recycleviewsupport.adapter.ListAdapterWrapper;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for a filtered activities list; view.getFilterType() selects the filter type, which
 * decides both the item style and the query parameters.
 */
public class ActivitiesPresenter3 extends ActivitiesListBasePresenter<SearchFilterListView> {


    public ActivitiesPresenter3(SearchFilterListView view) {
        super(view);
    }

    @Override
    protected ListAdapterWrapper<ActivitiesJson> createDataAdapter(ArrayList<ActivitiesJson> dataList) {
        //类型4使用筛选项自带的列表样式，类型0使用style2
        int filterType=view.getFilterType();
        // style1 is the default for every type except 0 and 4. Type 4 also falls back to style1
        // when the view has no filter.
        String styleName="style1";
        switch (filterType){
            case 4:
                SearchFilterJson filter=view.getFilter();
                styleName=filter!=null?filter.listItemStyleName:"style1";
                break;
            // Case 0 is the last label, so the missing break causes no fall-through.
            case 0:
                styleName="style2";
        }
       return new ActivitiesAdapter(dataList,getRequestManager(), styleName);
    }

    /**
     * Holds the day picked through filterByDate. It stays null until the first non-null call, and
     * fetchData reads it only for type 5.
     */
    Calendar selectedDate;
    /**
     * Ignores a null calendar and a calendar on the same day as the current selection. Otherwise
     * it copies year, month and day into selectedDate and clears the list. It reloads only when
     * loadData is true and an adapter already exists.
     */
    public void filterByDate(Calendar calendar,boolean loadData){
        if(calendar==null)return;
        if(!isSameDay(selectedDate,calendar)){
            if(selectedDate==null){
                // Created once from the current time. Later calls overwrite only year, month and
                // day, so the time-of-day fields keep their creation values.
                selectedDate=Calendar.getInstance();
            }
            selectedDate.set(Calendar.DAY_OF_MONTH,1);
            selectedDate.set(Calendar.YEAR,calendar.get(Calendar.YEAR));
            selectedDate.set(Calendar.MONTH,calendar.get(Calendar.MONTH));
            selectedDate.set(Calendar.DAY_OF_MONTH,calendar.get(Calendar.DAY_OF_MONTH));
            // Without an adapter the day is still stored, and the first load picks it up through
            // fetchData.
            if(dataAdapter!=null){
                dataAdapter.clear(true);
                if(loadData){
                    loadData(true,true);
                }
            }
        }
    }

    /**
     * Compares year, month and day, using -1 for a null calendar. Two nulls count as the same day.
     * A null never matches a real date, because Calendar year, month and day values are not
     * negative, so the first filterByDate call always stores its day.
     */
    private boolean isSameDay(Calendar c1,Calendar c2){
        int y1=-1;
        int m1=-1;
        int d1=-1;
        int y2=-1;
        int m2=-1;
        int d2=-1;
        if(c1!=null){
            y1=c1.get(Calendar.YEAR);
            m1=c1.get(Calendar.MONTH);
            d1=c1.get(Calendar.DAY_OF_MONTH);
        }
        if(c2!=null){
            y2=c2.get(Calendar.YEAR);
            m2=c2.get(Calendar.MONTH);
            d2=c2.get(Calendar.DAY_OF_MONTH);
        }
        return !(y1!=y2||m1!=m2||d1!=d2);
    }

    @Override
    protected boolean fetchData(PageCallback<ActivitiesJson> dataListener, boolean refresh) {
        // Each type fills one argument slot: 0 sets the first flag true, 3 sets the second true,
        // and 1 and 2 set the third flag true or false. Type 4 passes the filter id and type 5 the
        // formatted date. Any other type passes no criteria. Every branch returns true.
        int filterType=view.getFilterType();
        switch (filterType){
            case 0:
                activitiesManager.queryFilteredActivities(userManager.getCurrentAccount(),pageNo,pageSize,true,null,null,null,null,dataListener);
                return true;
            case 1:
                activitiesManager.queryFilteredActivities(userManager.getCurrentAccount(),pageNo,pageSize,null,null,true,null,null,dataListener);
                return true;
            case 2:
                activitiesManager.queryFilteredActivities(userManager.getCurrentAccount(),pageNo,pageSize,null,null,false,null,null,dataListener);
                return true;
            case 3:
                activitiesManager.queryFilteredActivities(userManager.getCurrentAccount(),pageNo,pageSize,null,true,null,null,null,dataListener);
                return true;
            case 4:
                SearchFilterJson filter=view.getFilter();
                activitiesManager.queryFilteredActivities(userManager.getCurrentAccount(),pageNo,pageSize,null,null,null,filter!=null?filter.id:null,null,dataListener);
                return true;
            case 5:
                // With no day picked yet, dateStr is null and type 5 queries the same way as the
                // default branch.
                String dateStr=selectedDate!=null? DateUtils2.getDateFormat().format(selectedDate.getTime()):null;
                activitiesManager.queryFilteredActivities(userManager.getCurrentAccount(),pageNo,pageSize,null,null,null,null,dateStr,dataListener);
                return true;
            default:
                activitiesManager.queryFilteredActivities(userManager.getCurrentAccount(),pageNo,pageSize,null,null,null,null,null,dataListener);
                return true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FamilyCacheEvent event) {
        if (dataAdapter != null) {
            dataAdapter.clear(true);
            loadData(true,true);
        }
    }
}
