/*
 * A view model with no state, created by appModule.
 */
package viewmodel

import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel()
