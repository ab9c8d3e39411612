/*
 * Serializable category that groups a name and icon with its list of sound entries.
 */
package telvora.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class Category(
    val data: List<Data> = emptyList(),
    val icon: String = "",
    val name: String = ""
)
