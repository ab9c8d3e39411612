/*
 * Serializable media item with a URL, pixel size and a video flag read from the is_video key.
 */
package telvora.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id has no default, so decoding fails when it is missing.
 */
@Serializable
data class Video(
    val id: Int,
    val url: String = "",
    val width: Int = 0,
    val height: Int = 0,
    @SerialName("is_video") val isVideo: Boolean = false
)
