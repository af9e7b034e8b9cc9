/*
 * Base for the app's view models. Coroutines started through launch belong to the model's scope.
 */
package com.cytaria.clock.dawdler.vm.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    /** Runs block in the view model's scope, on the main thread; it ends when the model is cleared. */
    fun launch(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch { block() }
}
