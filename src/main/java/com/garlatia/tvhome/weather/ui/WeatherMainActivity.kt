package com.garlatia.tvhome.weather.ui

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.cleanup.UiTask
import app.databinding.WeatherMainBinding
import app.home.dispatch.BackgroundPagerHelper
import app.home.dispatch.CardPageTransformer
import app.home.dispatch.DeferredAction
import app.home.dispatch.TvPresenterSelector
import app.home.dispatch.WeatherDataListener
import app.home.dispatch.WeatherFragmentPagerAdapter
import app.weather.data.DataManager
import app.weather.data.WeatherKv
import com.tv.base.ui.BaseVBActivity
import torrimex.LambdaFactory

/**
 * The weather page: one page per city, the located city first, and the city tab ("add") last;
 * the indicator under the pager follows the page, and a click on it moves the page there.
 */
class WeatherMainActivity : BaseVBActivity<WeatherMainBinding>(), WeatherDataListener {

    val dataManager: DataManager by lazy { LambdaFactory(2, this).invoke() as DataManager }
    val backgroundHelper = BackgroundPagerHelper()
    private val indicatorAdapter = TvPresenterSelector(2)

    override fun createViewBinding(): WeatherMainBinding = WeatherMainBinding.inflate(layoutInflater)

    override fun init() {
        binding.cityGrid.adapter = indicatorAdapter
        indicatorAdapter.setOnItemClickListener { _, _, _, position -> DeferredAction(position, 1, this).run() }
        binding.cityPager.offscreenPageLimit = 10 // every page keeps its view: the located city, nine cities and the tab
        binding.cityPager.adapter = WeatherFragmentPagerAdapter(this)
        binding.cityPager.setPageTransformer(false, CardPageTransformer())
        binding.cityPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showPage(position)
        })
        dataManager.cityList.observe(this) { cities ->
            backgroundHelper.regions.clear()
            cities.filterNotNullTo(backgroundHelper.regions)
            backgroundHelper.regions.add("add")
            indicatorAdapter.setData(backgroundHelper.regions.toList())
            binding.cityPager.adapter?.notifyDataSetChanged()
            showPage(binding.cityPager.currentItem)
        }
        // The tip shows until it has once been hidden, three seconds after the page opens.
        if (WeatherKv.store.getBoolean("tip", false)) {
            binding.ivTip.visibility = View.GONE
        } else {
            binding.ivTip.postDelayed(UiTask(3, this), 3000L)
        }
    }

    private fun showPage(position: Int) {
        val region = backgroundHelper.regions.getOrNull(position) ?: return
        if (binding.cityGrid.selectedPosition != position) binding.cityGrid.setSelectedPosition(position)
        backgroundHelper.attach(region, binding.weatherBackground)
    }
}
