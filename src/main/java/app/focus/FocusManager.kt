/*
 * Keeps a shared table of remote-control focus jumps between views. Each view is keyed by a string
 * built from its position in the hierarchy. buildPathNode turns a view into a FocusNode that holds
 * the steps from an ancestor down to that view. registerFocusNode tags the source view with the
 * node's describedId and stores a destination node for each direction. On a key press,
 * dispatchFocus reads the tag and runs any listener stored for it, then resolves the destination
 * path from an ancestor of the pressed view and requests focus on the result.
 */
package app.focus

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import com.base.utils.R

/**
 * @Describe ： 焦点管理，用于记录 view 寻焦映射关系以及遥控器按键监听回调
 * */
object FocusManager {

    /**
     * 多级 view 寻焦映射关系
     * @Key : 起始节点的 describedId
     * @Value ： 以焦点方向为 key、目标节点为 value 的 Map
     * */
    @JvmField
    val viewFocusMap = LinkedHashMap<String, MutableMap<Int, FocusNode>>();

    /**
     * @Describe 单级 view 遥控器按键监听回调
     * @Key : 当前 view 的 describedId
     * @Value ： 按键回调，其结果并入 dispatchFocus 的返回值
     * */
    @JvmField
    val listenerMap = LinkedHashMap<String, (View, Int) -> Boolean>();

    /**
     * Walks up from view and prepends one step per level, so the finished path runs from the top
     * ancestor down to view. Example: view C (id 7) inside B (no id, child index 2) inside
     * rootView A gives [index 2, id 7], with parentId taken from A's id. With depth 1, one step is
     * added and the recursive call with 0 adds nothing, so parentId stays null. If view equals
     * rootView or depth is 0, the node comes back with an empty path.
     */
    @JvmStatic
    fun buildPathNode(
        view: View,
        rootView: ViewGroup?,
        depth: Int? = null,
        focusNode: FocusNode? = null,
    ): FocusNode {
        val node = focusNode ?: FocusNode();
        if ((depth == null || depth != 0) && rootView != view) {
            var parent: ViewGroup? = view.parent as? ViewGroup?;
            if (parent != null) {
                val elements: ArrayList<ViewPathElement> = node.pathElements;
                // Inside a RecyclerView the step records the adapter position, which findView
                // later resolves through findViewHolderForAdapterPosition.
                if (parent is RecyclerView) {
                    elements.add(
                        0,
                        ConstraintBiasValue(parent.getChildAdapterPosition(view)),
                    );
                } else {
                    val index: Int = parent.indexOfChild(view);
                    val id: Int? = if (view.id != -1) view.id else null;
                    if (id != null) {
                        elements.add(0, ViewIdPathElement(id));
                    } else {
                        elements.add(0, ViewIndexPathElement(index));
                    }
                }
                // The climb stops at the top of the ViewGroup chain, when the depth budget is
                // spent, or at rootView. The parent reached is remembered by id, or null when it
                // has none, so focusHandle can find it again.
                if (parent.parent !is ViewGroup || (depth != null && depth == 0) || parent == rootView) {
                    node.parentId = if (parent.id != -1) parent.id else null;
                } else {
                    buildPathNode(
                        parent, rootView, if (depth == null) null else (depth - 1), node,
                    );
                }
            }
            // This runs after the recursive call returns, so the outermost call writes last and
            // viewType ends as the class of the original view.
            node.viewType = view.javaClass;
        }
        return node;
    }

    /**
     * @Describe: 记录寻焦映射：焦点从 focusNode 对应的 view 沿 directionId 方向移动时，转到 focusNodeDesNode 对应的 view
     * */
    fun registerFocusNode(
        focusNode: FocusNode,
        directionId: Int,
        rootView: ViewGroup,
        focusNodeDesNode: FocusNode,
    ) {
        // The view is tagged only if the path resolves under rootView; without the tag
        // dispatchFocus never reaches this entry, but the map entry is stored either way.
        focusNode.path.findView(rootView)?.setTag(
            R.id.view_focus_tag_key,
            focusNode.describedId.value,
        );
        // Registering the same source and direction again replaces the earlier destination.
        viewFocusMap[focusNode.describedId.value] = (viewFocusMap[focusNode.describedId.value] ?: mutableMapOf()).apply {
            this[directionId] = focusNodeDesNode;
        }
    }

    /**
     * The key code doubles as the direction key, so directionId values must match the codes passed
     * here. An untagged view returns false without running any listener.
     */
    fun dispatchFocus(virtualKeyCode: Int, view: View): Boolean {
        return view.getTag(R.id.view_focus_tag_key)?.let { tag: Any ->
            focusHandle(
                tag.toString(),
                virtualKeyCode,
                view,
            )
        } ?: (false);
    }

    /**
     * No depth limit is given, so the climb goes on to rootView or the top of the ViewGroup chain.
     */
    fun buildPathFor(view: View, rootView: ViewGroup?): FocusNode =
        buildPathNode(view, rootView, null);

    private fun focusHandle(
        describedId: String,
        virtualKeyCode: Int,
        view: View,
    ): Boolean {
        var result: Boolean = false;
        listenerMap[describedId]?.run {result = this.invoke(view, virtualKeyCode)}
        val map: MutableMap<Int, FocusNode> = viewFocusMap[describedId] ?: return result;
        val fn: FocusNode = map[virtualKeyCode] ?: return result;
        var parentView: ViewGroup? = null;
        val parentId: Int? = fn.parentId;
        // Example: a destination with depth 2 is resolved from view.parent.parent, and one with
        // depth 0 or 1 from view.parent. If the chain ends early, parentView stays null and no
        // focus is requested. A parentId of -1 skips both searches and leaves parentView null.
        if (parentId == null) {
            // 未记录父 view id 时，按路径深度向上查找起点
            val depth: Int = fn.depth.value;
            var parent: ViewParent? = view.parent;
            var i: Int = 1;
            while (true) {
                if (i >= depth) {
                    parentView = parent as? ViewGroup;
                    break;
                }
                parent = parent!!.parent;
                if (parent == null) {
                    break;
                }
                i++;
            }
        } else if (parentId != -1) {
            // 向上查找 id 为 parentId 的父 view
            parentView = view.parent as? ViewGroup;
            // Climbs until an ancestor's id equals parentId or the chain ends.
            while ((parentView == null || parentView.id != parentId) && parentView?.parent != null) {
                parentView = parentView?.parent as? ViewGroup;
            }
        }
        parentView?.let { p: ViewGroup -> fn.path.findView(p)?.requestFocus(); }
        // matchAll is initialized true and never reassigned, so any stored destination for this
        // key makes the result true, even when no view was found or focused.
        return fn.matchAll || result;
    }
}
