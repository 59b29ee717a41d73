/*
 * A Leanback list fragment that shows the files of one device location or tab category and
 * previews whichever row keeps focus. initView reads the arguments, picks a loading block for the
 * presenter, and observes the presenter's files LiveData; each non-null list goes to
 * populateFiles, which builds a fresh ContentAdapter with click, focus and key listeners. A focus
 * change posts the shared PreviewTask 200 ms later, which fills the info frame and registers a
 * callback with loadPreview. shownPosition, pendingCallback and pendingFileItem are shared between
 * the task, resetSelection and the key listener. When the activity has a tiv_menu view, the
 * fragment runs in hosted mode, which changes loading, focus and Back handling.
 */
package com.garlatia.tvhome.filemanager.ui.file.content

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import app.file.FileOpenUtils
import androidx.leanback.widget.Presenter
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.R
import com.garlatia.tvhome.filemanager.model.DeviceInfo
import com.garlatia.tvhome.filemanager.model.FileTabInfo
import com.garlatia.tvhome.filemanager.ui.file.FileListActivity
import com.garlatia.tvhome.filemanager.ui.picture.ShowPictureActivity
import com.garlatia.tvhome.utils.InnerJumpUtils
import app.utils.showToast
import app.utils.showToastResource
import app.utils.startActivityByIntent
import app.base.launchLoading
import app.clean2.ImageLoader
import app.leanback.select.ItemClickCallback
import app.leanback.select.ItemKeyCallback
import app.leanback.select.OnItemFocusChangeListener
import file.browse.FileItem
import filetype.DocumentTypes
import com.garlatia.tvhome.filemanager.ui.home.fragment.BaseFragment
import java.io.File
import java.lang.ref.WeakReference

class BaseContentFragment : BaseFragment<ContentViewModel>()  {

    /**
     * Created once, on first use, and reused for every post, so removeCallbacks can cancel it.
     * Because it holds the fragment through a WeakReference, run() does nothing once that
     * reference is cleared.
     */
    private val taskLazy: Lazy<PreviewTask> = lazy { PreviewTask(WeakReference(this)) }

    /**
     * Set from the arguments and applied as the list container's top margin.
     */
    private var marginTop: Int = 0
    /**
     * Non-null means hosted mode: the category loaders are used, Back returns focus here, and the
     * list does not take focus itself.
     */
    private var hostView: View? = null
    /**
     * When non-empty, it takes the place of deviceInfo.path as the location to load.
     */
    private var path: String? = null


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewDataBinding {
        return FragmentContentBinding.inflate(inflater, container, false)
    }

    private var tabInfo: FileTabInfo? = null
    private var deviceInfo: DeviceInfo? = null

    /**
     * Turns off the loading state that showLoading turned on.
     */
    override fun onDataLoaded() {
        getBinding().isLoading = false
        getBinding().loadingView.hideLoading()
    }

    /**
     * Loads only when the presenter has no files; otherwise it reuses them, so work done before
     * this call is not repeated.
     */
    override fun initView() {
        // Any failure while reading the arguments is swallowed, and the fields keep their earlier
        // values.
        try {
            val  arguments = arguments
            val info = arguments?.getSerializable(ARG_ARGUMENT_DEVICE_INFO) as?  DeviceInfo
            // a different device invalidates the files already loaded
            if (deviceInfo?.path != info?.path && mPresenter != null) {
                // Setting null makes the isNullOrEmpty checks below true, so a new load starts;
                // the observer ignores null, so the old rows stay until new files arrive.
                getPresenter().files.value = null
            }
            deviceInfo = info
            tabInfo = arguments?.getSerializable(ARG_ARGUMENT_Tab_INFO) as? FileTabInfo
            marginTop = arguments?.getInt(ARG_ARGUMENT_MARGIN_TOP) ?: 0
            path = arguments?.getString(ARG_ARGUMENT_Tab_PATH)?: ""
            hostView = activity?.findViewById<View>(R.id.tiv_menu)
        }catch (e: Throwable){
        }
        getBinding().recyclerView.setNumColumns(1)
        getBinding().recyclerView.setClearSelected(true)
        // Converts 24 dp to pixels; adding 0.5 before truncating rounds to the nearest pixel, e.g.
        // density 1.33 gives 31.92 + 0.5 = 32.42, which becomes 32.
        val dimension = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            24F,
            MainApplication.appContext().resources.displayMetrics
        )
        getBinding().recyclerView.setVerticalSpacing((dimension + 0.5f).toInt())
        (getBinding().listContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin = marginTop
        // Tied to viewLifecycleOwner, so each new view gets its own observer; null values are
        // skipped.
        getPresenter().files.observe(viewLifecycleOwner) { files -> files?.let { populateFiles(it) } }
        getBinding().recyclerView.setOverstepBorderListener(OverstepListener(this))
        getBinding().tabInfo = tabInfo
       var localPath = deviceInfo?.path

        if(!path.isNullOrEmpty()){
            localPath = path
        }
        // The category comes only from tabInfo.classify, even when the location comes from the
        // path argument.
        val category = FileCategoryResolver.resolve(tabInfo?.classify)
        if(!localPath.isNullOrEmpty()){
            // Files the presenter already holds are reused; they are only re-bound when this view
            // has no adapter yet.
            if( getPresenter().files.value.isNullOrEmpty() ){

                if(hostView == null){
                    if(getPresenter().files.value.isNullOrEmpty()){
                        // deviceInfo must be non-null here, even when localPath came from the path
                        // argument.
                        getPresenter().launchLoading( true, false,  LoadFilesBlock(category, deviceInfo!!, localPath,getPresenter()) )
                    }

                }else{
                    if(getPresenter().files.value.isNullOrEmpty()){
                        // Media categories use their own loader; every other category goes through
                        // LoadCategoryFilesBlock.
                        if(category is MediaCategory){
                            getPresenter().launchLoading( true, false,  LoadMediaFilesBlock(getPresenter(),deviceInfo!!, localPath) )
                        }else {
                            getPresenter().launchLoading(
                                true,
                                false,
                                LoadCategoryFilesBlock(category, deviceInfo!!, localPath, getPresenter())
                            )
                        }
                    }
                }
            }else{
                if(getBinding().recyclerView.adapter == null){
                    populateFiles( getPresenter().files.value!!)
                }
            }
        }else{
            // Neither a path argument nor a device path exists, so there is nothing to load; the
            // tip is ignored.
            showEmpty("")
        }

        // In standalone mode the list takes focus at once; this only succeeds if rows have already
        // been laid out.
        if(hostView == null){
            requestListFocus()
        }
    }

    /**
     * The tip text is not shown; only the empty flag is set.
     */
    override fun showEmpty(tip: String) {
        getBinding().isEmpty = true
    }

    override fun showLoading(tip: String) {
        getBinding().isLoading = true
        getBinding().isEmpty = false
        getBinding().loadingView.showLoading()
    }

    /**
     * Tips use the same empty state, so their text is dropped as well.
     */
    override fun showTip(tip: String) {
        showEmpty(tip)
    }

    private  fun getBinding(): FragmentContentBinding {
        return binding as FragmentContentBinding
    }

    private var title: String = ""

    fun getPreviewTask(): PreviewTask = taskLazy.value

    /**
     * The click listener keeps this exact list, so a picture click builds its gallery from the
     * rows shown, not from later presenter data.
     */
    private  fun populateFiles( files: List<FileItem>) {
        getBinding().isEmpty = false
        val adapter = ContentAdapter()
        getBinding().recyclerView.adapter = adapter.apply {
            presenter = getPresenter()
            setOnItemClickListener( itemClickListener(files) )
            setOnItemSelectedListener(itemSelectedListener)
            setOnItemKeyListener(itemKeyListener)
        }
        adapter.setItems(files)
    }

    /**
     * Returns false, without asking for focus, while the list has no child views.
     */
    fun requestListFocus():Boolean{
        if(getBinding().recyclerView.childCount > 0){
            getBinding().recyclerView.requestFocus()
            return true
        }
        return false
    }
    fun showFileInfoFrame() {
        // Sets alpha to 0 first so that animateIn always starts from fully transparent, even if
        // the frame was visible.
        getBinding().frameFileInfo.alpha = 0f
        InnerJumpUtils.animateIn(getBinding().frameFileInfo)
    }
    /**
     * Has an effect only in hosted mode. It cancels any queued preview, hands focus back to the
     * menu view and resets shownPosition, so that the same row can be previewed again later. An
     * outstanding preview callback is dispatched and cleared; pendingFileItem is kept.
     */
    private fun resetSelection(){
        if(hostView != null){
            getBinding().root.removeCallbacks(getPreviewTask())
            getPreviewTask().position = -1
            getPreviewTask().item = null
            hostView?.requestFocus()
            getBinding().frameFileInfo.visibility = View.GONE
            shownPosition = -1
            pendingCallback?.let {
                PendingCallbackRunner.dispatch(deviceInfo!! ,
                      pendingFileItem!! , it
                )
                pendingCallback = null
            }
        }
    }

    /**
     * Each focus gain cancels the earlier post and re-posts the task, so while rows are scrolled
     * quickly only the row that stays focused for 200 ms is previewed. Losing focus only animates
     * the scale back.
     */
    private val itemSelectedListener= OnItemFocusChangeListener { view, _, item, hasFocus, position ->
        InnerJumpUtils.animateFocus(view, hasFocus, 1.03F)
        if (hasFocus){
            val binding = getBinding()
            binding.root.run {
                removeCallbacks( getPreviewTask())
                getPreviewTask().position = position
                getPreviewTask().item = item
                postDelayed(getPreviewTask(),200)
            }
        }
    }

    /**
     * Opens the clicked file based on its category type string. Failures to start an activity end
     * in a toast or a log entry, never an exception.
     */
    private fun itemClickListener(files: List<FileItem>) = object : ItemClickCallback {
        override fun onItemClick(view: View, viewHolder: Presenter.ViewHolder?, item: Any?, position: Int) {
            // A non-FileItem item throws ClassCastException.
            val fileItem: FileItem = item as FileItem
            when(  fileItem.category?.type){
                "apk" -> {
                    ApkLauncher.launch( MainApplication.appContext(), fileItem.path)
                }

                "video", "music" -> {
                    if (!startActivityByIntent(MainApplication.appContext(),{
                            action = Intent.ACTION_VIEW
                            setPackage("org.videolan.vlc")
                            setDataAndType(Uri.parse(fileItem.path), "video/*")
                        } )) showToast(MainApplication.appContext(),"暂不支持打开，请前往应用中心下载播放器")
                }
                "FOLDER" -> {
                    this@BaseContentFragment.context?.let { context ->
                        try {
                            startActivityByIntent(context, {
                                setClass(context, FileListActivity::class.java)
                                putExtra(
                                    "device_info",
                                    deviceInfo
                                )
                                putExtra(
                                    "tab_info",
                                    tabInfo
                                )
                                putExtra("path", fileItem.path)
                            })
                        } catch (e: Throwable) {
                            Log.w("ContextExt", "startActivityByType", e)
                        }
                    }
                }

                "picture" -> {
                    this@BaseContentFragment.context?.let{ context ->
                        try {
                            startActivityByIntent(context, {
                                setClass(context, ShowPictureActivity::class.java)
                                putExtra(
                                    "device_info",
                                    deviceInfo
                                )
                                // Passes the paths of every picture in the captured list, in list
                                // order, so the viewer can page through them starting from the
                                // clicked path.
                                putStringArrayListExtra("pictures", ArrayList(files.filter {it.category?.type == "picture" }.map {it.path} ))
                                putExtra("path", fileItem.path)
                            })
                        } catch (e: Throwable) {
                            Log.w("ContextExt", "startActivityByType", e)
                        }
                    }
                }
                else -> {

                    // Document types open only when the package named below is installed;
                    // getPackageInfo throws NameNotFoundException otherwise, which yields false.
                    if(DocumentTypes.TYPES.contains(  fileItem.category?.type)){
                        val packageName = "cn.wps.moffice_i18n_TV"
                        val context = MainApplication.appContext()
                        val state =   try {
                            context.packageManager.getPackageInfo( packageName ,0) != null
                        } catch (e: PackageManager.NameNotFoundException) {
                            false
                        }
                        if(state) {
                            FileOpenUtils.openFile(context, File(fileItem.path))
                        }else{
                            showToast( MainApplication.appContext(),"暂不支持打开文档，请前往应用中心下载WPS")
                        }
                    }else{
                        showToastResource( MainApplication.appContext(),R.string.unsupport_operation)
                    }
                }

            }
        }

    }

    /**
     * Position whose preview is on screen; -1 means none. It stops re-focusing the same row from
     * reloading its preview.
     */
    private var shownPosition = -1

    /**
     * Callback given to the latest loadPreview. Before it is replaced, or on reset, it is passed
     * with pendingFileItem to PendingCallbackRunner.dispatch.
     */
    private var pendingCallback: PreviewActions.Callback? = null
    private var pendingFileItem: FileItem? = null


    /**
     * Consumes only a Back key-down in hosted mode: selection moves to row 0 and focus goes back
     * to the menu. Every other key returns false and passes through.
     */
    private val itemKeyListener= ItemKeyCallback { _, _, _, keyEvent, keyCode, _ ->
        var selected   = false
        if (keyEvent.action == KeyEvent.ACTION_DOWN){
            when(keyCode){
                KeyEvent.KEYCODE_BACK -> {
                    if(hostView != null ){
                        getBinding().recyclerView.setSelectedPosition(0)
                        resetSelection()
                        selected = true
                    }
                }
            }
        }
         selected
    }



    /**
     * Reads position and item at run time, so the values set just before the latest post are the
     * ones used.
     */
    class PreviewTask(var fragment: WeakReference<BaseContentFragment> ) : Runnable{

        var position:Int = -1
        var item: Any? = null
        override fun run() {
            // -1, set by resetSelection or the initial value, means there is no row to preview.
            if(position >= 0){
                val fragment = fragment.get()
                fragment?.let {
                    val pos = position
                    val  item = item
                    // Skips rows already shown and items that are not FileItem.
                    if(item is FileItem && pos != fragment.shownPosition ){
                        val binding = fragment.getBinding()
                        val ivPic: ImageView = binding.ivPic
                        // Clears the previous row's image before new content is loaded.
                        ivPic.setImageBitmap(null)
                        binding.item = item
                        fragment.shownPosition = pos
                        // The old callback is dispatched before a new one replaces it, which keeps
                        // pendingFileItem paired with its own callback.
                        fragment.pendingCallback?.let {
                            PendingCallbackRunner.dispatch(fragment.deviceInfo!! , fragment.pendingFileItem!!, it )
                            fragment.pendingCallback = null
                        }
                        // Updated for every type; types in the else branch leave pendingCallback
                        // null.
                        fragment.pendingFileItem = item
                        when (item.category?.type ) {
                            "video" -> {
                                // Video hides the info frame completely.
                                binding.frameFileInfo.visibility = View.GONE
                                fragment.pendingCallback = VideoPreviewCallback(fragment, item)
                                fragment.getPresenter().loadPreview( fragment.deviceInfo!!, item, fragment.pendingCallback!!)
                            }


                            "music" -> {
                                // INVISIBLE keeps the frame's layout space, unlike the GONE used
                                // for video.
                                binding.frameFileInfo.visibility = View.INVISIBLE
                                binding.iconView.visibility = View.VISIBLE
                                binding.titleView.text =
                                    TextFormatter.format(binding.root.context, fragment.getString(R.string.file_item_tip), item.size)
                                fragment.pendingCallback = MusicPreviewCallback(fragment, item)
                                fragment.getPresenter().loadPreview( fragment.deviceInfo!!, item, fragment.pendingCallback!!)
                            }


                            "picture" -> {
                                binding.iconView.visibility = View.VISIBLE
                                fragment.showFileInfoFrame()
                                binding.titleView.text =
                                    TextFormatter.format(binding.root.context,  fragment.getString(R.string.file_item_tip), item.size)
                                fragment.pendingCallback = PictureCallback(fragment)
                                fragment.getPresenter().loadPreview( fragment.deviceInfo!!, item, fragment.pendingCallback!!)
                                // Besides the preview callback, the file itself is loaded straight
                                // into ivPic.
                                ImageLoader.loadImage(ivPic, File(item.path))
                            }
                            else -> {


                                    binding.titleView.text =  TextFormatter.format(binding.root.context,   fragment.getString(R.string.file_item_tip), item.size)
                                    // Only folders hide the type icon.
                                    if(item.category?.type == "FOLDER"){
                                        binding.iconView.visibility = View.GONE
                                    }else{
                                        binding.iconView.visibility = View.VISIBLE
                                    }
                                    fragment.showFileInfoFrame()

                                // Uses the item's own thumbnail field rather than the file path.
                                ImageLoader.loadThumbnail(ivPic, item.thumbnail, 0)
                            }
                        }
                    }
                }

            }
        }
    }

    companion object {

        const val ARG_ARGUMENT_DEVICE_INFO = "deviceInfo"
        const val ARG_ARGUMENT_Tab_INFO = "tabInfo"
        const val ARG_ARGUMENT_MARGIN_TOP = "marginTop"
        const val ARG_ARGUMENT_Tab_PATH = "path"

        /**
         * Either object may be null; the keys must match the ones initView reads, and a null or
         * empty path falls back to deviceInfo.path.
         */
        fun newInstance(
            tabInfo: FileTabInfo?,
            deviceInfo: DeviceInfo?,
            marginTop: Int,
            path: String?
        ): BaseContentFragment {
            val fragment = BaseContentFragment()
            val args = Bundle()
            args.putSerializable(
                ARG_ARGUMENT_DEVICE_INFO,
                deviceInfo
            )
            args.putSerializable(
                ARG_ARGUMENT_Tab_INFO,
                tabInfo
            )
            args.putInt(ARG_ARGUMENT_MARGIN_TOP, marginTop)
            args.putString(ARG_ARGUMENT_Tab_PATH, path)
            fragment.setArguments(args)
            return fragment
        }
    }

}
