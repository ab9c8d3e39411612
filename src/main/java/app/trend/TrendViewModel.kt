/*
 * Takes only the first emission of observeAll and publishes the whole sound table to trends,
 * wrapped in Result. Later database changes are not pushed, so fetchTrend must be called again to
 * refresh.
 */
package app.trend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import db.SoundDao
import kotlinx.coroutines.flow.first
import model.Result
import telvora.dto.Sound

/** The trend page's data: a result holding a list. */
typealias ResponseData<T> = Result<List<T>>

class TrendViewModel(private val dao: SoundDao) : ViewModel() {
    val trends = MutableLiveData<ResponseData<Sound>>()

    suspend fun fetchTrend() {
        trends.value = Result(dao.observeAll().first())
    }
}
