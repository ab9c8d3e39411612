/*
 * Immutable UI state holding a single integer progress value that starts at zero.
 */
package telvora.dto

internal data class SplashUiState(
    val progress: Int = 0
)
