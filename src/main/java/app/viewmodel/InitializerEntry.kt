/*
 * Pairs a ViewModel class with the lambda that builds it from creation extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

class InitializerEntry(
    val modelClass: Class<*>,
    val initializer: (CreationExtras) -> ViewModel
)
