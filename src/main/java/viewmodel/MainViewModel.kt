/*
 * Holds start-up state for the main activity: the saved category choice, a recall flag and a
 * navigation event. loadMainData first sets navEvent when a choice exists, then seeds the sound
 * table from sounds.json if the table is empty. On a first run, the choice screen can therefore
 * appear before the catalogue is stored.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.prefs.PreferenceProperty
import app.util.json
import app.util.readAssetText
import com.brarelia.allin1.telvora.R
import db.SoundDao
import kotlinx.serialization.decodeFromString
import telvora.dto.Category
import telvora.dto.Sound

class MainViewModel(private val dao: SoundDao) : ViewModel() {
    /** The chosen category names, comma-joined; empty until a choice is saved. */
    var pageSource: String by PreferenceProperty("pageSource", "")

    /** Set when the app is opened from a recall; HomeFragment shows the last tab once for it. */
    var fromRecall = false

    /** The navigation action to take at start: home, once a choice is saved. */
    val navEvent = MutableLiveData<Int>()

    suspend fun loadMainData() {
        if (pageSource.isNotEmpty()) {
            navEvent.value = R.id.action_select_to_home
        }
        // Seeding runs only on an empty table, so the asset is inserted once, not on every start.
        if (dao.count() == 0) {
            val categories = json.decodeFromString<List<Category>>(readAssetText("sounds.json"))
            dao.insertAll(categories.flatMap { category ->
                category.data.map {
                    // Each item copies its category's icon and name, flattening the categories
                    // into one row per sound.
                    Sound(icon = it.icon, name = it.name, audio = it.audio, categoryIcon = category.icon, categoryName = category.name)
                }
            })
        }
    }
}
