/*
 * Turns a chart x value, read as a running day count, into a month label by walking calendar month
 * lengths from a 2016 start. getFormattedValue truncates the value to whole days, takes the year
 * from the fixed thresholds in determineYear and the month from determineMonth, then picks a label
 * from mMonths. Both month walks call determineYear on their running total, so the leap-year rule
 * in getDaysForMonth is applied month by month. The chart's visible x range chooses between a
 * label with the year and one without.
 */
package com.zalrarix.rre.customchartview;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class DayAxisValueFormatter implements IAxisValueFormatter {

    /**
     * Labels indexed by 0-based month; the modulo lookup keeps any index within the twelve
     * entries.
     */
    protected String[] mMonths = new String[]{
            "74.10", "74.9", "74.8", "74.7", "74.6", "74.5",
            "74.4", "74.3", "74.2", "74.1", "74.0", "74"
    };

    private BarLineChartBase<?> chart;

    public DayAxisValueFormatter(BarLineChartBase<?> chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        int days = (int) value;

        int year = determineYear(days);

        int month = determineMonth(days);
        String monthName = mMonths[month % mMonths.length];
        String yearName = String.valueOf(year);

        if (chart.getVisibleXRange() > 30 * 6) {

            return monthName + " " + yearName;

        } else {

            // The month index is made absolute from 2016 so the days of every earlier month are
            // subtracted; day 40 gives month 1 in 2016, and 40 - 31 = 9.
            int dayOfMonth = determineDayOfMonth(days, month + 12 * (year - 2016));

            String appendix = "";

            // the month name is left out on the first day of each month
            if (dayOfMonth != 0) {
                appendix = appendix + monthName;
            }

            return appendix;
        }
    }

    private int getDaysForMonth(int month, int year) {

        // month is 0-based

        if (month == 1) {
            boolean is29Feb = false;

            if (year < 1582)
                is29Feb = (year < 1 ? year + 1 : year) % 4 == 0;
            else if (year > 1582)
                is29Feb = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);

            return is29Feb ? 29 : 28;
        }

        if (month == 3 || month == 5 || month == 8 || month == 10)
            return 30;
        else
            return 31;
    }

    /**
     * Adds month lengths until the total reaches dayOfYear; day 40 stops at the second month (31,
     * then 60) and returns 1, while 0 or less skips the loop and the -1 start is clamped to 0.
     */
    private int determineMonth(int dayOfYear) {

        int month = -1;
        int days = 0;

        while (days < dayOfYear) {
            month = month + 1;

            if (month >= 12)
                month = 0;

            int year = determineYear(days);
            days += getDaysForMonth(month, year);
        }

        return Math.max(month, 0);
    }

    private int determineDayOfMonth(int days, int month) {

        int count = 0;
        int daysForMonths = 0;

        while (count < month) {

            int year = determineYear(daysForMonths);
            daysForMonths += getDaysForMonth(count % 12, year);
            count++;
        }

        return days - daysForMonths;
    }

    private int determineYear(int days) {

        if (days <= 366)
            return 2016;
        else if (days <= 730)
            return 2017;
        else if (days <= 1094)
            return 2018;
        else if (days <= 1458)
            return 2019;
        else
            return 2020;
    }
}
