/*
 * Builds one FileListFragment page for each tab in the activity's tab grid, so the pager's page
 * count follows the grid adapter's item count. Each page receives the activity's device info and
 * its own tab info as serialized arguments.
 */
package app.fileinfo

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.filelist.ui.FileListFragment
import com.garlatia.tvhome.filemanager.model.FileTabInfo
import com.garlatia.tvhome.filemanager.ui.file.FileBrowserActivity

class FileTabPagerAdapter(
    private val activity: FileBrowserActivity,
    host: FileBrowserActivity
) : FragmentStateAdapter(host) {

    override fun createFragment(position: Int): Fragment {
        val adapter = activity.binding.gridView.adapter as? FileTabAdapter
        // With no tab adapter, or an index outside it, a fragment without arguments is returned
        // instead of failing.
        if (adapter == null || position < 0 || position >= adapter.itemCount) {
            return FileListFragment()
        }
        val info = adapter.getItem(position) as FileTabInfo
        val deviceInfo = activity.binding.deviceInfo

        val fragment = FileListFragment()
        val bundle = Bundle()
        bundle.putSerializable("deviceInfo", deviceInfo)
        bundle.putSerializable("tabInfo", info)
        bundle.putInt("marginTop", 0)
        bundle.putString("path", "")
        fragment.arguments = bundle
        return fragment
    }

    override fun getItemCount(): Int {
        val adapter = activity.binding.gridView.adapter as? FileTabAdapter
        // The pager has zero pages while the grid has no FileTabAdapter.
        return adapter?.itemCount ?: 0
    }
}
