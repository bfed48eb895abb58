/*
 * Calendar date chooser for the recurrence picker, built as a vertical layout inflated from
 * end_date_picker that holds a DayPickerView and a ButtonLayout. The selected date lives only in
 * the selectedDay Calendar. Day taps, updateDate and min/max clamping all write to it and then go
 * through notifyDateChanged, which fans out to the single change listener and the listener set,
 * and syncs the day picker. initView must finish before any other method runs, because nearly
 * every method uses dayPickerView or the calendars it creates. Selection, bounds and scroll
 * position survive recreation through SavedState.
 */
package com.appeaser.sublimepickerlibrary.recurrencepicker;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.appeaser.sublimepickerlibrary.R;
import com.appeaser.sublimepickerlibrary.common.ButtonLayout;
import com.appeaser.sublimepickerlibrary.datepicker.DayPickerView;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.utilities.SUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

/**
 * Date-entry view that keeps the chosen day in selectedDay and mirrors it into an embedded
 * DayPickerView. Changes are reported to OnDateChangedListener, to the date-changed listeners and, through
 * the button bar, to OnDateSetListener.
 */
public class DatePickerView extends LinearLayout {
  /**
   * Cached from getContext() in initView and passed to DateUtils when formatting the selected
   * date.
   */
  protected Context context;
  /**
   * Set by setCurrentLocale before any calendar is created, because createCalendar builds all four
   * calendars in this locale.
   */
  protected Locale locale;
  /**
   * The callback used to indicate the user changed the date.
   */
  private OnDateChangedListener dateChangedListener;
  /**
   * Replaced only through updateDate; while it is null, the OK and Cancel buttons do nothing.
   */
  private OnDateSetListener dateSetListener;
  private ButtonLayout buttonLayout;
  private DayPickerView dayPickerView;
  private int indices[] = {0, 1, 2};
  /**
   * Reused by setMinDate and setMaxDate to compare an incoming bound by year and day of year
   * without allocating; it is overwritten before every use.
   */
  private Calendar scratchCalendar;
  private SimpleDateFormat yearFormat = new SimpleDateFormat("y", Locale.getDefault());
  private SimpleDateFormat dayFormat = new SimpleDateFormat("d", Locale.getDefault());
  private boolean enabled = true;
  /**
   * Zero means "not set", and getFirstDayOfWeek then falls back to the calendar default; any
   * non-zero value has passed the 1–7 check in setFirstDayOfWeek.
   */
  private int firstDayOfWeek = 0;
  private String dayPickerDescription;
  private String selectDayDescription;
  /**
   * A HashSet, so a listener added twice is notified once, and notification order is unspecified.
   */
  private HashSet<com.appeaser.sublimepickerlibrary.datepicker.OnDateChangedListener> listeners = new HashSet<>();
  /**
   * Button-bar callbacks: onOkay() reports the current date and onCancel() reports a cancel, both only
   * when a dateSetListener is set. onSwitch() ignores the event.
   */
  private ButtonLayout.Callback buttonCallback = new ButtonLayout.Callback() {

    @Override
    public void onOkay() {
      // The reported date is read back from selectedDay through the getters, so it is whatever is
      // selected when OK is pressed.
      if (dateSetListener != null) {
        dateSetListener.onDateSet(
            DatePickerView.this,
            DatePickerView.this.getYear(),
            DatePickerView.this.getMonth(),
            DatePickerView.this.getDayOfMonth());
      }
    }

    @Override
    public void onCancel() {
      if (dateSetListener != null) {
        dateSetListener.onCancel(DatePickerView.this);
      }
    }

    @Override
    public void onSwitch() {

    }
  };
  private Calendar minCalendar;
  private Calendar maxCalendar;
  /**
   * Mutable and shared: getSelectedDay hands out this same object, so changing it from outside
   * alters the view's state without any listener being told.
   */
  private Calendar selectedDay;
  private final DayPickerView.OnDaySelectedListener daySelectedListener = new DayPickerView.OnDaySelectedListener() {
    @Override
    public void onDaySelected(DayPickerView view, Calendar day) {
      // Copies the instant into the view's own calendar instead of keeping the passed reference.
      selectedDay.setTimeInMillis(day.getTimeInMillis());

      // A user tap is the one path that both announces the date and calls the change listener.
      notifyDateChanged(true, true);
    }

  };

  public DatePickerView(Context context) {
    this(context, null);
  }

  /**
   * Chains to the three-argument constructor with the library's default style attribute.
   */
  public DatePickerView(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.spDatePickerStyle);
  }

  /**
   * On this path the default style resource is always SublimeDatePickerStyle.
   */
  public DatePickerView(Context context, AttributeSet attrs, int spDatePickerStyle) {
    super(context, attrs, spDatePickerStyle);

    initView(attrs, spDatePickerStyle, R.style.SublimeDatePickerStyle);
  }

  /**
   * On API 21+ the caller's own style resource is used in place of SublimeDatePickerStyle.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr,
                        int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    initView(attrs, defStyleAttr, defStyleRes);
  }

  /**
   * The order is needed: the locale comes first, then the calendars, then inflation, then
   * day-picker setup, and only then the styled first-day value, because setFirstDayOfWeek writes
   * to dayPickerView.
   */
  private void initView(AttributeSet attrs, int spDatePickerStyle,
                        int sublimeDatePickerStyle) {
    context = getContext();
    Resources resources = getResources();
    setOrientation(VERTICAL);
    Locale currentLocale = Locale.getDefault();
    // Must run before createCalendar, which reads the locale field.
    setCurrentLocale(currentLocale);
    minCalendar = createCalendar(minCalendar, locale);
    maxCalendar = createCalendar(maxCalendar, locale);
    scratchCalendar = createCalendar(maxCalendar, locale);
    selectedDay = createCalendar(selectedDay, locale);
    minCalendar.set(1900, 1, 1);
    maxCalendar.set(2100, 12, 31);

    LayoutInflater.from(context).inflate(R.layout.end_date_picker, this, true);

    buttonLayout = (ButtonLayout) findViewById(R.id.button_layout);
    buttonLayout.applyOptions(false, buttonCallback, SublimeOptions.Picker.INVALID);

    dayPickerView = (DayPickerView) findViewById(R.id.dayPickerView);
    // The field is still 0 here; a non-zero styled value is applied further down.
    dayPickerView.setFirstDayOfWeek(firstDayOfWeek);
    dayPickerView.setMinDate(minCalendar.getTimeInMillis());
    dayPickerView.setMaxDate(maxCalendar.getTimeInMillis());
    dayPickerView.setDate(selectedDay.getTimeInMillis());
    dayPickerView.setOnDaySelectedListener(daySelectedListener);

    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SublimeDatePicker,
        spDatePickerStyle, sublimeDatePickerStyle);
    try {
      // An attribute value of 0, the default, keeps the calendar's own first day; any other value
      // goes through setFirstDayOfWeek and throws outside 1–7.
      int firstDayOfWeek = ta.getInt(R.styleable.SublimeDatePicker_firstDayOfWeek, 0);

      if (firstDayOfWeek != 0) {
        setFirstDayOfWeek(firstDayOfWeek);
      }
    } finally {
      // Recycled in finally, so the TypedArray is released even if setFirstDayOfWeek throws.
      ta.recycle();
    }

    // Set up content descriptions.
    dayPickerDescription = resources.getString(R.string.day_picker_description);
    selectDayDescription = resources.getString(R.string.select_day);

    // Pushes the initial date into the picker and sets its content description.
    updateDayPicker();
  }


  /**
   * Always returns a new Calendar in the given locale. It carries the old calendar's instant when
   * there is one and the current time when oldCalendar is null.
   */
  private Calendar createCalendar(Calendar oldCalendar, Locale locale) {
    Calendar calendar;
    // Keep the old calendar's time, if there is one
    if (oldCalendar == null) {
      calendar = Calendar.getInstance(locale);
    } else {
      long time = oldCalendar.getTimeInMillis();
      calendar = Calendar.getInstance(locale);
      calendar.setTimeInMillis(time);
    }

    return calendar;
  }


  /**
   * Reads the date aloud with the year, for example "March 5, 2024", through the accessibility
   * helper on this view.
   */
  private void announceDate() {
    long millis = selectedDay.getTimeInMillis();
    String date = DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_YEAR
        | DateUtils.FORMAT_SHOW_DATE);
    SUtils.tryAccessibilityAnnounce(this, date);
  }

  /**
   * Syncs the picker to selectedDay and sets its description to day_picker_description, then ": ",
   * then the date without a forced year. It then announces select_day from the picker itself.
   */
  private void updateDayPicker() {
    long millis = selectedDay.getTimeInMillis();
    dayPickerView.setDate(getSelectedDay().getTimeInMillis());

    String description = DateUtils.formatDateTime(context, millis,
        DateUtils.FORMAT_SHOW_DATE);
    dayPickerView.setContentDescription(dayPickerDescription + ": " + description);
    SUtils.tryAccessibilityAnnounce(dayPickerView, selectDayDescription);
  }

  /**
   * Sets the date silently: no haptic, no announcement and no OnDateChangedListener call. Only the
   * date-changed listeners and the day picker are updated. The listener argument replaces any previous
   * dateSetListener.
   */
  public void updateDate(int year, int month, int dayOfMonth,
                         OnDateSetListener listener) {
    // The fields are set one at a time and the calendar is lenient by default. A day past the
    // month's end rolls forward, so month 3 (April) with day 31 becomes May 1. The new date is not
    // checked against minCalendar or maxCalendar.
    selectedDay.set(Calendar.YEAR, year);
    selectedDay.set(Calendar.MONTH, month);
    selectedDay.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    dateSetListener = listener;

    //This might call listeners, so internal state should be prepared
    notifyDateChanged(false, false);
  }

  /**
   * Order: the change listener gets the new date first, then every date-changed listener, then the day
   * picker is synced. Haptic feedback and the spoken date come last and only when announce is
   * true.
   */
  private void notifyDateChanged(boolean announce, boolean notifyDateChangedListener) {
    // updateDate passes false here, so only taps and bound clamping reach dateChangedListener.
    if (notifyDateChangedListener && dateChangedListener != null) {
      int year = selectedDay.get(Calendar.YEAR);
      int month = selectedDay.get(Calendar.MONTH);
      int day = selectedDay.get(Calendar.DAY_OF_MONTH);
      dateChangedListener.onDateChanged(this, year, month, day);
    }

    //Notifying other components
    for (com.appeaser.sublimepickerlibrary.datepicker.OnDateChangedListener listener : listeners) {
      listener.onDateChanged();
    }

    dayPickerView.setDate(getSelectedDay().getTimeInMillis());

    if (announce) {
      performHaptic();
      announceDate();
    }
  }

  public int getYear() {
    return selectedDay.get(Calendar.YEAR);
  }

  /**
   * Zero-based, following Calendar.MONTH: January is 0.
   */
  public int getMonth() {
    return selectedDay.get(Calendar.MONTH);
  }

  public int getDayOfMonth() {
    return selectedDay.get(Calendar.DAY_OF_MONTH);
  }

  /**
   * Bounds are compared by calendar day only. Moving the minimum from 00:00 to 15:00 on the same
   * day changes nothing, not even the stored millis.
   */
  public void setMinDate(long minDate) {
    scratchCalendar.setTimeInMillis(minDate);
    if (scratchCalendar.get(Calendar.YEAR) != minCalendar.get(Calendar.YEAR)
        || scratchCalendar.get(Calendar.DAY_OF_YEAR) != minCalendar.get(Calendar.DAY_OF_YEAR)) {
      // A selection earlier than the new minimum snaps to minDate, and the change listener is told
      // without an announcement. During that call minCalendar still holds the old bound.
      if (selectedDay.before(scratchCalendar)) {
        selectedDay.setTimeInMillis(minDate);
        notifyDateChanged(false, true);
      }
      minCalendar.setTimeInMillis(minDate);

      dayPickerView.setMinDate(minDate);
    }
  }

  public long getMinDate() {
    return minCalendar.getTimeInMillis();
  }

  /**
   * Mirror of setMinDate: only a different calendar day counts, and a selection later than the new
   * maximum snaps to maxDate.
   */
  public void setMaxDate(long maxDate) {
    scratchCalendar.setTimeInMillis(maxDate);
    if (scratchCalendar.get(Calendar.YEAR) != maxCalendar.get(Calendar.YEAR)
        || scratchCalendar.get(Calendar.DAY_OF_YEAR) != maxCalendar.get(Calendar.DAY_OF_YEAR)) {
      if (selectedDay.after(scratchCalendar)) {
        selectedDay.setTimeInMillis(maxDate);
        notifyDateChanged(false, true);
      }
      maxCalendar.setTimeInMillis(maxDate);

      dayPickerView.setMaxDate(maxDate);
    }
  }

  public long getMaxDate() {
    return maxCalendar.getTimeInMillis();
  }

  /**
   * Sets the first day of the week.
   *
   * @param firstDayOfWeek the first day of the week using the Calendar.DAY_OF_WEEK constants
   * @see Calendar#SUNDAY
   * @see Calendar#MONDAY
   * @see Calendar#SATURDAY
   */
  public void setFirstDayOfWeek(int firstDayOfWeek) {
    // Calendar.SUNDAY is 1 and SATURDAY is 7, so any value outside 1–7 is refused before anything
    // changes.
    if (firstDayOfWeek < Calendar.SUNDAY || firstDayOfWeek > Calendar.SATURDAY) {
      throw new IllegalArgumentException("firstDayOfWeek must be between 1 and 7");
    }

    this.firstDayOfWeek = firstDayOfWeek;
    dayPickerView.setFirstDayOfWeek(firstDayOfWeek);
  }

  /**
   * Returns the first day of the week.
   *
   * @return the first day of the week, or the calendar's default if not explicitly set
   * @see #setFirstDayOfWeek(int)
   */
  public int getFirstDayOfWeek() {
    // Falls back to selectedDay's locale default while no explicit value has been set.
    return firstDayOfWeek != 0 ? firstDayOfWeek : selectedDay.getFirstDayOfWeek();
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Forwards only real changes, keeping the superclass, the day picker and the field in step;
    // isEnabled reports the field.
    if (this.enabled != enabled) {
      super.setEnabled(enabled);

      dayPickerView.setEnabled(enabled);

      this.enabled = enabled;
    }
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Only the formatters follow the new locale; the calendars keep the locale they were created
    // with.
    yearFormat = new SimpleDateFormat("y", newConfig.locale);
    dayFormat = new SimpleDateFormat("d", newConfig.locale);
  }

  @Override
  public Parcelable onSaveInstanceState() {
    final Parcelable superState = super.onSaveInstanceState();

    final int year = selectedDay.get(Calendar.YEAR);
    final int month = selectedDay.get(Calendar.MONTH);
    final int day = selectedDay.get(Calendar.DAY_OF_MONTH);
    // Saved so the restore can scroll the picker back; -1 on restore means no position.
    final int currentView = dayPickerView.getMostVisiblePosition();

    return new SavedState(superState, year, month, day,
        minCalendar.getTimeInMillis(), maxCalendar.getTimeInMillis(), currentView);
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // Assumes the state came from onSaveInstanceState above; any other Parcelable fails the cast.
    final BaseSavedState ss = (BaseSavedState) state;

    super.onRestoreInstanceState(ss.getSuperState());

    final SavedState savedState = (SavedState) ss;
    // set(year, month, day) keeps selectedDay's existing time of day.
    selectedDay.set(savedState.getYear2(), savedState.getMonth2(),
        savedState.getDayOfMonth2());
    minCalendar.setTimeInMillis(savedState.getMinDate2());
    maxCalendar.setTimeInMillis(savedState.getMaxDate2());
    // Pushes the restored date and description to the picker before the scroll position is
    // applied.
    updateDayPicker();

    final int currentView = savedState.getMostVisiblePosition();
    if (currentView != -1) {
      dayPickerView.setPosition(currentView);
    }
  }

  @Override
  public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
    // Returning true marks the event as fully populated, so only the date text added below is
    // carried.
    onPopulateAccessibilityEvent(event);
    return true;
  }

  @Override
  public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
    super.onPopulateAccessibilityEvent(event);

    // Adds the selected instant as Date.toString() text.
    event.getText().add(selectedDay.getTime().toString());
  }

  @Override
  public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
    super.onInitializeAccessibilityEvent(event);

    // Reports the platform DatePicker class so accessibility services treat this view as a date
    // picker.
    event.setClassName(DatePicker.class.getName());
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
    super.onInitializeAccessibilityNodeInfo(info);

    info.setClassName(DatePicker.class.getName());
  }

  /**
   * Returns the live calendar, not a copy.
   */
  public Calendar getSelectedDay() {
    return selectedDay;
  }

  public void performHaptic() {
    this.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
  }

  protected void setCurrentLocale(Locale locale) {

    if (!locale.equals(this.locale)) {
      this.locale = locale;
    }

  }

  /**
   * The callback used to indicate the user is done filling in the date.
   */
  public interface OnDateSetListener {
    /**
     * Called from the Cancel button; onDateSet is called from OK with the selected year,
     * zero-based month and day.
     */
    void onCancel(DatePickerView view);

    void onDateSet(DatePickerView view, int year, int month, int day);

  }

  /**
   * The callback used to indicate the user has changed the date
   */
  public interface OnDateChangedListener {
    void onDateChanged(DatePickerView view, int year, int month, int day);
  }

  /**
   * writeToParcel and the Parcel constructor must keep the same field order: dayOfMonth, month,
   * year, minDate, maxDate, mostVisiblePosition.
   */
  private static class SavedState extends BaseSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {

      SavedState createState(Parcel in) {
        return new SavedState(in);
      }

      SavedState[] createStateArray(int size) {
        return new SavedState[size];
      }

      @Override
      public SavedState createFromParcel(Parcel in) {
        return createState(in);
      }

      @Override
      public SavedState[] newArray(int size) {
        return createStateArray(size);
      }
    };

    private final int dayOfMonth;
    private final int month;
    private final int year;
    private final long minDate;
    private final long maxDate;
    private final int mostVisiblePosition;

    private SavedState(Parcelable superState, int year, int month, int day, long minDate,
                       long maxDate, int standardBottomRowMostVisibleRowIndex) {
      super(superState);
      // The year is stored in the dayOfMonth field and the day in year, and getYear2 and
      // getDayOfMonth2 read them back the same crosswise way. So year 2024 with day 5 comes back
      // as getYear2() = 2024 and getDayOfMonth2() = 5.
      dayOfMonth = year;
      this.month = month;
      this.year = day;
      this.minDate = minDate;
      this.maxDate = maxDate;
      mostVisiblePosition = standardBottomRowMostVisibleRowIndex;
    }

    private SavedState(Parcel in) {
      super(in);
      // Reads in exactly the order writeToParcel writes.
      dayOfMonth = in.readInt();
      month = in.readInt();
      year = in.readInt();
      minDate = in.readLong();
      maxDate = in.readLong();
      mostVisiblePosition = in.readInt();
    }

    public int getDayOfMonth2() {
      return year;
    }

    public int getMonth2() {
      return month;
    }

    public int getYear2() {
      return dayOfMonth;
    }

    public long getMinDate2() {
      return minDate;
    }

    public long getMaxDate2() {
      return maxDate;
    }

    public int getMostVisiblePosition() {
      return mostVisiblePosition;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeInt(dayOfMonth);
      dest.writeInt(month);
      dest.writeInt(year);
      dest.writeLong(minDate);
      dest.writeLong(maxDate);
      dest.writeInt(mostVisiblePosition);
    }
  }
}
