package com.valtevik.lunarcalendar;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import java.util.Calendar;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int paramInt) {
    }

    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    @Override
    public void onPageSelected(int paramInt) {
        // the pager cycles through three pages; refill them around the selected month
        int pos = paramInt % 3;
        int y = activity.pageMonths[pos][0];
        int m = activity.pageMonths[pos][1];
        Calendar c = Calendar.getInstance();
        c.set(y, m, 1);
        activity.pageMonths = new int[3][2];
        switch (pos) {
            case 0:
                c.add(Calendar.MONTH, -1);
                activity.pageMonths[2][0] = c.get(Calendar.YEAR);
                activity.pageMonths[2][1] = c.get(Calendar.MONTH);
                c.add(Calendar.MONTH, 1);
                activity.pageMonths[0][0] = c.get(Calendar.YEAR);
                activity.pageMonths[0][1] = c.get(Calendar.MONTH);
                c.add(Calendar.MONTH, 1);
                activity.pageMonths[1][0] = c.get(Calendar.YEAR);
                activity.pageMonths[1][1] = c.get(Calendar.MONTH);
                break;
            case 1:
                c.add(Calendar.MONTH, -1);
                activity.pageMonths[0][0] = c.get(Calendar.YEAR);
                activity.pageMonths[0][1] = c.get(Calendar.MONTH);
                c.add(Calendar.MONTH, 1);
                activity.pageMonths[1][0] = c.get(Calendar.YEAR);
                activity.pageMonths[1][1] = c.get(Calendar.MONTH);
                c.add(Calendar.MONTH, 1);
                activity.pageMonths[2][0] = c.get(Calendar.YEAR);
                activity.pageMonths[2][1] = c.get(Calendar.MONTH);
                break;
            case 2:
                c.add(Calendar.MONTH, -1);
                activity.pageMonths[1][0] = c.get(Calendar.YEAR);
                activity.pageMonths[1][1] = c.get(Calendar.MONTH);
                c.add(Calendar.MONTH, 1);
                activity.pageMonths[2][0] = c.get(Calendar.YEAR);
                activity.pageMonths[2][1] = c.get(Calendar.MONTH);
                c.add(Calendar.MONTH, 1);
                activity.pageMonths[0][0] = c.get(Calendar.YEAR);
                activity.pageMonths[0][1] = c.get(Calendar.MONTH);
                break;
            default:
                break;
        }
        activity.pagerAdapter.setYearMonths(activity.pageMonths);
        activity.pagerAdapter.notifyDataSetChanged();
        c.add(Calendar.MONTH, -1);
        int yyyy = c.get(Calendar.YEAR);
        int mm = c.get(Calendar.MONTH);
        Calendar currentCalendar = Calendar.getInstance();
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int currentMonth = currentCalendar.get(Calendar.MONTH);
        if ((yyyy == currentYear) && mm == currentMonth) {
            activity.fabButton.setVisibility(View.GONE);
        } else {
            activity.fabButton.setVisibility(View.VISIBLE);
        }
    }
}
