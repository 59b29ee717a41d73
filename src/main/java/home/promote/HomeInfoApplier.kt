/*
 * Pushes a HomeInfo into the home fragment's binding. It sets the bound data, refreshes the logo
 * and brand once the view exists, and fills three promote slots from the promote list by sort
 * number. A slot with an entry is shown and bound with its install state, and a slot without one
 * is hidden. A null info or an empty list hides all three slots.
 */
package home.promote

import android.view.View
import app.databinding.HomeNormalClockBinding
import app.home.collectors.ApkInstaller
import com.garlatia.tvhome.ui.home.HomeInfo
import com.garlatia.tvhome.ui.home.PromoteInfo

/**
 * 将 HomeInfo 数据应用到 UI 控件上的逻辑。
 */
internal fun applyHomeInfo(fragment: HomeNormalClockContentFragment, homeInfo: HomeInfo?) {
    // A null info leaves the binding's previous data in place, while the logo update below still
    // receives nulls.
    homeInfo?.let { info ->
        (fragment.binding as HomeNormalClockBinding).let { binding ->
            binding.homeInfo = info
        }
    }
    // 更新LOGO/品牌布局
    if (fragment.isViewCreate()) {
        val binding = fragment.binding as HomeNormalClockBinding
        binding.logoView.updateLogoName(
            logo = homeInfo?.logo,
            brandName = homeInfo?.brandName,
            brandColor = homeInfo?.brandColor
        )
    }
    // 配置 3 个推荐位内容
    if (!homeInfo?.promoteList.isNullOrEmpty()) {
        var firstInfo: PromoteInfo? = null
        var secondInfo: PromoteInfo? = null
        var thirdInfo: PromoteInfo? = null
        // The non-null assertion holds because the list was checked non-empty just above.
        for (promoteInfo in homeInfo?.promoteList!!) {
            // Sort numbers 1 and 2 fill the first two slots, and any other value or a null entry
            // goes to the third; later entries overwrite earlier ones. Example: sort numbers 2, 1,
            // 5, 7 give first 1, second 2, third 7.
            when (promoteInfo?.sortNum) {
                1 -> firstInfo = promoteInfo
                2 -> secondInfo = promoteInfo
                else -> thirdInfo = promoteInfo
            }
        }

        val binding = fragment.binding as HomeNormalClockBinding
        // 设置第一个位置
        if (firstInfo != null) {
            binding.firstContainer.visibility = View.VISIBLE
            binding.bindFirst(firstInfo)
            binding.firstBanner.bind(ApkInstaller.checkPromoteState(firstInfo))
        } else {
            binding.firstContainer.visibility = View.GONE
        }

        // 设置第二个位置
        if (secondInfo != null) {
            binding.secondContainer.visibility = View.VISIBLE
            binding.bindSecond(secondInfo)
            binding.secondBanner.bind(ApkInstaller.checkPromoteState(secondInfo))
        } else {
            binding.secondContainer.visibility = View.GONE
        }

        // 设置第三个位置
        if (thirdInfo != null) {
            binding.thirdContainer.visibility = View.VISIBLE
            binding.bindThird(thirdInfo)
            binding.thirdBanner.bind(ApkInstaller.checkPromoteState(thirdInfo))
        } else {
            binding.thirdContainer.visibility = View.GONE
        }

        // 标记为真时回调一次并清除标记
        if (fragment.promoteEnabled) {
            fragment.onPromoteHidden()
            fragment.promoteEnabled = false
        }
    } else {
        val binding = fragment.binding as HomeNormalClockBinding
        binding.firstContainer.visibility = View.GONE
        binding.secondContainer.visibility = View.GONE
        binding.thirdContainer.visibility = View.GONE
    }
}
