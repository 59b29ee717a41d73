/*
 * ViewModelProvider factory that builds a ViewModel by matching the requested class against its
 * entries and running the matching entry's initializer with the supplied extras; the create
 * without extras always throws.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Utility factory for constructing [ViewModel] instances using custom
 * initialization lambdas.
 */
class InitializerViewModelFactory(
    vararg val initializers: InitializerEntry
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                "`CreationExtras` to be passed into `create` method."
        )

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        // The fold runs every matching initializer and keeps the last result, so with duplicate
        // classes the later entry wins; matching is exact class equality, not subtype.
        val viewModel: T? = initializers.fold(null) { acc, init ->
            if (init.modelClass == modelClass)
                init.initializer(extras) as T
            else acc
        }
        viewModel?.let { return viewModel }
            ?: throw IllegalArgumentException(
                "No initializer set for given class ${modelClass.name}"
            )
    }
}
