/*
 * Recall settings decoded from snake_case JSON keys through SerialName; any missing key falls back
 * to its default.
 */
package telvora.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The default recall interval of 86400000 ms works out to 24 hours, and recall notifications
 * default to off.
 */
@Serializable
internal data class DefaultConfig(
    @SerialName("recall_time_interval_in_ms") val recallTimeIntervalInMs: Long = 86400000,
    @SerialName("recall_notification") val recallNotification: Boolean = false,
    @SerialName("recall_cap") val recallCap: Long = 1800000
)
