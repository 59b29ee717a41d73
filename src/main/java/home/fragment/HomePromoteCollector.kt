package home.fragment

import app.home.collectors.HomeViewModel
import com.bumptech.glide.e_2

class HomePromoteCollector(private val fragment: HomeFragment) {
  /**
   * Every info the lambda receives refreshes logo, spacing and promote items.
   */
  suspend fun run() =
      e_2.f(HomeViewModel.homeInfoFlow) { info -> HomeLogoUpdateCoroutine(fragment, info).run() }
}
