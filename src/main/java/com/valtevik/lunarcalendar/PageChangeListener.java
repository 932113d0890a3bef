/*
 * Keeps the three-slot month ring in step with swipes. When a page is selected, it reads that
 * slot's month and rebuilds pageMonths so the slot keeps that month with its neighbours on either
 * side. It then pushes the array to the activity and its adapter. Last, it hides the go-to-today
 * button when the selected month is the current month and shows it otherwise.
 */
package com.valtevik.lunarcalendar;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import java.util.Calendar;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final CalendarScreen activity;

    PageChangeListener(CalendarScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // the pager cycles through three pages; refill them around the selected month
        int pos = position % 3;
        int[][] pageMonths = activity.getPageMonths();
        int y = pageMonths[pos][0];
        int m = pageMonths[pos][1];
        Calendar c = Calendar.getInstance();
        c.set(y, m, 1);
        pageMonths = new int[3][2];
        // Each case writes the previous month one slot back and the next month one slot forward,
        // wrapping modulo 3.
        switch (pos) {
            case 0:
                c.add(Calendar.MONTH, -1);
                pageMonths[2][0] = c.get(Calendar.YEAR);
                pageMonths[2][1] = c.get(Calendar.MONTH);
                c.add(Calendar.MONTH, 1);
                pageMonths[0][0] = c.get(Calendar.YEAR);
                pageMonths[0][1] = c.get(Calendar.MONTH);
                c.add(Calendar.MONTH, 1);
                pageMonths[1][0] = c.get(Calendar.YEAR);
                pageMonths[1][1] = c.get(Calendar.MONTH);
                break;
            case 1:
                c.add(Calendar.MONTH, -1);
                pageMonths[0][0] = c.get(Calendar.YEAR);
                pageMonths[0][1] = c.get(Calendar.MONTH);
                c.add(Calendar.MONTH, 1);
                pageMonths[1][0] = c.get(Calendar.YEAR);
                pageMonths[1][1] = c.get(Calendar.MONTH);
                c.add(Calendar.MONTH, 1);
                pageMonths[2][0] = c.get(Calendar.YEAR);
                pageMonths[2][1] = c.get(Calendar.MONTH);
                break;
            case 2:
                c.add(Calendar.MONTH, -1);
                pageMonths[1][0] = c.get(Calendar.YEAR);
                pageMonths[1][1] = c.get(Calendar.MONTH);
                c.add(Calendar.MONTH, 1);
                pageMonths[2][0] = c.get(Calendar.YEAR);
                pageMonths[2][1] = c.get(Calendar.MONTH);
                c.add(Calendar.MONTH, 1);
                pageMonths[0][0] = c.get(Calendar.YEAR);
                pageMonths[0][1] = c.get(Calendar.MONTH);
                break;
            default:
                break;
        }
        activity.setPageMonths(pageMonths);
        activity.getPagerAdapter().setYearMonths(pageMonths);
        activity.getPagerAdapter().notifyDataSetChanged();
        // After the switch, c is on the next month, so stepping back one month returns it to the
        // selected month for the today check.
        c.add(Calendar.MONTH, -1);
        int yyyy = c.get(Calendar.YEAR);
        int mm = c.get(Calendar.MONTH);
        Calendar currentCalendar = Calendar.getInstance();
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int currentMonth = currentCalendar.get(Calendar.MONTH);
        if ((yyyy == currentYear) && mm == currentMonth) {
            activity.setFabVisibility(View.GONE);
        } else {
            activity.setFabVisibility(View.VISIBLE);
        }
    }
}
