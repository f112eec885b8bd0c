/*
 * Shows a year/month/day wheel-picker dialog for choosing a date from 1 January 1901 up to today,
 * and reports the choice through DateSelectListener when save is tapped. All state lives in static
 * fields. showBirthDialog records today's date and the starting selection, and its bind callback
 * fills the option lists and wires three pickers. The picker listeners and updateDayPicker keep
 * the selection inside the chosen month's length and, for the current year and month, no later
 * than today. The save handler reads the same static fields, so only one selection is held at a
 * time.
 */
package app.common;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.wighet.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class BirthDateDialog {

    /**
     * The selection is kept in calendar terms: month is 1..12 and day starts at 1, so picker
     * positions are these values minus one, and year minus 1901. The picker listeners write these
     * fields and save reads them; cancel leaves whatever the wheels last set.
     */
    public static int selectedYear;
    public static int selectedMonth;
    public static int selectedDay;

    /**
     * Today's date is refreshed on each showBirthDialog call; the month is 1-based because
     * Calendar.MONTH counts from 0.
     */
    public static int currentYear;
    public static int currentMonth;
    public static int currentDay;

    public static int getCurrentYear() {
        return currentYear;
    }

    /**
     * Day-label lists for months of 28, 29, 30 and 31 days are shared across dialogs;
     * showBirthDialog empties them and the bind callback refills them, e.g. days30 ends up holding
     * "1".."30".
     */
    public static List<String> days28 = new ArrayList<>();

    public static List getDays31() {
        return days31;
    }

    public static List<String> days29 = new ArrayList<>();

    public static List getDays30() {
        return days30;
    }

    public static List<String> days30 = new ArrayList<>();

    public static List getDays29() {
        return days29;
    }

    public static List<String> days31 = new ArrayList<>();

    public static List getDays28() {
        return days28;
    }

    public static int getCurrentMonth() {
        return currentMonth;
    }

    public static int getCurrentDay() {
        return currentDay;
    }

    public static int getSelectedYear() {
        return selectedYear;
    }

    public static int getSelectedMonth() {
        return selectedMonth;
    }

    public static int getSelectedDay() {
        return selectedDay;
    }

    /**
     * Returns the value just stored, like the other two setters.
     */
    public static int setSelectedYear(int year) {
        return selectedYear = year;
    }

    public static int setSelectedMonth(int month) {
        return selectedMonth = month;
    }

    public static int setSelectedDay(int day) {
        return selectedDay = day;
    }


    /**
     * year == 0 means no preset and starts the wheels on today; otherwise year, month (1..12) and
     * day are used as given. The activity must be a BaseActivity for the casts in the bind
     * callback, and a non-empty title replaces the layout's own title text.
     */
    public static void showBirthDialog(Activity activity, String title, int year, int month, int day, DateSelectListener listener) {
        Calendar ca = Calendar.getInstance();
        currentYear = ca.get(Calendar.YEAR); //获取年份
        currentMonth = ca.get(Calendar.MONTH) + 1;//获取月份
        currentDay = ca.get(Calendar.DATE);//获取日

        if (year == 0) {
            //设置默认选中值为今天的日期
            selectedYear = ca.get(Calendar.YEAR); //获取年份
            selectedMonth = ca.get(Calendar.MONTH) + 1;//获取月份
            selectedDay = ca.get(Calendar.DATE);//获取日
        } else {
            selectedYear = year;
            selectedMonth = month;
            selectedDay = day;
        }


        // The bind callback appends to these static lists, so without clearing, a second dialog
        // would show duplicates, e.g. days31 with 62 entries running 1..31 twice.
        if (!days28.isEmpty())
            days28.clear();
        if (!days29.isEmpty())
            days29.clear();
        if (!days30.isEmpty())
            days30.clear();
        if (!days31.isEmpty())
            days31.clear();


        // These per-dialog lists are captured by the callbacks: every year from 1901, all twelve
        // months, and the months and days of the current year and month up to today.
        List years = new ArrayList();
        List months = new ArrayList();
        List monthsOfCurrentYear = new ArrayList();
        List daysOfCurrentMonth = new ArrayList();

        // Outside touches and the back key are both ignored, so the dialog closes only through
        // save or cancel.
        AnyLayer
                .with(activity)
                .contentView(R.layout.dialog_birth_select)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.cl_90000))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView tv_cancel = anyLayer.getView(R.id.tv_cancel);
                        TextView tv_save = anyLayer.getView(R.id.tv_save);

                        ((BaseActivity) activity).addScaleTouch(tv_cancel);
                        ((BaseActivity) activity).addScaleTouch(tv_save);


                        TextView tv_title = anyLayer.getView(R.id.tv_title);
                        if (!title.equals("")) {
                            tv_title.setText(title);
                        }

                        // Position p in this list is year 1901 + p, e.g. 1990 sits at position 89;
                        // the year listener and the initial selection rely on this offset.
                        for (int i = 1901; i <= getCurrentYear(); i = i + 1) {
                            years.add("" + i);
                        }

                        for (int i = 1; i < 13; i = i + 1) {
                            months.add("" + i);
                        }

                        for (int i = 1; i < 32; i = i + 1) {
                            getDays31().add("" + i);
                        }

                        for (int i = 1; i < 31; i = i + 1) {
                            getDays30().add("" + i);
                        }

                        for (int i = 1; i < 30; i = i + 1) {
                            getDays29().add("" + i);
                        }

                        for (int i = 1; i < 29; i = i + 1) {
                            getDays28().add("" + i);
                        }


                        // With today at 10 May, monthsOfCurrentYear becomes "1".."5" and
                        // daysOfCurrentMonth "1".."10"; these cap the wheels when the current year
                        // and month are selected.
                        for (int i = 1; i <= getCurrentMonth(); i = i + 1) {
                            monthsOfCurrentYear.add("" + i);
                        }

                        for (int i = 1; i <= getCurrentDay(); i = i + 1) {
                            daysOfCurrentMonth.add("" + i);
                        }

                        WheelPicker yearPicker = anyLayer.getView(R.id.wheelpicker_year);
                        WheelPicker monthPicker = anyLayer.getView(R.id.wheelpicker_month);
                        WheelPicker dayPicker = anyLayer.getView(R.id.wheelpicker_day);

                        // Example with today 2024-05-10 and selection 2020-09-15: choosing 2024
                        // narrows the months to 1..5 and clamps the month to 5. As that is now the
                        // current month, the days narrow to 1..10 and the day clamps to 10. The
                        // month is clamped before the day check because the day list depends on
                        // which month remains.
                        WheelPicker.OnItemSelectedListener yearListener = (picker, data, position) -> {
                            //选择年份回调 position+1901 就是所选年份
                            setSelectedYear(position + 1901);
                            if (getSelectedYear() == getCurrentYear()) {
                                monthPicker.setData(monthsOfCurrentYear);
                                if (getCurrentMonth() < getSelectedMonth()) {
                                    setSelectedMonth(getCurrentMonth());
                                }
                                if (getSelectedMonth() == getCurrentMonth()) {
                                    dayPicker.setData(daysOfCurrentMonth);
                                    if (getSelectedDay() > getCurrentDay()) {
                                        setSelectedDay(getCurrentDay());
                                    }
                                } else {
                                    updateDayPicker(dayPicker, getSelectedMonth());
                                }
                            } else {
                                // Any other year offers all twelve months, and updateDayPicker
                                // sizes the days to the selected month, clamping the day for
                                // February and 30-day months.
                                monthPicker.setData(months);
                                updateDayPicker(dayPicker, getSelectedMonth());
                            }
                            // Positions are set after the data swap so they index into the new
                            // lists; day and month are 1-based, hence minus one.
                            dayPicker.setSelectedItemPosition(getSelectedDay() - 1);
                            monthPicker.setSelectedItemPosition(getSelectedMonth() - 1);

                        };

                        // updateDayPicker runs first to size and clamp the days for the new month.
                        // Only then, for the current year and month, is the list replaced by days
                        // up to today and the day clamped again.
                        WheelPicker.OnItemSelectedListener monthListener = (picker, data, position) -> {
                            setSelectedMonth(position + 1);
                            updateDayPicker(dayPicker, getSelectedMonth());

                            if (getSelectedYear() == getCurrentYear() && getSelectedMonth() == getCurrentMonth()) {
                                dayPicker.setData(daysOfCurrentMonth);
                                if (getSelectedDay() > getCurrentDay()) {
                                    setSelectedDay(getCurrentDay());
                                }
                            }
                            dayPicker.setSelectedItemPosition(getSelectedDay() - 1);
                        };


                        // Day position p is day p + 1 in every day list, since each starts at "1".
                        WheelPicker.OnItemSelectedListener dayListener = (picker, data, position) -> {
                            setSelectedDay(position + 1);
                        };


                        // Lists are loaded before positions are set so each position indexes the
                        // right list; the branch mirrors the year listener's choice of month and
                        // day lists.
                        yearPicker.setData(years);
                        yearPicker.setSelectedItemPosition(getSelectedYear() - 1901);
                        if (getSelectedYear() == getCurrentYear()) {
                            monthPicker.setData(monthsOfCurrentYear);
                            if (getSelectedMonth() == getCurrentMonth()) {
                                dayPicker.setData(daysOfCurrentMonth);
                            } else {
                                updateDayPicker(dayPicker, getSelectedMonth());
                            }

                        } else {
                            monthPicker.setData(months);
                            updateDayPicker(dayPicker, getSelectedMonth());
                        }

                        monthPicker.setSelectedItemPosition(getSelectedMonth() - 1);
                        dayPicker.setSelectedItemPosition(getSelectedDay() - 1);


                        // Listeners are attached only after the initial data and positions are in
                        // place.
                        yearPicker.setOnItemSelectedListener(yearListener);
                        monthPicker.setOnItemSelectedListener(monthListener);
                        dayPicker.setOnItemSelectedListener(dayListener);

                    }
                })
                .onClick(R.id.tv_save, (layer, v) -> {
                    // Reports the static selection, which holds the latest wheel values, or the
                    // starting date if no wheel was moved.
                    listener.onDateSelected(selectedYear, selectedMonth, selectedDay);
                    layer.dismiss();

                })
                .onClick(R.id.tv_cancel, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        anyLayer.dismiss();
                    }
                })
                .show();
    }


    // 按月份（二月按闰年）设置日列表，并把超出范围的选中日收回到月末
    public static void updateDayPicker(WheelPicker dayPicker, int month) {
        // The leap-year test uses the static selectedYear, so callers set the year first. 31-day
        // months need no clamp because every day value fits. For example, 2000 and 2024 get 29
        // days and 2023 gets 28, so a day of 31 in February 2023 becomes 28.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayPicker.setData(days31);
                break;
            case 2:
                if ((selectedYear % 4 == 0 && selectedYear % 100 != 0) || (selectedYear % 400 == 0)) {
                    if (selectedDay > 29) {
                        selectedDay = 29;
                    }
                    dayPicker.setData(days29);
                } else {
                    if (selectedDay > 28) {
                        selectedDay = 28;
                    }
                    dayPicker.setData(days28);
                }
                break;
            // Covers April, June, September and November, where a day of 31 becomes 30; any month
            // value outside 1..12 also lands here.
            default:
                if (selectedDay > 30) {
                    selectedDay = 30;
                }
                dayPicker.setData(days30);
                break;
        }

    }


    /**
     * Callback receiving the saved date with a 1-based month.
     */
    public interface DateSelectListener {
        void onDateSelected(int year, int month, int day);
    }
}
