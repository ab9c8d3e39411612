/*
 * A shared JSON decoder that skips unknown keys, and a reader that returns a whole asset file as
 * text.
 */
package app.util

import com.brarelia.allin1.telvora.App
import kotlinx.serialization.json.Json

val json = Json { ignoreUnknownKeys = true }

fun readAssetText(name: String): String = App.instance.assets.open(name).bufferedReader().use { it.readText() }
