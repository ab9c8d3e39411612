/*
 * Holds the favourite sounds read on each loadFavorites call. clearFavorite writes in the
 * background without reloading, so favorites keeps its value until the next load.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import db.SoundDao
import kotlinx.coroutines.launch
import telvora.dto.Sound

class FavoriteViewModel(private val dao: SoundDao) : ViewModel() {
    val favorites = MutableLiveData<List<Sound>>()

    suspend fun loadFavorites() {
        favorites.value = dao.favorites()
    }

    fun clearFavorite(sound: Sound) = viewModelScope.launch { dao.setFavorite(sound.id, false) }
}
