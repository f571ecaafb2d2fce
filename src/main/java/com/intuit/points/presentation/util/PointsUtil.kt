/*
 * Helpers for monthly points rings: gradient colours, month labels, coin icons by point value,
 * percentages, and a builder that turns ring responses into a fixed-length list with one entry per
 * month. fillRingListGaps drops incomplete responses and puts three empty future months first. It
 * then walks back from the current month, taking a response when its month matches the next unused
 * one and otherwise inserting an empty ring. Every date helper uses the default Calendar, so
 * results follow the device time zone.
 */
package com.intuit.points.presentation.util

import androidx.annotation.IntRange
import com.intuit.points.R
import com.intuit.shared.model.points.RingData
import com.intuit.shared.model.points.RingDataResponse
import com.lorlemex.util.safeLet
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object PointsUtil {
    /**
     * Returns start and end colour resource ids for the month's ring gradient. Any value outside
     * 1..12 falls back to January's pair.
     */
    fun getRingGradient(@IntRange(from = 1, to = 12) month: Int): Pair<Int, Int> {
        return when (month) {
            1 -> {
                Pair(R.color.ring_start_1, R.color.ring_end_1)
            }
            2 -> {
                Pair(R.color.ring_start_2, R.color.ring_end_2)
            }
            3 -> {
                Pair(R.color.ring_start_3, R.color.ring_end_3)
            }
            4 -> {
                Pair(R.color.ring_start_4, R.color.ring_end_4)
            }
            5 -> {
                Pair(R.color.ring_start_5, R.color.ring_end_5)
            }
            6 -> {
                Pair(R.color.ring_start_6, R.color.ring_end_6)
            }
            7 -> {
                Pair(R.color.ring_start_7, R.color.ring_end_7)
            }
            8 -> {
                Pair(R.color.ring_start_8, R.color.ring_end_8)
            }
            9 -> {
                Pair(R.color.ring_start_9, R.color.ring_end_9)
            }
            10 -> {
                Pair(R.color.ring_start_10, R.color.ring_end_10)
            }
            11 -> {
                Pair(R.color.ring_start_11, R.color.ring_end_11)
            }
            12 -> {
                Pair(R.color.ring_start_12, R.color.ring_end_12)
            }
            else -> {
                Pair(R.color.ring_start_1, R.color.ring_end_1)
            }
        }
    }

    fun getYearMonth(date: Date) : Int {
        val cal = Calendar.getInstance()
        cal.time = date
        // Calendar.MONTH is zero-based, so adding 1 gives 1..12; a date in March returns 3.
        return cal.get(Calendar.MONTH) + 1
    }

    fun getYear(date: Date) : Int {
        val cal = Calendar.getInstance()
        cal.time = date
        return cal.get(Calendar.YEAR)
    }

    fun getMonthText(month: Int) : String {
        // Locale.US keeps three-letter English abbreviations whatever the device language.
        val monthTextFormat = SimpleDateFormat("MMM", Locale.US)
        // Day 1 is set so today's day cannot spill over: on the 31st, asking for February would
        // otherwise land in March. With this, getMonthText(2) returns "Feb".
        val cal = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.MONTH, month - 1)
        }
        return monthTextFormat.format(cal.time)
    }

    /**
     * Only 1, 2, 5, 10 and 100 have their own coin drawables. Every other value, including 0, gets
     * the generic coin.
     */
    fun getCoinResId(points: Int): Int {
        return when (points) {
            1 -> {
                R.drawable.ic_coin_1
            }
            2 -> {
                R.drawable.ic_coin_2
            }
            5 -> {
                R.drawable.ic_coin_5
            }
            10 -> {
                R.drawable.ic_coin_10
            }
            100 -> {
                R.drawable.ic_coin_100
            }
            else -> {
                R.drawable.ic_coin
            }
        }
    }

    fun fillRingListGaps(inputRingList: List<RingDataResponse>, ringNum: Int) : List<RingData> {
        // Responses missing points, month, year or tracker total are dropped, and the rest keep
        // their order. The walk below therefore needs them newest month first.
        val ringDataList = inputRingList.mapNotNull { item ->
            safeLet(item.totalPoints, item.month, item.year, item.trackerProgressTotal) { points, month, year, progress ->
                RingData(points, month, year, progress)
            }
        }
        val resultList = mutableListOf<RingData>()
        // Starts at the current date and time.
        val cal = Calendar.getInstance()
        // Empty rings for the next three months go in front, latest month first
        for (i in 0..2) {
            // Steps forward from now, so the months are current+1 to current+3. Inserting each at
            // index 0 leaves current+3 first. In December this yields March, February, January of
            // next year.
            cal.add(Calendar.MONTH, 1)
            // Empty rings reuse the first valid response's tracker total, or 40 when there is
            // none.
            resultList.add(0, RingData(0, cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR), ringDataList.firstOrNull()?.trackerProgressTotal ?: 40) )
        }
        // Resets the calendar from a fresh Date to the current month and year, undoing the three
        // forward steps.
        cal.set(Calendar.MONTH, getYearMonth(Date()) - 1)
        cal.set(Calendar.YEAR, getYear(Date()))
        // Walk back from the current month, using the matching ring or an empty one
        var currentIndex = 0
        // The total includes the three future rings, so a ringNum of 3 or less returns only those.
        while (resultList.size < ringNum ) {
            // Only the month is compared, not the year. The index advances only on a match, so a
            // response whose month is skipped blocks every response after it.
            if (currentIndex < ringDataList.size && cal.get(Calendar.MONTH) + 1 == ringDataList[currentIndex].month && ringDataList[currentIndex].month == cal.get(Calendar.MONTH) + 1) {
                resultList.add(ringDataList[currentIndex])
                currentIndex++
            }
            else {
                resultList.add(RingData(0, cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR), ringDataList.firstOrNull()?.trackerProgressTotal ?: 40))
            }
            // Unlike set, add rolls the year: stepping back from January gives December of the
            // previous year.
            cal.add(Calendar.MONTH, -1)

        }
        return resultList
    }


    /**
     * Float division gives 25.0 for 30 of 120 points. A maxPoints of 0 yields Infinity or NaN
     * instead of throwing.
     */
    fun getPercent(currentPoints: Int, maxPoints: Int) : Float {
        return (currentPoints.toFloat() / maxPoints ) * 100
    }
}
