/*
 * Loads the sounds of the given category names into sounds, and flips a sound's favourite flag in
 * the database. toggleFavorite negates the flag of the Sound passed in, so the caller must pass
 * its current state.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import db.SoundDao
import kotlinx.coroutines.launch
import telvora.dto.Sound

class SoundViewModel(private val dao: SoundDao) : ViewModel() {
    val sounds = MutableLiveData<List<Sound>>()

    suspend fun loadSounds(categories: List<String>) {
        sounds.value = dao.byCategories(categories)
    }

    fun toggleFavorite(sound: Sound) = viewModelScope.launch { dao.setFavorite(sound.id, !sound.favorite) }
}
