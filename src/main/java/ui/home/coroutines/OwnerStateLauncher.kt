/*
 * Copies each weatherInfo emission into the home page binding. It collects only while the view
 * lifecycle is at least STARTED.
 */
package ui.home.coroutines

import app.databinding.HomePageBinding as HomeBinding
import home.fragment.HomeFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.garlatia.tvhome.data.GlobalRepository

internal suspend fun HomeFragment.collectOwnerState() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        GlobalRepository.weatherInfo.collect {
            (binding as HomeBinding).weather = it
        }
    }
}
