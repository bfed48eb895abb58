/*
 * Combines the month pager with a header: a title with month name and year, a label with the full
 * selected date, and previous/next buttons that move the pager one page. Each date change reported
 * by the pager refreshes the title, label and button visibility, and is forwarded to
 * calendarCallback. setDateRange performs the same refresh after rebuilding the pages.
 */
package android.support.v4.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evretro.R;
import com.evretro.entity.IntPair;
import com.almenix.lib.util.ViewAlphaUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ActivitiesCalendarView extends AppBarLayout {


    TextView titleView;
    TextView selectedDateLabel;
    ActivitiesCalendarMonthsView monthsView;
    ActivitiesCalendarView.OnDateSelectedListener calendarCallback;
    String[] monthDescriptions;
    View previousButton;
    View nextButton;
    /**
     * Formats year, month, day and weekday name in the device's default locale.
     */
    SimpleDateFormat dateFormat =new SimpleDateFormat("yyyy.MM.dd EEEE", Locale.getDefault());
    public ActivitiesCalendarView(Context context) {
        this(context,null);
    }

    public ActivitiesCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_activities_calendar,this,true);
        previousButton=findViewById(R.id.activities_calendar_previous_month);
        nextButton=findViewById(R.id.activities_calendar_next_month);
        titleView = (TextView) findViewById(R.id.activities_calendar_title);
        monthsView= (ActivitiesCalendarMonthsView) findViewById(R.id.activities_calendar_pager);
        selectedDateLabel= (TextView) findViewById(R.id.activities_calendar_selected_date_label);

        previousButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPreviousMonth();
            }
        });

        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextMonth();
            }
        });

        // The title and label refresh before the callback runs, so they are current when it reads
        // them. The callback runs only when one is set and the calendar is non-null.
        ActivitiesCalendarMonthsView.OnDateChangedListener listener=new ActivitiesCalendarMonthsView.OnDateChangedListener() {


            @Override
            public void onDateChanged(Calendar calendar) {
                updateTitle();
                updateSelectedDateLabel();
                if(calendarCallback!=null && calendar!=null){
                    calendarCallback.onDateSelected(calendar);
                }
                updateNavButtons();
            }
        };
        monthsView.setSelectedDateChangeListener(listener);
        // updateTitle indexes this by zero-based month, so it needs an entry for each of the
        // twelve months.
        monthDescriptions=context.getResources().getStringArray(R.array.month_desc);
    }

    private void updateTitle(){
        IntPair data=monthsView.getCurrentItemData();
        if(data!=null){

            // data.second is the month index and data.first the year. For example, the third page
            // of a range starting in November shows the January entry followed by the next year.
            titleView.setText(monthDescriptions[data.second]+" "+data.first);
        }
    }

    private void updateSelectedDateLabel(){
        Calendar currentDate = monthsView.getCurrentDate();
        if(currentDate!=null){
            selectedDateLabel.setText(dateFormat.format(currentDate.getTime()));
        }
    }

    protected void goToNextMonth() {
        // The buttons are hidden at either end by updateNavButtons, and ViewPager clamps
        // out-of-range indexes.
        monthsView.setCurrentItem(monthsView.getCurrentItem()+1);
    }


    /**
     * 出席日期范围
     */
    public void setDateRange(Calendar min,Calendar max){
        // setDateRange itself raises no date-change event, so the header is refreshed here.
        monthsView.setDateRange(min, max);
        updateNavButtons();
        updateTitle();
        updateSelectedDateLabel();
    }

    protected void goToPreviousMonth() {

        monthsView.setCurrentItem(monthsView.getCurrentItem()-1);
    }

    protected void updateNavButtons(){

        // Previous shows unless on the first page, and next unless on the last. With one page or
        // none, both are hidden.
        ViewAlphaUtil.setVisibleForViews(monthsView.getCurrentItem()>0,new View[]{previousButton});
        ViewAlphaUtil.setVisibleForViews(monthsView.getCurrentItem()<monthsView.getPageSize()-1,new View[]{nextButton});
    }

    public Calendar getSelectedDate(){
        return monthsView.getCurrentDate();
    }

    public void setAttendActivitiesDateMap(Map<String,List<Integer>> attendMap){
        monthsView.setAttendActivitiesDateMap(attendMap);
    }

    public void setCalendarCallback(ActivitiesCalendarView.OnDateSelectedListener callback) {
        this.calendarCallback = callback;
    }

    public static interface OnDateSelectedListener {
        void onDateSelected(Calendar selectedDate);
    }
}
