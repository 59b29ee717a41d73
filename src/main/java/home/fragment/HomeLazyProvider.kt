/*
 * Supplies lazily computed values for the home fragment, chosen by kind: either the hosting
 * HomeActivity, or a focus path from the promote grid or the app grid up to the root layout.
 */
package home.fragment

import app.focus.ConstraintBiasValue
import app.focus.FocusManager
import com.garlatia.tvhome.ui.home.HomeActivity

class HomeLazyProvider(private val fragment: HomeFragment, private val kind: Int) : () -> Any? {
  override fun invoke(): Any? =
      when (kind) {
        // requireActivity throws when the fragment is not attached, and the safe cast gives null
        // when the host is not a HomeActivity.
        0 -> (fragment.requireActivity() as? HomeActivity)
        1 ->
            FocusManager.buildPathFor(fragment.binding.promoteGrid, fragment.binding.rootLayout).apply {
              addPathElement(
                  ConstraintBiasValue(
                      0,
                  ),
              )
            }
        else ->
            FocusManager.buildPathFor(fragment.binding.appGrid, fragment.binding.rootLayout).apply {
              addPathElement(
                  ConstraintBiasValue(
                      0,
                  ),
              )
            }
      }
}
