/*
 * Pages through a range of months, one month view per page, and keeps one shared Calendar,
 * currentDate, as the selected date. setDateRange builds the list of year-month pairs and installs
 * the only adapter this pager accepts. Day selections from a month view and page changes both flow
 * into applyDate, which updates currentDate and notifies the listener. The pager takes its height
 * from the current page's month view, and currentDate survives state saving through SavedState.
 */
package android.support.v4.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.util.AttributeSet;
import android.view.View;

import com.evretro.adapter.ActivitiesCalendarAdapter;
import com.evretro.entity.FlaggedIntPair;
import com.evretro.entity.IntPair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ActivitiesCalendarMonthsView extends BetterViewPager {

    ActivitiesCalendarAdapter monthsAdapter;
    ActivitiesCalendarMonthsView.OnDateChangedListener listener;
    /**
     * Handed to the adapter in setDateRange; it routes a day selection reported with year, month
     * and day into applyDate.
     */
    private final ActivitiesCalendarMonthView.OnDaySelectedListener monthSelectListener =new ActivitiesCalendarMonthView.OnDaySelectedListener() {
        @Override
        public void onDaySelected(int year, int month, int day) {
            applyDate(year,month,day);
        }
    };
    /**
     * One instance for the whole lifetime of the view. applyDate changes it in place, and
     * getCurrentDate and the listener both receive this same object.
     */
    Calendar currentDate=Calendar.getInstance();
    Map<String,List<Integer>> attendDateMap;

    public ActivitiesCalendarMonthsView(Context context) {
        this(context, null);
    }

    public ActivitiesCalendarMonthsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

            @Override
            public void onPageSelected(int position) {
                // On a page change, the date follows the selection that page's month view already
                // holds. A page with no view or no selection leaves currentDate unchanged.
                ActivitiesCalendarMonthView monthView=monthsAdapter.getMonthView(position);
                if(monthView==null)return;
                final int year=monthView.getCurrentYear();
                FlaggedIntPair day= monthView.getSelectedDay();
                if(day!=null){
                    applyDate(year,day.first,day.second);
                }

            }
        });

    }

    private void applyDate(int year,int month,int day){
        // Day 1 is set first so an earlier day such as 31 cannot roll over when the month changes;
        // the requested day is applied last.
        currentDate.set(Calendar.DAY_OF_MONTH,1);
        currentDate.set(Calendar.YEAR, year);
        currentDate.set(Calendar.MONTH, month);
        currentDate.set(Calendar.DAY_OF_MONTH, day);
        if(listener!=null){
            listener.onDateChanged(currentDate);
        }
    }

    /**
     * Null bounds, or a min year after the max year, leave the current adapter in place. Both ends
     * are inclusive: min in November of year Y and max in February of Y+1 give four pages, Nov and
     * Dec of Y, then Jan and Feb of Y+1.
     */
    public void setDateRange(Calendar min,Calendar max){
        if(min==null || max==null){
            return;
        }
        int minYear=min.get(Calendar.YEAR);
        int maxYear=max.get(Calendar.YEAR);
        if(minYear>maxYear){
            return;
        }
        List<IntPair>calendars=new ArrayList<>(12);
        for(int year=minYear;year<=maxYear;year++){
            int minMonth=0;
            int maxMonth=0;
            if(year==minYear){
                minMonth=min.get(Calendar.MONTH);
                // maxMonth is an exclusive bound, so 12 means the range runs through December.
                maxMonth=12;
                // a range inside a single year ends at the max month
                if(year==maxYear && max.get(Calendar.MONTH)>=minMonth){
                    maxMonth=max.get(Calendar.MONTH)+1;
                }
            }else if(year==maxYear){
                minMonth=0;
                maxMonth= max.get(Calendar.MONTH)+1;
            }else{
                minMonth=0;
                maxMonth=12;
            }
            // Each page is an IntPair of year (first) and zero-based month (second).
            for(int monthIndex=minMonth;monthIndex<maxMonth;monthIndex++){
                calendars.add(new IntPair(year,monthIndex));
            }
        }
        // A new adapter replaces any previous one. super.setAdapter is needed because this class's
        // own setAdapter ignores calls.
        monthsAdapter=new ActivitiesCalendarAdapter(calendars,monthSelectListener,currentDate);
        monthsAdapter.setAttendActivitiesDateMap(attendDateMap);
        super.setAdapter(monthsAdapter);
    }
    public Calendar getCurrentDate(){
        return currentDate;
    }

    /**
     * Returns null until setDateRange has installed an adapter.
     */
    public IntPair getCurrentItemData(){
        final int position=getCurrentItem();
        return monthsAdapter==null?null:monthsAdapter.getEntity(position);
    }

    public int getPageSize() {
        return monthsAdapter==null?0:monthsAdapter.getCount();
    }

    /**
     * Left empty so outside callers cannot replace the month adapter; setDateRange is the only way
     * to install one.
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        //禁止非法操作
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height stays 0 when there is no adapter or no view for the current page.
        int height = 0;
        final int position=getCurrentItem();
        if(monthsAdapter!=null){
            View child=monthsAdapter.getMonthView(position);
            if (child != null) {
                // Measures the current month view at the pager's width with unbounded height, then
                // forces the pager to exactly that height. This lets the pager fit either a
                // five-row or a six-row month.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                        0, MeasureSpec.UNSPECIFIED));
                height = child.getMeasuredHeight();
            }
        }
        heightMeasureSpec=MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        // States not produced by this class go straight to the superclass.
        if (!(state instanceof ActivitiesCalendarMonthsView.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        ActivitiesCalendarMonthsView.SavedState savedState = (ActivitiesCalendarMonthsView.SavedState) state;
        // Uses the same day-1-first order as applyDate. No listener is notified on restore.
        currentDate.set(Calendar.DAY_OF_MONTH,1);
        currentDate.set(Calendar.YEAR, savedState.year);
        currentDate.set(Calendar.MONTH, savedState.month);
        currentDate.set(Calendar.DAY_OF_MONTH, savedState.day);

        super.onRestoreInstanceState(savedState.getSuperState());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        ActivitiesCalendarMonthsView.SavedState savedState = new ActivitiesCalendarMonthsView.SavedState(superState);
        // These fields are written after the superclass state and read back in the same order by
        // the Parcel constructor.
        savedState.year=currentDate.get(Calendar.YEAR);
        savedState.month=currentDate.get(Calendar.MONTH);
        savedState.day=currentDate.get(Calendar.DAY_OF_MONTH);

        return savedState;
    }

    public static class SavedState extends ViewPager.SavedState {
        public static final Parcelable.Creator<ActivitiesCalendarMonthsView.SavedState> CREATOR = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<ActivitiesCalendarMonthsView.SavedState>() {

            @Override
            public ActivitiesCalendarMonthsView.SavedState createFromParcel(Parcel in, ClassLoader loader) {
                return new ActivitiesCalendarMonthsView.SavedState(in, loader);
            }

            @Override
            public ActivitiesCalendarMonthsView.SavedState[] newArray(int size) {
                return new ActivitiesCalendarMonthsView.SavedState[size];
            }
        });

        ClassLoader classLoader;
        int year;
        int month;
        int day;

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // Falls back to this class's own loader when none is passed.
            classLoader = loader == null ? getClass().getClassLoader() : loader;
            year=in.readInt();
            month=in.readInt();
            day=in.readInt();
        }

        /**
         * Used when saving; onSaveInstanceState fills in year, month and day afterwards.
         */
        public SavedState(Parcelable source) {
            super(source);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(year);
            out.writeInt(month);
            out.writeInt(day);
        }
    }

    public void setSelectedDateChangeListener(ActivitiesCalendarMonthsView.OnDateChangedListener listener) {
        this.listener = listener;
    }
    public void setAttendActivitiesDateMap(Map<String,List<Integer>> attendMap){
        this.attendDateMap=attendMap;
        if(monthsAdapter!=null){
            monthsAdapter.setAttendActivitiesDateMap(attendMap);
        }
    }
    public interface OnDateChangedListener {
        void onDateChanged(Calendar currentDate);
    }
}
