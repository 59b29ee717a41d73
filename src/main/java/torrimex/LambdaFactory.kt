/*
 * Single invocable whose invoke casts target to the type tied to kind and returns that case's
 * product. Products include posted tasks, bindings inflated by hand, helper objects, system
 * services, strings and the host HomeActivity. A kind/target mismatch throws ClassCastException at
 * the cast, and any kind above 25 falls through to the MediaPageFragment case. Cases with no
 * product return Unit so every branch fits the Any? result, and callers must cast the result back.
 */
package torrimex

import android.app.Application
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.clean2.ConstraintSetHelper
import app.cleanup.UiTask
import app.databinding.BackDownloadBinding
import app.databinding.FloatingViewBinding
import com.garlatia.tvhome.databinding.FragmentLocalVolumeBinding
import app.filelist.ui.FileListFragment
import app.filelist.ui.ItemBinder
import app.ui2.MediaPageFragment
import com.garlatia.tvhome.R
import com.garlatia.tvhome.appstore.torrimex.BackDownloadRoot
import com.garlatia.tvhome.clear.MemoryClearActivity
import com.garlatia.tvhome.filemanager.ui.home.HomeViewModel
import com.garlatia.tvhome.filemanager.ui.home.fragment.LocalVolumeFragment
import com.garlatia.tvhome.service.FloatingWindowService
import com.garlatia.tvhome.service.RefreshService
import com.garlatia.tvhome.set.fragment.network.sys.SysNetworkHelper
import com.garlatia.tvhome.set.fragment.skin.SwitchSkinActivity
import com.garlatia.tvhome.ui.home.HomeActivity
import com.garlatia.tvhome.weather.ui.WeatherMainActivity
import com.tv.base.ui.BaseItemContainerViewHolder
import com.tv.base.ui.BaseNoSkinVBActivity
import com.tv.base.ui.BaseVBActivity
import com.tv.base.ui.leanback.BaseDBRowHeaderViewHolder
import com.tv.base.ui.leanback.BaseVBRowHeaderViewHolder
import util.PermissionCompat
import floating.FloatWindow
import app.home.collectors.UserGuideDialogFragment
import home.promote.HomeNormalClockContentFragment
import home.promote.PromoteFragment
import menu.MenuConfig
import com.bumptech.glide.request.RequestOptions as RequestOptionsBase
import home.fragment.HomeFragment
import ui.home.coroutines.HomeFragment2
import app.weather.data.DataManager as ViewModelHolder
import java.lang.ref.WeakReference

// Shared body for several lambdas; kind selects which one runs on target.
class LambdaFactory(val kind: Int, val target: Any?) : () -> Any? {
override fun invoke():Any?{
return when(kind){
// BackDownloadTask kind 5 lands in that task's fallback branch, which resets the root after one
// second.
0->{
val owner=target as  BackDownloadRoot
        val binding:BackDownloadBinding=owner.binding<BackDownloadBinding>()
       binding.root.postDelayed(BackDownloadTask(owner,5),1000L)
        Unit
    }
1->{
val owner=target as  MemoryClearActivity
    UiTask(2,owner)
}
2->{
val owner=target as  WeatherMainActivity
    ViewModelHolder(owner.lifecycleScope)
}
3->{
val owner=target as  FloatWindow
    owner.removeView()
    Unit
}
4->{
val owner=target as  FileListFragment
    // ItemBinder gets only a weak reference, so it does not keep the fragment alive.
    ItemBinder(WeakReference(owner))
}
5->{
val owner=target as  FloatingWindowService
    val layoutInflater=owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, so the root's layout params are not applied until the view is
        // attached somewhere.
        val viewRoot=layoutInflater.inflate(R.layout.floating_view, null, false)
        // id tracks the first view not found. It starts at alertTitle and moves to cancel once
        // alertTitle exists, so the exception names whichever lookup failed.
        var id=R.id.alertTitle
        val alertTitle=PermissionCompat.findChildViewById(R.id.alertTitle, viewRoot) as TextView?
        if(alertTitle!=null){
            id=R.id.cancel
            val cancel=PermissionCompat.findChildViewById(R.id.cancel, viewRoot) as TextView?
            if(cancel!=null){
        
        // The cast requires the layout's root to be a LinearLayout.
        return FloatingViewBinding(viewRoot as LinearLayout,alertTitle,cancel)
        }
        }
        val missingId:String=viewRoot.getResources().getResourceName(id)
        throw 
        NullPointerException("Missing required view with ID: ".plus(missingId))
}
6->{
val owner=target as  RefreshService
    owner.alarmScheduled=false
        owner.scheduleDailyRefresh()
        Unit
    }
7->{
val owner=target as  com.garlatia.tvhome.filemanager.ui.home.HomeActivity
    // Cases 7 and 18 return the same string resource from two different activity types.
    owner.getString(R.string.main_appStore)
}
8->{
val owner=target as  HomeViewModel
    val context: Context = owner.getApplication<Application>()
        // The override size comes from two dimension resources, width from radius_small and height
        // from radius_small_height, each converted to whole pixels.
        val size=RequestOptionsBase()
        .override(context.getResources().getDimensionPixelSize(R.dimen.radius_small),
        context.getResources().getDimensionPixelSize(R.dimen.radius_small_height))
        size
}
9->{
val owner=target as  LocalVolumeFragment
    
        // Same manual binding pattern as case 5, with a FrameLayout root and one required
        // RecyclerView.
        val viewRoot=owner.getLayoutInflater().inflate(R.layout.local_volume, null, false)
        val mediaCapacityList=PermissionCompat.findChildViewById(R.id.media_capacity_list, viewRoot) as RecyclerView?
        if(mediaCapacityList==null){
        val missingId:String=viewRoot.getResources().getResourceName(R.id.media_capacity_list)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        FragmentLocalVolumeBinding(viewRoot as FrameLayout,mediaCapacityList)
}
10->{
val owner=target as  BaseItemContainerViewHolder<*, *>
    BaseItemContainerViewHolder.createBinding(owner)
}
11->{
val owner=target as  BaseNoSkinVBActivity<*>
    BaseNoSkinVBActivity.createBinding(owner)
}
12->{
val owner=target as  BaseVBActivity<*>
    BaseVBActivity.createBinding(owner)
}
13->{
val owner=target as  MenuConfig
    // Every lookup is force-unwrapped, so any null itemAt result throws NullPointerException. The
    // nine entries keep this exact order, with 13 before 10 and 18 before 11.
    listOf(owner.itemAt(-1)!!,owner.itemAt(4)!!,owner.itemAt(6)!!,owner.itemAt(7)!!,owner.itemAt(9)!!,
        owner.itemAt(13)!!,owner.itemAt(10)!!,owner.itemAt(18)!!,owner.itemAt(11)!!)
}
14->{
val owner=target as  BaseDBRowHeaderViewHolder<*>
    BaseDBRowHeaderViewHolder.createBinding(owner)
}
15->{
val owner=target as  BaseVBRowHeaderViewHolder<*>
    BaseVBRowHeaderViewHolder.createBinding(owner)
}
16->{
val owner=target as  ConstraintSetHelper
    val constraintSet=ConstraintSet()
        val constraintLayout=owner.constraintLayout
        // With no layout, the fresh ConstraintSet is returned holding no constraints.
        if (null != constraintLayout) {
        constraintSet.clone(constraintLayout)
        }
        constraintSet
}
17->{
val owner=target as  SysNetworkHelper
    owner.context.getApplicationContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
18->{
val owner=target as  SwitchSkinActivity
    owner.getString(R.string.main_appStore)
}
19->{
val owner=target as  UserGuideDialogFragment
    owner.navigateByKey(23)
        Unit
}
20->{
val owner=target as  Dialog
        owner.dismiss()
        Unit
}
21->{
// A null target is allowed here and yields Unit with no call, and the callable's own result is
// discarded.
val owner=target as  (() -> Any?)?
        owner?.invoke()
        Unit
}
22->{
val owner=target as  HomeNormalClockContentFragment
    // requireActivity throws IllegalStateException when the fragment is not attached, and an
    // attached activity of another type gives null. Cases 23 to 25 and the fallback behave the
    // same.
    owner.requireActivity().run {
        if (this is HomeActivity) this else null
    }
}
23->{
val owner=target as  PromoteFragment
    owner.requireActivity().run {
        if (this is HomeActivity) this else null
    }
}
24->{
val owner=target as  HomeFragment2
    owner.requireActivity().run {
        if (this is HomeActivity) this else null
    }
}
25->{
val owner=target as  HomeFragment
    owner.requireActivity().run {
        if (this is HomeActivity) this else null
    }
}
else->{
// Same lookup as cases 22 to 25, for a MediaPageFragment target.
val owner=target as  MediaPageFragment
    owner.requireActivity().run {
        if (this is HomeActivity) this else null
    }
}
}
}
}
