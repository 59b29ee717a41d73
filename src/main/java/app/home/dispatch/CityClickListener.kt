/*
 * Handles clicks on the city tab by type. Type 0 deletes the city on the selected ViewPager page
 * from the saved list and moves the selection back one page. Every other type makes the selected
 * city the current one. Both read the page item from the fragment's adapter and act only when it
 * is a String.
 */
package app.home.dispatch

import android.view.View
import androidx.lifecycle.MutableLiveData
import app.weather.data.DataManager
import app.weather.data.DataSaver
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.kv.TvHomeConfig
import java.util.ArrayList

/**
 * 城市列表点击事件
 *
 */
internal class CityClickListener(private val fragment: CityTabFragment?, val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (type == 0) {
            val f = fragment!!
            val adapter = f.adapter
            val item =
                adapter?.getItem(f.binding.viewPager.selectedPosition)
            val curItem = f.binding.viewPager.selectedPosition
            // A missing adapter gives a null item, so the click then does nothing.
            if (item is String) {
                if (f.binding.titleView.text == f.getString(
                        R.string.format_equipment
                    )
                ) {
                    TvHomeConfig.setCurCity("")
                }
                val city = item
                val dataManager: DataManager = f.dataManager
                // 1. 更新LiveData
                val av = ArrayList<String?>()
                val observers: MutableLiveData<MutableList<String?>> =
                    dataManager.savedCityList
                val value = observers.value
                // The list is copied so the LiveData gets a new instance. remove drops only the
                // first match. Nothing is saved or published while the LiveData has no value.
                if (value != null) {
                    av.addAll(value)
                    av.remove(city) // 2. 移除城市
                    DataSaver.saveCities(av)
                    observers.setValue(av)
                }
                // 3. 切换城市列表
                f.binding.viewPager.selectedPosition = (curItem - 1)
                // Example: deleting the city on page 3 selects page 2 at once. The posted
                // DeferredAction selects page 2 again and requests focus once the current message
                // has been handled.
                f.binding.viewPager.post(
                    DeferredAction(
                        curItem,
                        0,
                        f
                    )
                )
            }
        } else {
            val f = fragment!!
            if (f.binding.titleView.text == f.getString(
                    R.string.format_equipment
                )
            ) {
                TvHomeConfig.setCurCity("")
            } else {
                val adapter = f.adapter
                val item =
                    adapter?.getItem(f.binding.viewPager.selectedPosition)
                if (item is String) {
                    TvHomeConfig.setCurCity(item)
                }
            }
        }
    }

}
