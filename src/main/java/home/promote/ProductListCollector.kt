package home.promote

class ProductListCollector(private val fragment: HomePromoteFragment) {
  suspend operator fun invoke() {
    val flow = fragment.globalViewModel.productListFlow
    val updater = ProductListUpdater(fragment)
    // Suspends while collecting; the same updater handles each emission.
    flow.collect { data -> updater.invoke(data) }
  }
}
