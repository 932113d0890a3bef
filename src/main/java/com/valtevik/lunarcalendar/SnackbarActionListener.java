/*
 * When the snackbar's today action is pressed, resets the month ring to last, this and next month.
 * It writes straight into the activity's fields through the floating-button listener.
 */
package com.valtevik.lunarcalendar;

import android.view.View;

import java.util.Calendar;

class SnackbarActionListener implements View.OnClickListener {

    final FabClickListener fabListener;

    SnackbarActionListener(FabClickListener fabListener) {
        this.fabListener = fabListener;
    }

    @Override
    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        fabListener.activity.pageMonths = new int[3][2];
        calendar.add(Calendar.MONTH, -1);
        fabListener.activity.pageMonths[0][0] = calendar.get(Calendar.YEAR);
        fabListener.activity.pageMonths[0][1] = calendar.get(Calendar.MONTH);
        calendar.add(Calendar.MONTH, 1);
        fabListener.activity.pageMonths[1][0] = calendar.get(Calendar.YEAR);
        fabListener.activity.pageMonths[1][1] = calendar.get(Calendar.MONTH);
        calendar.add(Calendar.MONTH, 1);
        fabListener.activity.pageMonths[2][0] = calendar.get(Calendar.YEAR);
        fabListener.activity.pageMonths[2][1] = calendar.get(Calendar.MONTH);
        fabListener.activity.pagerAdapter.setYearMonths(fabListener.activity.pageMonths);
        // The adapter is told its data changed, so pages already built pick up the new months.
        fabListener.activity.pagerAdapter.notifyDataSetChanged();
        // 1000 % 3 == 1, and slot 1 now holds the current month.
        fabListener.activity.jazzyPager.setCurrentItem(1000);
    }
}
