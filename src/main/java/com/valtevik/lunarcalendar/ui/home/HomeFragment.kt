package com.valtevik.lunarcalendar.ui.home

import adapters.MonthAdapter
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.valtevik.lunarcalendar.ui.MainActivity
import com.valtevik.lunarcalendar.databinding.FragmentHomeBinding
import model.YearMonth
import util.CalendarLocale
import util.CalendarUtils
import viewmodel.HomeViewModel
import java.util.Calendar

class HomeFragment : Fragment() {

    /**
     * init fragment in ViewPager2
     * before this position is the previous months
     * after this position is the following months
     */
    private val currentPage = 1002

    lateinit var adapter: MonthAdapter
    lateinit var _binding: FragmentHomeBinding
    private lateinit var homeViewModel: HomeViewModel

    var months: Array<YearMonth> = arrayOf()
        private set
    private lateinit var showYearMonth: YearMonth

    override fun onAttach(context: Context) {
        super.onAttach(context)
        homeViewModel = (context as MainActivity).viewModel
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)

        // set title clickable and show date picker when clicked
        _binding.title.setOnClickListener { showDatePicker() }

        // set up calendar view
        adapter = MonthAdapter(months.toList())
        _binding.pager.adapter = adapter
        // listen page changes
        _binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // calculate current position of months
                val pos = position % pageCount
                // get current month
                val showMonth = months[pos]

                // reset month
                val calendar = Calendar.getInstance(
                    CalendarLocale.timeZone(), CalendarLocale.locale()
                )
                calendar.set(showMonth.year, showMonth.month, 1)

                // update header
                updateHeader(calendar)
                // refresh 5 months, but leave the current position unchanged
                fillMonths(calendar, pos)

                // notify refresh view
                _binding.pager.post{
                    adapter.setItems(months.toList())
                }
            }
        })

        // reset default position to this month
        resetToToday()

        // today config has been changed
        homeViewModel.todayChanged.observe(viewLifecycleOwner, { resetToToday() })

        return _binding.root
    }

    /**
     * select notation date from date picker to show
     */
    private fun showDatePicker() {
        DatePickerDialog(
            requireContext(), { _, year, month, _ ->
                showMonth(year, month, showYearMonth.year, showYearMonth.month)
            },
            showYearMonth.year, showYearMonth.month, 1
        ).show()
    }

    /**
     * show the month picked in the date picker
     */
    private fun showMonth(datePickerYear: Int, datePickerMonth: Int,
                          nowYear: Int, nowMonth: Int) {
        // reset month
        val calendar = Calendar.getInstance(CalendarLocale.timeZone(), CalendarLocale.locale())
        calendar.set(datePickerYear, datePickerMonth, 1)

        // update header
        updateHeader(calendar)

        // the position we need to show
        val positionToShow: Int = when {
            datePickerYear > nowYear -> { // later years
                currentPage + pageCount
            }
            datePickerYear < nowYear -> { // before years
                currentPage - pageCount
            }
            datePickerMonth > nowMonth -> {
                currentPage + pageCount
            }
            datePickerMonth < nowMonth -> {
                currentPage - pageCount
            }
            else -> currentPage
        }

        // refresh 5 months with selected month at the middle
        fillMonths(calendar, positionToShow % pageCount)
        adapter.setItems(months.toList())
        adapter.notifyDataSetChanged()

        _binding.pager.setCurrentItem(positionToShow, false)
    }

    /**
     * update header day, call when page changes or date picker updates
     */
    private fun updateHeader(calendar: Calendar) {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        showYearMonth = YearMonth(year, month)
        if (CalendarUtils.isSameMonth(calendar, Calendar.getInstance(CalendarLocale.timeZone(), CalendarLocale.locale()))) {
            homeViewModel.todayState.value = false
        } else {
            homeViewModel.todayState.value = true
        }
        _binding.title.text = CalendarUtils.formatHeaderDate(requireContext(), calendar.timeInMillis)
    }

    /**
     * reset to this month
     */
    private fun resetToToday() {
        val calendar = Calendar.getInstance(CalendarLocale.timeZone(), CalendarLocale.locale())
        updateHeader(calendar)

        fillMonths(calendar, currentPage % pageCount)
        adapter.setItems(months.toList())
        _binding.pager.setCurrentItem(currentPage, false)
    }

    /**
     * refresh months and pages, center position is the argument mind, surround it are
     * (mind -1), (mind +1), (mind -2), (mind +2)
     *
     * @param calendar Calendar object, will use on generate note date
     */
    private fun fillMonths(calendar: Calendar, mind: Int) {
        // Make the current day in the middle
        // need to deduct 1 item
        val preCount = (pageCount - 1) / 2


        // when mind - preCount < 0, means out of array's range
        var index = mind - preCount
        if (index < 0) {
            index += pageCount
        }
        // get previous 2 months' note
        calendar.add(Calendar.MONTH, -preCount)

        if (months.isEmpty()) {
            val newMonths = arrayOfNulls<YearMonth>(pageCount)
            for (i in 0 until pageCount) {
                if (index >= pageCount) {
                    index -= pageCount
                }
                val result = YearMonth(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH)
                )
                newMonths[index] = result
                calendar.add(Calendar.MONTH, 1)
                index++
            }
            months = newMonths.map { it!! }.toTypedArray()
        } else {
            for (i in 0 until pageCount) {
                if (index >= pageCount) {
                    index -= pageCount
                }
                val result = YearMonth(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH)
                )
                months[index] = result
                calendar.add(Calendar.MONTH, 1)
                index++
            }
        }
    }

    private val pageCount = 5          // options 5 fragments
}
