/*
 * Chooses which sounds the trend list shows and stores that choice in the fragment's trend string.
 * If the stored leading timestamp has today's day of the year, the saved ids are reused. Otherwise
 * up to 30 shuffled sounds are picked and saved after the current second.
 */
package app.trend

import telvora.dto.Sound
import java.util.Calendar
import java.util.Date

class TrendListHandler(private val trendFragment: TrendFragment) : (ResponseData<Sound>) -> Unit {
    override fun invoke(trendData: ResponseData<Sound>) {
        // Null or empty data leaves both the list and the stored choice untouched.
        if (trendData.data.isNullOrEmpty()) return
        val trendList = trendData.data
        val trendSounds = arrayListOf<Sound>()
        val isTrendsValid = trendFragment.trend.run {
            isNotEmpty() && split(",").first().toInt().let {
                val calendar = Calendar.getInstance()
                calendar.time = Date()
                val today = calendar.get(Calendar.DAY_OF_YEAR)
                calendar.time = Date(it * 1000L)
                today == calendar.get(Calendar.DAY_OF_YEAR)
            }
        }
        if (!isTrendsValid) {
            val shuffledTrend = trendList.toMutableList().apply { shuffle() }.run { subList(0, minOf(30, size)) }
            trendSounds.addAll(shuffledTrend)
            val trendIds = shuffledTrend.map { it.id }.toMutableList()
            val currentSecond = (System.currentTimeMillis() / 1000).toInt()
            // The timestamp goes first, so a stored string reads T,5,9 for chosen ids 5 and 9.
            trendIds.add(0, currentSecond)
            trendFragment.trend = trendIds.joinToString(",")
        } else {
            val split = trendFragment.trend.split(",")
            // The result keeps the response order, not the saved shuffled order.
            val filteredTrends = trendList.filter { split.contains(it.id.toString()) }
            trendSounds.addAll(filteredTrends)
        }
        trendFragment.adapter?.setList(trendSounds)
    }
}
