package app.home.dispatch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.weather.data.DataManager
import app.weather.data.DataSaver
import com.garlatia.tvhome.R
import com.garlatia.tvhome.weather.ui.WeatherMainActivity

/**
 * Adds a city to the weather page: a new name is saved after the cities already there, and the
 * page then moves to it (DeferredAction type 1 also closes this dialog). A name already saved only
 * moves the page to it. The cities are the weather page's own, so Android can re-create it.
 */
class AddCityDialog : DialogFragment() {
    private val dataManager: DataManager get() = (requireActivity() as WeatherMainActivity).dataManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_add_city, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val input = view.findViewById<EditText>(R.id.cityInput)!!
        view.findViewById<View>(R.id.confirmButton)!!.setOnClickListener {
            val name = input.text.toString().trim()
            if (name.isNotEmpty()) addCity(name)
        }
        input.requestFocus()
    }

    private fun addCity(name: String) {
        val cities = ArrayList(dataManager.cityList.value.orEmpty())
        if (!cities.contains(name)) {
            cities.add(name)
            DataSaver.saveCities(cities)
            dataManager.cityList.value = cities
        }
        val activity = activity as? WeatherMainActivity ?: return dismissAllowingStateLoss()
        val page = activity.backgroundHelper.regions.indexOf(name)
        // on the next frame, once the city indicator's grid holds the new cities
        activity.binding.cityPager.postOnAnimation(DeferredAction(page, 1, activity))
    }
}
