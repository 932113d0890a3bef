/*
 * Builds each pager page as a seven-column grid of day cells, each day number shown over its lunar
 * text. setItems swaps the month list and redraws every page. While months exist, the page count
 * is huge so the pager can keep scrolling, and binding wraps each position back into the list.
 * Each bind clears the grid and rebuilds its cells from a calendar set to the month's first day.
 */
package adapters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtevik.lunarcalendar.moon.LunarDate
import model.YearMonth
import util.CalendarLocale
import java.util.Calendar

/**
 * The home calendar's ViewPager2 pages: page n shows items[n % items.size], a month's days (Sunday
 * first) with their lunar text.
 */
class MonthAdapter(private var items: List<YearMonth>) : RecyclerView.Adapter<MonthAdapter.MonthHolder>() {

    class MonthHolder(val grid: GridLayout) : RecyclerView.ViewHolder(grid)

    fun setItems(items: List<YearMonth>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Zero when there are no months means no page is bound, so onBindViewHolder never takes
     * position % 0.
     */
    override fun getItemCount(): Int = if (items.isEmpty()) 0 else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
        val grid = GridLayout(parent.context)
        grid.columnCount = 7
        grid.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        return MonthHolder(grid)
    }

    override fun onBindViewHolder(holder: MonthHolder, position: Int) {
        val shown = items[position % items.size]
        val calendar = Calendar.getInstance(CalendarLocale.timeZone(), CalendarLocale.locale())
        // clear() drops the current time fields, so only the year, month and day 1 set next count.
        calendar.clear()
        calendar.set(shown.year, shown.month, 1)
        // Counts the empty cells before day 1; a month starting on a Wednesday gives 4 − 1 = 3.
        val blanks = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        holder.grid.removeAllViews()
        // Starting at 1 − blanks makes the first values zero or below, and those cells stay empty;
        // with 3 blanks and 30 days, day runs −2..30 for 33 cells.
        for (day in 1 - blanks..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            val cell = TextView(holder.grid.context)
            cell.gravity = Gravity.CENTER
            if (day > 0) {
                cell.text = "$day\n${LunarDate.getLunarText(shown.year, shown.month, day)}"
            }
            val params = GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f),
                GridLayout.spec(GridLayout.UNDEFINED, 1f))
            // Zero width and height with weight 1 in both specs make the grid share its space
            // evenly among the cells.
            params.width = 0
            params.height = 0
            holder.grid.addView(cell, params)
        }
    }
}
