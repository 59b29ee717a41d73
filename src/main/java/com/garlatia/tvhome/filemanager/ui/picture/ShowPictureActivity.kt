/*
 * Shows image paths full screen in a banner pager, starting on the entry that equals the "path"
 * extra, and starts auto-play a few seconds after each resume. D-pad down opens the rotate panel
 * with a thumbnail grid of the same pictures, menu opens the page panel whose option list setMode
 * fills, and back closes those panels before leaving. The activity adds itself to
 * ActivityRegistry.listeners in onCreate and removes itself in onDestroy, so removing the device
 * it was opened from finishes it.
 */
package com.garlatia.tvhome.filemanager.ui.picture

import com.garlatia.tvhome.R
import com.garlatia.tvhome.utils.show
import com.garlatia.tvhome.utils.hide
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import app.banner.OptionAdapter
import app.banner.PathBannerAdapter
import com.garlatia.tvhome.filemanager.model.DeviceInfo
import com.tv.base.ui.BaseNoSkinVBActivity
import app.databinding.ShowPictureBinding
import app.focus.DimenUtils
import theme.dialog.FocusChangeListener as ItemFocusListener
import handlers.ItemClickListener
import handlers.OverstepBorderListener
import app.home.dispatch.TvPresenterSelector
import registry.ActivityRegistry
import registry.DeviceRemovalListener
import listener.FocusChangeHandler as FocusListener
import app.utils.ToastUtils

class ShowPictureActivity : BaseNoSkinVBActivity<ShowPictureBinding>(), DeviceRemovalListener {

    private var deviceInfo: DeviceInfo? = null

    private var path: String? = null

    private var pictures: ArrayList<String>? = null

    private var singlePictureMode: Boolean = false

    private val autoPlayInterval = 3L

    private var rotateOptions: ArrayList<String>? = null
    private var mainOptions: ArrayList<String>? = null
    private var singleOptions: ArrayList<String>? = null
    private var pageOptions: ArrayList<String>? = null

    private var optionAdapter: OptionAdapter? = null

    /**
     * Copied into the option adapter on every setMode call.
     */
    private var selectedIndex: Int = 0

    /**
     * Starts at -1 so the first setMode call is never skipped by the unchanged-mode check,
     * whatever mode it asks for.
     */
    private var mode = -1

    /**
     * Kept as one instance so onResume and onPause can cancel exactly the pending callback they
     * posted.
     */
    private val startAutoPlay = Runnable {
        binding.autoPlayView.start()
    }

    override fun createViewBinding(): ShowPictureBinding {
        return ShowPictureBinding.inflate(layoutInflater)
    }

    companion object {
        const val MODE_IMAGE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册当前是为了在资源源被移除时销毁预览界面
        ActivityRegistry.listeners.add(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityRegistry.listeners.remove(this)
    }

    override fun onDeviceRemoved(type: Int, deviceInfo: String) {
        // Compares the removed device's path string with the stored one; if deviceInfo is null the
        // left side is null, so the screen stays open.
        if (deviceInfo == this.deviceInfo?.path) {
            finish()
        }
    }

    override fun init() {
        binding.rotateList.overstepBorderListener =
            OverstepBorderListener(this, 0)

        binding.optionList.overstepBorderListener =
            OverstepBorderListener(this, 1)

        deviceInfo = intent.getSerializableExtra("device_info") as? DeviceInfo
        path = intent.getStringExtra("path")
        pictures = intent.getStringArrayListExtra("pictures")

        if (pictures.isNullOrEmpty()) {
            ToastUtils.show(this, "进入失败", 0)
            finish()
        }


        val mPathBannerAdapter = PathBannerAdapter(pictures)
        binding.picturePager.setAdapter(mPathBannerAdapter)
        pictures?.let {
            // Finds the index of the picture equal to path; with duplicates the last match wins,
            // and with no match it stays 0.
            var currentIndex = 0
            it.forEachIndexed { index, s ->
                if (s == path) {
                    currentIndex = index
                }
            }
            // The pager position is the list index plus one, e.g. pictures [a, b, c] with path b
            // gives index 1 and setCurrentItem(2); the D-pad down handler subtracts the same one.
            binding.picturePager.setCurrentItem(currentIndex + 1, false)
        }

        binding.apply {
            autoPlayInterval = this@ShowPictureActivity.autoPlayInterval
        }

        binding.mainGrid.apply {
            horizontalSpacing = DimenUtils.toPx(1, 50f, 0.5f).toInt()
            val mainAdapter = TvPresenterSelector(3)
            mainAdapter.setOnItemClickListener(ItemClickListener(this@ShowPictureActivity, MODE_IMAGE))
            mainAdapter.setOnItemFocusChangeListener(ItemFocusListener(16))
            adapter = mainAdapter
            pictures?.let { mainAdapter.setData(it) }

        }

        binding.rotateList.apply {
            horizontalSpacing = DimenUtils.toPx(1, 20f, 0.5f).toInt()
        }

        binding.optionList.apply {
            horizontalSpacing = DimenUtils.toPx(1, 20f, 0.5f).toInt()
        }

        val rotateAdapter = TvPresenterSelector(4)
        rotateAdapter.setOnItemFocusChangeListener(FocusListener(11, this))
        binding.rotateList.adapter = rotateAdapter

        // Built once and kept, so a later init call reuses the same two entries.
        if (rotateOptions == null) {
            rotateOptions = arrayListOf()
            rotateOptions?.add(getString(R.string.picture_rotate_left))
            rotateOptions?.add(getString(R.string.picture_rotate_right))
        }

        rotateAdapter.setData(rotateOptions!!)

    }

    //根据模式刷新选项列表
    private fun setMode(m: Int, f: Boolean) {

        // Returns early only when the mode is unchanged and f is false; passing f as true forces
        // the list to be rebuilt.
        if (mode == m && !f) return
        mode = m

        // The adapter and its click listener are created on the first call only; later calls just
        // swap its data.
        if (optionAdapter == null) {
            optionAdapter = OptionAdapter().apply {
                setOnItemClickListener(
                    ItemClickListener(
                        this@ShowPictureActivity, 1
                    )
                )
            }
            binding.optionList.adapter = optionAdapter
        }

        optionAdapter?.apply {
            this.selectedIndex = this@ShowPictureActivity.selectedIndex
        }

        // Mode 0 picks the single or main option list by singlePictureMode, mode 1 shows the page
        // options, and any other value leaves the previous data in place.
        when (m) {
            0 -> {
                when (singlePictureMode) {
                    true -> {
                        if (singleOptions == null) {
                            singleOptions = arrayListOf()
                            singleOptions?.add(getString(R.string.picture_option_rotate))
                        }
                        optionAdapter?.setData(singleOptions!!)
                    }

                    else -> {
                        if (mainOptions == null) {
                            mainOptions = arrayListOf()
                            mainOptions?.add(getString(R.string.picture_option_play))
                            mainOptions?.add(getString(R.string.picture_option_rotate_all))
                        }
                        optionAdapter?.setData(mainOptions!!)
                    }
                }
            }

            1 -> {
                if (pageOptions == null) {
                    pageOptions = arrayListOf()
                    pageOptions?.add(getString(R.string.picture_page_previous))
                    pageOptions?.add(getString(R.string.picture_page_next))
                    pageOptions?.add(getString(R.string.picture_page_back))
                }

                optionAdapter?.setData(pageOptions!!)
            }

        }
    }

    override fun onBackPressed() {
        // Back closes the rotate panel first, then the page panel, and only with both hidden falls
        // through to the default back handling.
        if (binding.rotateLayout.visibility == View.VISIBLE) {
            binding.rotateLayout.hide()
            return
        }

        if (binding.pageLayout.visibility == View.VISIBLE) {
            binding.pageLayout.hide()
            return
        }
        super.onBackPressed()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN -> {

                //指向正在播放的图片
                binding.mainGrid.selectedPosition = binding.picturePager.currentItem - 1
                binding.rotateLayout.show()
                // Posted so focus is requested after the newly shown panel has been laid out.
                binding.mainGrid.post(Runnable {
                    binding.mainGrid.requestFocus()
                })
                return true
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // While either panel is visible, left and right go to default handling so focus
                // can move inside the panel; otherwise they step the pager and then still reach
                // the default call at the end.
                if (binding.pageLayout.visibility == View.VISIBLE || binding.rotateLayout.visibility == View.VISIBLE) return super.onKeyDown(
                    keyCode, event
                )
                binding.picturePager.preItem()
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (binding.pageLayout.visibility == View.VISIBLE || binding.rotateLayout.visibility == View.VISIBLE) return super.onKeyDown(
                    keyCode, event
                )
                binding.picturePager.nextItem()
            }

            //调出菜单
            KeyEvent.KEYCODE_MENU -> {
                binding.rotateLayout.hide()
                binding.pageLayout.show()
                binding.rotateList.post(Runnable {
                    // Setting mode to 0 first means the requested mode 1 always differs, and f as
                    // true forces the page options to reload even so.
                    mode = 0
                    setMode(1, true)
                })
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        //延迟开启自动播放
        binding.autoPlayView.removeCallbacks(startAutoPlay)
        // Removing before posting keeps repeated resumes from queuing two starts; auto-play begins
        // 4000 ms after resume.
        binding.autoPlayView.postDelayed(startAutoPlay, 4000)
    }

    override fun onPause() {
        super.onPause()
        // Cancels a start that has not fired yet, so auto-play does not begin while the activity
        // is paused.
        binding.autoPlayView.removeCallbacks(startAutoPlay)
    }
}
