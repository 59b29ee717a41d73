/*
 * Base RecyclerView adapter for the app-manager grid, which is driven by D-pad keys. Its items sit
 * in an AsyncListDiffer as plain Any values: AppBean entries (apps, groups and placeholders) and
 * SubCuratedInfo headers. getItemViewType maps each item to one of four view types,
 * onCreateViewHolder hands each type to a subclass factory, and onBindViewHolder attaches click,
 * key, long-press and focus listeners before calling the subclass bind method. findRowAbove,
 * findRowBelow and findNextIndex read the shared AppManagerFragment.columnCount to decide which
 * move arrows a tile shows. setSelected turns move mode on or off, and moveItem sends reorders to
 * GlobalRepository after removing the headerCount offset.
 */
package app.appmanager.adapter

import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.background.tasks.AppInstaller
import app.utils.ToastUtils
import com.garlatia.tvhome.MainApplication
import com.garlatia.tvhome.R
import com.garlatia.tvhome.data.GlobalRepository
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.data.model.UpdateInfo
import com.garlatia.tvhome.ui.home.SubCuratedInfo
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment

/**
 * App 列表适配器基类
 *
 * @property app Application 实例
 */
abstract class AppListAdapter(
    val app: MainApplication,
    val callback: AppManagerActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // ==================== 通用状态 ====================

    // 是否处于隔离状态
    var isolated = false

    // 头部项数量
    var headerCount = 0

    // 最后移动到的位置
    var lastMovedPosition: Int = -1

    // 是否正在选中
    var selecting: Boolean = false

    var pendingCallback: Function3<*, *, *, *>? = null

    // 获得焦点的项位置，无焦点时为 -1
    @JvmField var focusedPosition = -1

    // 项焦点变化回调 (view, hasFocus, position)
    @JvmField var onItemFocusChange: Function3<android.view.View, Boolean, Int, Unit>? = null

    // ==================== Differ ====================

    val differ = AsyncListDiffer(
        AdapterListUpdateCallback(this),
        AsyncDifferConfig.Builder(AppDiffCallback()).build()
    )

    /**
     * Returns null instead of throwing for any position outside currentList, so callers can probe
     * a neighbour such as position - 1 at the first tile (-1) or one past the end.
     */
    fun getItem(position: Int): Any? = try {
        differ.currentList[position]
    } catch (_: Throwable) {
        null
    }

    /**
     * Reads the differ's current list, so the count only changes once a submitted list has been
     * diffed and applied.
     */
    override fun getItemCount(): Int = differ.currentList.size

    /**
     * Group is tested before placeholder, so a bean flagged as both gets type 4; plain apps and
     * null (an out-of-range position) get type 1.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item is AppBean && item.isGroup -> 4
            item is AppBean && item.isPlaceHolder -> 2
            item is SubCuratedInfo -> 3
            else -> 1
        }
    }

    // ==================== 导航状态管理 ====================

    /**
     * 更新 Holder 的导航状态（上下左右是否有可移动目标）
     */
    fun updateHolderState(holder: BaseAppViewHolder) {
        // Effective lookups keep placeholders from counting as targets, so an arrow points only at
        // a real tile, except for the header fallback in findRowAbove.
        val position = holder.absoluteAdapterPosition
        val up = findRowAbove(position, true)
        val down = findRowBelow(position, true)
        // Left is the previous item only when it is an AppBean; at position 0, getItem(-1) yields
        // null, which gives -1.
        val left = if (getItem(position - 1) is AppBean) position - 1 else -1
        val right = findNextIndex(position, true)

        // isolated is a single shared field that every call overwrites, so it describes only the
        // holder most recently updated; setSelected reads it immediately after this call.
        isolated = up == -1 && down == -1 && left == -1 && right == -1

        holder.isShowUp = (up != -1)
        holder.isShowDown = (down != -1)
        holder.isShowLeft = (left != -1)
        holder.isShowRight = (right != -1)
    }

    /**
     * Returns the index one row up, or -1. Example with columnCount 5 and headerCount 2: pos 3 is
     * in the top row, so -1; pos 6 gives index 1, and if that slot is not an AppBean the result is
     * headerCount - 1 = 1. When headerCount is at least columnCount, a non-app item above gives
     * -1.
     */
    fun findRowAbove(pos: Int, effective: Boolean): Int {
        val columnCount = AppManagerFragment.columnCount
        if (pos < columnCount) return -1
        val index = pos - columnCount
        val item = getItem(index)
        return if (effective && item !is AppBean) {
            if (index < columnCount && headerCount < columnCount) headerCount - 1 else -1
        } else index
    }

    fun findRowBelow(pos: Int, effective: Boolean): Int {
        // Start index of the last row: with 5 columns, size 12 gives 10, size 10 gives 5, and any
        // size up to 5 (including 0) gives 0.
        fun findLast(): Int {
            val columnCount = AppManagerFragment.columnCount
            val size = itemCount
            val remainder = size % columnCount
            val quotient = size / columnCount
            return when {
                remainder != 0 -> quotient * columnCount
                quotient > 1 -> (quotient - 1) * columnCount
                else -> 0
            }
        }

        val lastValidRow = findLast()
        // A tile already in the last row has nothing below it.
        if (pos >= lastValidRow) return -1

        val total = itemCount
        // Clamped to the final item, so a tile above an empty cell of a short last row points at
        // that item: size 12, 5 columns, pos 7 gives 11.
        val index = (pos + AppManagerFragment.columnCount).coerceAtMost(total - 1)
        val item = getItem(index)

        return when {
            // A placeholder below is rejected only when effective is true. If it is the final
            // item, the tile just before it is used while that tile is still in the last row
            // (placeholder at 11 gives 10, since 10 >= 10); any other placeholder gives -1.
            item !is AppBean || !effective || !item.isPlaceHolder -> index
            index == total - 1 -> (index - 1).takeIf { it >= findLast() } ?: -1
            else -> -1
        }
    }

    fun findNextIndex(position: Int, effective: Boolean): Int {
        // Gives -1 at the last item, or when effective is true and the next item is a placeholder;
        // otherwise gives position + 1.
        if (position == itemCount - 1) return -1
        val i = position + 1
        val item =  getItem(i)
        return if (item is AppBean && effective  && item.isPlaceHolder) -1 else i
    }

    // ==================== 选中状态统一处理 ====================

    /**
     * 设置选中状态
     */
    fun setSelected(holder: BaseAppViewHolder, selected: Boolean) {
        // Updating the holder first makes isolated describe this tile before it is checked.
        updateHolderState(holder)
        // A tile with no move target cannot enter move mode: a toast is shown, and the selection,
        // the listener and the callback are left as they were.
        if (isolated && selected) {
            ToastUtils.showToast(app, R.string.home_new_attempt)
            return
        }
        // 选中时注册列表变化监听，取消选中时移除
        val listener = holder.lazyState.value

        // The lazy hands back the same ListChangeListener for a holder each time, so
        // removeListListener drops exactly the one added on select; while it is registered, every
        // new list from the differ calls back with this holder.
        differ.run {
            if (selected) addListListener(listener) else removeListListener(listener)
        }
        // Passed to bindApp on every later bind, so tiles rebound during move mode are told that
        // it is on.
        selecting = selected
        holder.setSelectedState(selected)
        callback.toggleSelecting(selected)
    }

    /**
     * A long press starts move mode on this tile: it takes focus, and once the press is over it is
     * selected.
     */
    fun BaseAppViewHolder.startMove() {
        itemView.requestFocus()
        itemView.post { setSelected(this, true) }
    }

    // ==================== 拖拽排序 ====================

    /**
     * 移动项目位置
     *
     * @param from 原位置
     * @param to 目标位置
     */
    fun moveItem(from: Int, to: Int) {
        try {
            // Adapter positions include headerCount header items, and any position at or before
            // headerCount maps to repository index 0. Example with headerCount 2: from 5 to 3
            // becomes 3 to 1, and a target of 1 becomes 0.
            val fromIdx = if (from <= headerCount) 0 else from - headerCount
            val toIdx = if (to <= headerCount) 0 else to - headerCount
            // ShowMessageAction kind 5 falls to its else branch, which calls pushAppsToViewModel
            // on the fragment.
            GlobalRepository.moveAppOrGroup(
                fromIdx, toIdx,
                ShowMessageAction(callback.fragment, 5)
            )
            // Recorded only when moveAppOrGroup returns without throwing; any throwable is logged
            // and swallowed, and lastMovedPosition is left unchanged.
            lastMovedPosition = to
        } catch (e: Throwable) {
            Log.w("AppManager", "sortApp in adapter", e)
        }
    }

    // ==================== ViewHolder 操作（子类实现） ====================

    /**
     * 创建 AppViewHolder
     */
    abstract fun createAppHolder(parent: ViewGroup): AppViewHolder

    /**
     * 创建 GroupViewHolder
     */
    abstract fun createGroupHolder(parent: ViewGroup): BaseAppHolder

    /**
     * 创建占位 ViewHolder
     */
    abstract fun createPlaceholderHolder(parent: ViewGroup): BaseViewHolder

    /**
     * 创建精选 Holder
     */
    abstract fun createCuratedHolder(parent: ViewGroup): BaseViewHolder

    // ==================== 绑定方法（子类实现） ====================

    /**
     * 绑定应用数据
     */
    abstract fun bindApp(
        holder: AppViewHolder,
        bean: AppBean,
        updateApp: UpdateInfo?,
        selecting: Boolean
    )

    abstract fun bindPlaceholder(holder: BaseViewHolder, bean: AppBean)

    abstract fun bindGroup(holder: BaseAppHolder, bean: AppBean)

    abstract fun bindSubCurated(holder: BaseViewHolder, info: SubCuratedInfo)

    // ==================== RecyclerView 方法 ====================

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown view types fall back to a placeholder holder.
        val holder: BaseViewHolder = when (viewType) {
            1 -> createAppHolder(parent)
            2 -> createPlaceholderHolder(parent)
            3 -> createCuratedHolder(parent)
            4 -> createGroupHolder(parent)
            else -> createPlaceholderHolder(parent)
        }

        // Every root is made clickable and focusable, also in touch mode, so each tile can take
        // focus and receive the listeners set below.
        holder.binding.root.apply {
            isClickable = true
            isFocusable = true
            isFocusableInTouchMode = true
        }
        // Attached once at creation for every type; the group and placeholder branches of
        // onBindViewHolder replace it with a new listener on each bind.
        val listener = ItemFocusListener(this@AppListAdapter, holder)
        holder.itemView.onFocusChangeListener = listener
        return holder
    }

    /**
     * Listeners are set again on every bind because holders are recycled between items; an item
     * that matches no branch, such as null, keeps the listeners the holder already had.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item is AppBean && holder is AppViewHolder) {
            holder.itemView.setOnClickListener(ItemClickListener(this, holder, 0))
            // Picks the last update entry for this package that either has a higher versionCode or
            // belongs to a package for which AppInstaller.isAppChannelOk returns false; the result
            // is null when nothing matches or the list is empty.
            val updateApps = GlobalRepository.getAllAppUpdateFlow().value
            val updateApp = updateApps.takeIf {it.isNotEmpty()}?.lastOrNull {
                it.packageName == item.pkgName && (it.versionCode > item.verCode ||
                        !AppInstaller.isAppChannelOk(item.pkgName))
            }
            holder.itemView.setOnKeyListener(DpadKeyListener(holder, this@AppListAdapter, 1))
            // App tiles use long-press kind 0 and groups use kind 1; placeholders and curated
            // items get no long-press listener.
            holder.itemView.setOnLongClickListener(ItemLongClickListener(this, holder, 0))
            bindApp(holder, item, updateApp, selecting)
        } else if (item is AppBean && item.isGroup && holder is BaseAppHolder) {
            val listener = ItemFocusListener(this@AppListAdapter, holder)
            holder.itemView.onFocusChangeListener = listener
            holder.itemView.setOnClickListener(GroupDialogClickListener(this, holder, item))
            holder.itemView.setOnKeyListener(DpadKeyListener(holder, this@AppListAdapter, 1))
            holder.itemView.setOnLongClickListener(ItemLongClickListener(this, holder, 1))
            bindGroup(holder, item)
        } else if (item is AppBean && item.isPlaceHolder && holder is BaseViewHolder) {
            val listener = ItemFocusListener(this@AppListAdapter, holder)
            holder.itemView.onFocusChangeListener = listener
            holder.itemView.setOnClickListener(ItemClickListener(this, holder, 1))
            holder.itemView.setOnKeyListener(DpadKeyListener(holder, this@AppListAdapter, 0))
            bindPlaceholder(holder, item)
        } else if (item is SubCuratedInfo) {
            // onCreateViewHolder only creates BaseViewHolder instances, so this cast holds for
            // holders made by this adapter.
            val baseHolder = holder as BaseViewHolder
            holder.itemView.setOnClickListener(ItemClickListener2(0, item, holder))
            holder.itemView.setOnKeyListener(DpadKeyListener(baseHolder, this@AppListAdapter, 0))
            bindSubCurated(baseHolder, item)
        }
    }
}
