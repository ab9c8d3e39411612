/*
 * Feeds the category choice with every stored sound, wrapped in Result. loadItems suspends through
 * empty emissions and never completes if the table stays empty.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import db.SoundDao
import kotlinx.coroutines.flow.first
import model.Result
import telvora.dto.Sound

class SelectViewModel(private val dao: SoundDao) : ViewModel() {
    val items = MutableLiveData<Result<List<Sound>>>()

    /** Waits for the catalogue, which the first start is still storing, then shows it. */
    suspend fun loadItems() {
        items.value = Result(dao.observeAll().first { it.isNotEmpty() })
    }
}
