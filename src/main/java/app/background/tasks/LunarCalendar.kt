package app.background.tasks

import android.icu.util.ChineseCalendar
import java.util.Calendar

/**
 * The Chinese lunar date of a moment, as NlTextClockView shows it: [update] takes the moment and
 * toString gives the month and day, such as 腊月初八 or 闰四月十五.
 */
class LunarCalendar {
    private val chinese = ChineseCalendar()

    fun update(calendar: Calendar) {
        chinese.timeInMillis = calendar.timeInMillis
    }

    override fun toString(): String {
        val month = chinese.get(ChineseCalendar.MONTH)
        val day = chinese.get(ChineseCalendar.DAY_OF_MONTH)
        val leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1
        return (if (leap) "闰" else "") + MONTHS[month] + "月" + dayName(day)
    }

    private fun dayName(day: Int): String = when {
        day <= 10 -> "初" + DIGITS[day]
        day < 20 -> "十" + DIGITS[day - 10]
        day == 20 -> "二十"
        day < 30 -> "廿" + DIGITS[day - 20]
        else -> "三十"
    }

    private companion object {
        val MONTHS = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
        val DIGITS = arrayOf("", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十")
    }
}
