/*
 * Serializable sound entry made of audio, icon and name strings, each defaulting to empty.
 */
package telvora.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class Data(
    val audio: String = "",
    val icon: String = "",
    val name: String = ""
)
