package model

/** A month of the calendar; month is 0-based as in java.util.Calendar. */
data class YearMonth(val year: Int, val month: Int)
