/*
 * Fragment showing one directory or file category as a one-column grid, with a file-info panel
 * that hands focus back to an anchor view when hidden. init reads device, tab, margin and path
 * from the arguments. It then either reuses the view model's fileList or starts a loader
 * coroutine, and every list posted to fileList is rebuilt into a fresh adapter by setupAdapter.
 */
package app.filelist.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.FragmentFileListBinding
import app.dispatch.ActionHandler
import app.fileinfo.FileListAdapter
import app.fileinfo.InfoSink
import app.filemanager.task.FileOpDispatcher
import app.focus.DimenUtils as DimensionUtil
import app.support2.ViewAnimations
import com.garlatia.tvhome.R
import com.garlatia.tvhome.filemanager.model.DeviceInfo
import com.garlatia.tvhome.filemanager.model.FileTabInfo
import com.tv.base.ui.BaseDBFragment
import file.browse.FileCategories
import file.browse.FileItem
import listener.FocusChangeHandler
import java.lang.ref.WeakReference

/**
 * 文件列表
 */
class FileListFragment : BaseDBFragment<FileListViewModel, FragmentFileListBinding>() {

    // 磁盘设备信息
    var deviceInfo = null as DeviceInfo?

    // 目录路径
    var path = null as String?

    // 列表顶部间距
    var marginTop = 0

    // 分类标签
    var tabInfo = null as FileTabInfo?


    // 隐藏文件信息时焦点回到此视图
    var anchorView: View? = null

    // 隐藏文件信息时提交的任务
    var pendingTask: InfoSink? = null

    // 当前文件项
    var currentItem: FileItem? = null

    // 当前选中的ITEM
    var selectedIndex = -1

    var lastTip = ""

    // 文件信息弹窗的延迟任务
    val hideRunnable by lazy { ItemBinder(WeakReference(this)) }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFileListBinding =
        FragmentFileListBinding.inflate(inflater, container, false)

    override fun init() {
        try {
            // When the device changes, the view model's cached list is emptied so the reuse branch
            // below does not show the previous device's files.
            val deviceInfo = arguments?.getSerializable("deviceInfo") as? DeviceInfo
            if (this.deviceInfo?.path != deviceInfo?.path) {
                if (viewModelIsInitialized()) {
                    viewModel.fileList.value = emptyList() // an empty list: its observer takes no null
                }
            }
            this.deviceInfo = deviceInfo
            tabInfo = arguments?.getSerializable("tabInfo") as? FileTabInfo
            // Missing arguments give a top margin of 0 and an empty path, and an empty path falls
            // back to the device path below.
            marginTop = arguments?.getInt("marginTop") ?: 0
            path = arguments?.getString("path") ?: ""
            anchorView = activity?.findViewById(R.id.v_anchor)
        } catch (t: Throwable) {
        }

        binding.gridFiles.setNumColumns(1)
        binding.gridFiles.setClearSelected(true)


        binding.gridFiles.verticalSpacing =
            DimensionUtil.applyDimension(1, 24f, 0.5f).toInt()

        (binding.layoutContent.layoutParams as ViewGroup.MarginLayoutParams).topMargin = marginTop

        // 观察数据变化
        viewModel.fileList.observe(viewLifecycleOwner) { data ->
            setupAdapter(data)
        }

        // 焦点越界回调
        binding.gridFiles.setOverstepBorderListener(ActionHandler(3, this))
        binding.tabInfo = tabInfo
        // 加载文件列表
        val folderPath = if (!path.isNullOrEmpty()) path else deviceInfo?.path
        val classifyHelper = FileCategories.findByExtension(tabInfo?.classify)
        if (!folderPath.isNullOrEmpty()) {
            val urList = viewModel.fileList.value
            // A list still held by the view model is reused without rescanning. The adapter is
            // only built here if the grid has none yet.
            if (urList != null && urList.isNotEmpty()) {
                if (binding.gridFiles.adapter == null) {
                    setupAdapter(viewModel.fileList.value!!)
                }
            } else if (anchorView == null) {
                // Without the v_anchor view in the activity, DirectoryScanner lists the folder,
                // filtered by the tab's classifier unless it is "none".
                val model = viewModel
                val info = deviceInfo!!
                if (model.fileList.value.isNullOrEmpty()) {
                    model.launch(true, block = DirectoryScanner(classifyHelper, info, folderPath, model))
                }
            } else {
                // With an anchor view, the "none" classifier loads items of every category through
                // FileListLoader, and any other classifier uses CategoryScanner.
                val model = viewModel
                val info = deviceInfo!!
                if (model.fileList.value.isNullOrEmpty()) {
                    if (classifyHelper.name == "none") {
                        model.launch(true, block = FileListLoader(model, info, folderPath))
                    } else {
                        model.launch(true, block = CategoryScanner(classifyHelper, info, folderPath, model))
                    }
                }
            }
        } else {
            showFailInfo("")
        }

        if (anchorView == null && binding.gridFiles.getChildCount() > 0) {
            binding.gridFiles.requestFocus()
        }
    }


    // 列表数据适配
    fun setupAdapter(list: List<FileItem>) {
        binding.setShowFail(false)
        // A new adapter is built for each list because the click listener is given that exact
        // list.
        val adapter = FileListAdapter()
        adapter.viewModel = viewModel
        adapter.setOnItemClickListener(ItemClickListener(this, list, 0))
        adapter.setOnItemFocusChangeListener(FocusChangeHandler(10, this))
        adapter.setOnItemKeyListener(KeyEventListener(this, 0))
        binding.gridFiles.adapter = adapter
        adapter.setData(list)
    }

    override fun showLoading(tip: String) {
        super.showLoading(tip)
        binding.setShowFail(false)
        binding.loadingView.showLoading()
    }

    override fun dismissLoading() {
        super.dismissLoading()
        binding.loadingView.hideLoading()
    }

    fun hideFileInfo() {
        val view = anchorView ?: return

        // The delayed hide is removed and its index and item reset so it cannot act later on a
        // stale row.
        binding.root.removeCallbacks(hideRunnable)
        hideRunnable.index = -1
        hideRunnable.item = null

        // Focus moves to the anchor before the panel becomes GONE, so it is not left on a hidden
        // view.
        view.requestFocus()
        binding.frameFileInfo.visibility = View.GONE
        selectedIndex = -1

        // 提交待处理任务
        val task = pendingTask
        // A task queued while the panel was shown is dispatched once for currentItem and then
        // cleared.
        if (task != null) {
            FileOpDispatcher.dispatch(deviceInfo!!, currentItem!!, task)
            pendingTask = null
        }
    }

    /**
     * Alpha is set to 0 first so the fade always starts from fully transparent.
     */
    fun animateFileInfo() {
        // 重置视图状态
        binding.frameFileInfo.alpha = 0f

        // 执行动画
        ViewAnimations.fadeIn(binding.frameFileInfo, 0L, 3)
    }

    override fun showFailDataInfo(tip: String) {
        super.showFailDataInfo(tip)
        showFailInfo(tip)
    }

    /**
     * The tip is ignored; only the fail flag is set, and setupAdapter and showLoading clear it
     * again.
     */
    override fun showFailInfo(tip: String) {
        binding.setShowFail(true)
    }
}
