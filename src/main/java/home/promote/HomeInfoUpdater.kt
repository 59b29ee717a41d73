/*
 * Maps a HomeInfo onto the fragment's binding. It updates the logo, then sorts promote items into
 * five slots by sortNum. Each slot that gets an item is shown, bound, and given its banner state
 * from ApkInstaller. Each slot without an item is hidden. Finally, onPromoteHidden fires once
 * while promoteEnabled is set.
 */
package home.promote

import androidx.core.view.isVisible
import app.home.collectors.ApkInstaller
import com.garlatia.tvhome.ui.home.HomeInfo
import com.garlatia.tvhome.ui.home.PromoteInfo

class HomeInfoUpdater(private val fragment: HomePromoteFragment) {
  fun invoke(homeInfo: HomeInfo?) {
    // 处理 Logo
    if (fragment.isViewCreate()) {
      // A null homeInfo passes null for the logo, brand name and colour.
      fragment.binding.logoView.updateLogoName(
        homeInfo?.logo,
        homeInfo?.brandName,
        homeInfo?.brandColor
      )
    }

    // 处理推广数据列表
    val promotes = homeInfo?.promoteList
    // A null homeInfo, a null list and an empty list all hide every slot and return early, so
    // promoteEnabled is left untouched.
    if (promotes.isNullOrEmpty()) {
      // 如果列表为空，隐藏所有
      fragment.binding.promoteContainer1.isVisible = false
      fragment.binding.promoteContainer2.isVisible = false
      fragment.binding.promoteContainer3.isVisible = false
      fragment.binding.promoteContainer4.isVisible = false
      fragment.binding.promoteContainer5.isVisible = false
      return
    }

    // 遍历列表，找到对应 SortNum 的数据
    var h1: PromoteInfo? = null
    var h2: PromoteInfo? = null
    var h3: PromoteInfo? = null
    var s1: PromoteInfo? = null
    var s2: PromoteInfo? = null

    // A later item with the same sortNum overwrites an earlier one. Null items, null sortNums and
    // values outside 1..4 all fall to slot 5. For example, items with sortNum 5 and then 7 leave
    // only the 7 item in slot 5.
    for (item in promotes) {
      when (item?.sortNum) {
        1 -> h1 = item
        2 -> h2 = item
        3 -> h3 = item
        4 -> s1 = item
        else -> s2 = item // 其余（含 null）
      }
    }

    // --- 绑定头部 1 (Header 1) ---
    if (h1 != null) {
      // Slot 1 is bound through the layout's promoteInfo variable, while slots 2 to 5 use the
      // bindSlot helpers.
      fragment.binding.promoteContainer1.isVisible = true
      // 1. 设置绑定数据
      fragment.binding.promoteInfo = h1

      // 2. 更新 Banner 状态
      fragment.binding.promoteBanner1.bind(ApkInstaller.checkPromoteState(h1))
    } else {
      fragment.binding.promoteContainer1.isVisible = false
    }

    // --- 绑定小板 2 (Slot 2) ---
    if (h2 != null) {
      fragment.binding.promoteContainer2.isVisible = true

      // 1. 设置绑定数据
      fragment.binding.bindSlot2(h2)

      // 2. 更新 Banner 状态
      fragment.binding.promoteBanner2.bind(ApkInstaller.checkPromoteState(h2))
    } else {
      fragment.binding.promoteContainer2.isVisible = false
    }

    // --- 绑定小板 3 (Slot 3) ---
    if (h3 != null) {
      fragment.binding.promoteContainer3.isVisible = true
      fragment.binding.bindSlot3(h3)
      fragment.binding.promoteBanner3.bind(ApkInstaller.checkPromoteState(h3))
    } else {
      fragment.binding.promoteContainer3.isVisible = false
    }

    // --- 绑定小板 4 (Slot 4) ---
    if (s1 != null) {
      fragment.binding.promoteContainer4.isVisible = true
      fragment.binding.bindSlot4(s1)
      fragment.binding.promoteBanner4.bind(ApkInstaller.checkPromoteState(s1))
    } else {
      fragment.binding.promoteContainer4.isVisible = false
    }

    // --- 绑定小板 5 (Slot 5) ---
    if (s2 != null) {
      fragment.binding.promoteContainer5.isVisible = true
      fragment.binding.bindSlot5(s2)
      fragment.binding.promoteBanner5.bind(ApkInstaller.checkPromoteState(s2))
    } else {
      fragment.binding.promoteContainer5.isVisible = false
    }

    // --- 标志位为 true 时只执行一次 ---
    if (fragment.promoteEnabled) {
      // The flag is cleared before the callback, so later emissions skip it.
      fragment.promoteEnabled = false
      fragment.onPromoteHidden()
    }
  }
}
