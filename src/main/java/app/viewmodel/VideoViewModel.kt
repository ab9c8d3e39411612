/*
 * A view model with no state, created by appModule.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

class VideoViewModel : ViewModel()
