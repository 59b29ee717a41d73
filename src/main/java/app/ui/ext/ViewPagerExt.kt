package app.ui.ext

import androidx.viewpager2.widget.ViewPager2

/**
 * Scrolls [viewPager] smoothly to [page], kept within its pages (so -1 is the first page); does
 * nothing when it shows that page already or has no pages.
 */
fun scrollToPage(viewPager: ViewPager2, page: Int) {
    val count = viewPager.adapter?.itemCount ?: 0
    if (count == 0) return
    val target = page.coerceIn(0, count - 1)
    if (viewPager.currentItem != target) viewPager.setCurrentItem(target, true)
}
