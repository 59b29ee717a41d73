package home.fragment

import com.bumptech.glide.e_2

class HomeLoadCoroutine(private val fragment: HomeFragment) {
  suspend fun run() {
    val home = fragment
    // Each appsState value handed over updates the app grid through HomeListCoroutine.
    e_2.f(home.getGlobalViewModel().appsState) { value -> HomeListCoroutine(value, home).run() }
  }
}
