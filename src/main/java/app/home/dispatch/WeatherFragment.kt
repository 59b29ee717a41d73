/*
 * Shows the weather page for one region. initView binds the views, registers three
 * WeatherStateCallback observers and calls loadWeather. loadWeather either shows cached data at
 * once or starts a background fetch, whose result reaches the fragment through the
 * weatherCallbacks observer. showWeather fills the binding and the forecast grid, and also the
 * background pager when the host listens for weather data. The icon pulse is built lazily from the
 * root tag set in initView.
 */
package app.home.dispatch

import app.databinding.WeatherPageBinding
import android.animation.ObjectAnimator
import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import app.livedata.ChangeFlag
import app.support2.ViewAnimations.fadeIn
import app.weather.data.DataManager
import com.garlatia.tvhome.R
import com.garlatia.tvhome.weather.model.Weather
import com.garlatia.tvhome.weather.ui.WeatherMainActivity
import com.tv.base.ui.BaseVBFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class WeatherFragment(val dataManager: DataManager, val region: String) :
    BaseVBFragment<WeatherPageBinding>() {

    private var forecastAdapter: TvPresenterSelector? = null
    private var attachedActivity: WeatherDataListener? = null

    /**
     * Handed to fetchWeather; its observer re-reads this region's cache entry and shows either the
     * result or an error.
     */
    private val weatherCallbacks: ChangeFlag<Any?> = ChangeFlag()
    private val viewPager by lazy(LazyViewSupplier(this, 0))
    /**
     * Kept as a Lazy rather than a delegate, so each use reads value and the animator is built on
     * first use.
     */
    private val pulseAnimator = lazy(LazyViewSupplier(this, 1))

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WeatherPageBinding {
        return WeatherPageBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        super.initView()
        val icon = binding.weatherIcon
        // The tag holds the weather icon for the pulse animator and its listener. The highlight
        // view is stored under R.id.mine_item_bg, where CardPageTransformer fades it.
        binding.root.tag = icon
        binding.root.setTag(R.id.mine_item_bg, binding.highlightView)
        // 111 dp converted to pixels and rounded by adding 0.5 before truncation; at density 1.5
        // that is 166.5 + 0.5, giving 167 px.
        binding.forecastGrid.horizontalSpacing = (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 111f,
            binding.root.context.resources.displayMetrics
        ) + 0.5f).toInt()

        // 监听观察者
        val locatedCity: MutableLiveData<String?> = dataManager.locatedCity
        // All three observers use this fragment's view as lifecycle owner, so their updates follow
        // its view's lifecycle.
        val observers0 = WeatherStateCallback(this, 0)
        locatedCity.observe(viewLifecycleOwner, DelegatingObserver<String?>(observers0, 0))
        val cityList: MutableLiveData<MutableList<String?>> = dataManager.cityList
        val observers1 = WeatherStateCallback(this, 1)
        cityList.observe(viewLifecycleOwner, DelegatingObserver<MutableList<String?>>(observers1, 0))
        weatherCallbacks.observe(viewLifecycleOwner, DelegatingObserver(WeatherStateCallback(this, 2), 0))
        loadWeather()
    }

    fun loadWeather() {
        val weatherData = dataManager.weatherCache[region] // 从预加载数据中取
        if (weatherData == null) {
            binding.setLoading(true)
            binding.setShowError(false)
            // The loading state is shown and any earlier error is hidden before the fetch starts
            // on the IO dispatcher.
            dataManager.scope.launch(Dispatchers.IO) {
                dataManager.fetchWeather(region, weatherCallbacks)
            }
        } else {
            showWeather(weatherData) // 直接显示预加载的天气数据
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set only when the host implements WeatherDataListener; otherwise showWeather skips the
        // background update.
        attachedActivity = context as? WeatherDataListener
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        try {
            // Becoming hidden while a pulse runs cancels it and returns. Every other call reloads,
            // which shows the cache at once when it holds this region. Anything thrown here,
            // including while building the animator, is dropped.
            if (!isVisibleToUser && (pulseAnimator.value as ObjectAnimator).isRunning) {
                (pulseAnimator.value as ObjectAnimator).cancel()
                return
            }
            loadWeather()
        } catch (e: Throwable) {
            // 忽略异常
        }
    }

    override fun onDetach() {
        super.onDetach()
        attachedActivity = null
    }

    fun playPulseAnimation() {
        // A running pulse is cancelled first, so each call plays the pulse from its start.
        if ((pulseAnimator.value as ObjectAnimator).isRunning) {
            (pulseAnimator.value as ObjectAnimator).cancel()
        }
        (pulseAnimator.value as ObjectAnimator).start()
        binding.highlightView.alpha = 1f
        Log.d("Bugli", "init: 2")
    }

    fun updateCityLabel(data: String) {
        // The placeholder key add shows no city name.
        val cityName = if (data == "add") "" else dataManager.getCityName(data)
        binding.cityName = cityName
    }

    /**
     * 展示天气
     */
    fun showWeather(weather: Weather?) {
        attachedActivity?.let { listener ->
            val av = listener as WeatherMainActivity
            Log.i(
                "BGPager",
                "onWeatherDataReady: ${av.backgroundHelper.regions.size} ${av.backgroundHelper.attachedViews.size} ${av.backgroundHelper.attachedData.size} region=$region weather=$weather"
            )
            // Stored even when weather is null; the region's background view, if one is attached,
            // is redrawn from it.
            av.backgroundHelper.attachedData[region] = weather
            av.backgroundHelper.attachedViews[region]?.let {
                BackgroundPagerHelper.applyBackground(it, weather)
            }
            av.backgroundHelper.attachedData.entries.forEach {
                Log.i(
                    "BGPager",
                    "attachedData: key=${it.key} value=${it.value}"
                )
            }
            av.backgroundHelper.attachedViews.entries.forEach {
                Log.i(
                    "BGPager",
                    "attachedViews: key=${it.key} value=${it.value}"
                )
            }
        }
        // Only the location region shows the location icon; INVISIBLE keeps its space in the
        // layout.
        binding.locationIcon.visibility = if (region == "location") View.VISIBLE else View.INVISIBLE
        binding.weather = weather
        if (weather == null) {
            fadeIn(binding.root, 500L, 2)
        } else {
            if (weather.forecasts.isNotEmpty()) {
                // The adapter is created once and later forecasts replace its data; an empty
                // forecast list keeps what was shown before.
                if (forecastAdapter == null) {
                    forecastAdapter = TvPresenterSelector(0)
                    binding.forecastGrid.setAdapter(forecastAdapter)
                }
                forecastAdapter?.setData(weather.forecasts)
            }

            fadeIn(binding.root, 500L, 2)
        }
    }
}
