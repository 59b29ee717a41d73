/*
 * Pairs one of several home-screen fragments with a numeric kind and exposes them as a no-argument
 * function, so a single callable can either move focus into that fragment's content or hide its
 * network tip. The typed secondary constructors limit which receivers can be stored, and invoke
 * casts the receiver back according to kind.
 */
package home.fragment

import app.ui2.MediaPageFragment
import app.ui3.ContainerFragment
import home.promote.HomeNormalClockContentFragment
import home.promote.PromoteFragment
import home.scene.HomeSceneFragment as HomeAltFragment
import ui.home.coroutines.HomeFragment2

class HomeFocusReference private constructor(private val receiver: Any, private val kind: Int) : () -> Any {
  constructor(receiver: HomeFragment, kind: Int) : this(receiver as Any, kind)

  constructor(receiver: HomeNormalClockContentFragment, kind: Int) : this(receiver as Any, kind)

  constructor(receiver: PromoteFragment, kind: Int) : this(receiver as Any, kind)

  constructor(receiver: HomeFragment2, kind: Int) : this(receiver as Any, kind)

  constructor(receiver: HomeAltFragment, kind: Int) : this(receiver as Any, kind)

  constructor(receiver: MediaPageFragment, kind: Int) : this(receiver as Any, kind)

  constructor(receiver: ContainerFragment, kind: Int) : this(receiver as Any, kind)

  /**
   * Focus branches return true, and hideNetTip branches return whatever that method returns. The
   * kind must match the receiver's type or the cast throws ClassCastException; for example, kind 2
   * with a PromoteFragment fails. For HomeFragment2 the order is reversed: 6 hides the tip and 7
   * focuses.
   */
  override fun invoke(): Any =
      when (kind) {
        // An empty promote grid has nothing to focus, so focus goes to the top bar instead.
        0 ->
            (receiver as HomeFragment).run {
              if (binding.promoteGrid.childCount > 0) {
                binding.promoteGrid.requestFocus()
              } else {
                focusTopBar()
              }
              true
            }
        1 -> (receiver as HomeFragment).hideNetTip()
        2 -> {
          (receiver as HomeNormalClockContentFragment).focusView?.requestFocus()
          true
        }
        3 -> (receiver as HomeNormalClockContentFragment).hideNetTip()
        4 -> {
          (receiver as PromoteFragment).focusView?.requestFocus()
          true
        }
        5 -> (receiver as PromoteFragment).hideNetTip()
        6 -> (receiver as HomeFragment2).hideNetTip()
        7 -> (receiver as HomeFragment2).binding.run { contentGrid.requestFocus(); true }
        8 ->
            (receiver as HomeAltFragment).binding.run {
              contentGrid.requestFocus()
              true
            }
        9 -> (receiver as HomeAltFragment).hideNetTip()
        10 ->
            (receiver as MediaPageFragment).run {
              if (binding.contentGrid.childCount > 0) {
                binding.contentGrid.requestFocus()
              } else {
                focusTopBar()
              }
              true
            }
        11 -> (receiver as MediaPageFragment).hideNetTip()
        // Kinds 10 and 12 use the same empty-grid fallback to the top bar as kind 0.
        12 ->
            (receiver as ContainerFragment).run {
              if (binding.contentGrid.childCount > 0) {
                binding.contentGrid.requestFocus()
              } else {
                focusTopBar()
              }
              true
            }
        else -> (receiver as ContainerFragment).hideNetTip()
      }
}
