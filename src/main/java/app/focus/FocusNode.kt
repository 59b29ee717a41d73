/*
 * Describes one view as a list of path steps plus the id of the ancestor those steps start from.
 * The same list backs path, so steps added later are seen by findView. depth and describedId are
 * computed on first read and then cached.
 */
package app.focus

import app.support.SynchronizedLazy

class FocusNode {
    val path: ViewPathList;
    val pathElements: ArrayList<ViewPathElement>;
    var parentId: Int?;
    val depth: SynchronizedLazy<Int>;
    val describedId: SynchronizedLazy<String>;
    val matchAll: Boolean = true;
    var viewType: Class<*>?;
    
    /** Appends one step to the path; call it before depth or describedId is first read. */
    fun addPathElement(element: ViewPathElement) {
        pathElements.add(element)
    }

    constructor() {
        this.pathElements = ArrayList<ViewPathElement>();
        this.path = ViewPathList(this.pathElements);
        this.parentId = null;
        this.viewType = null;
        this.depth = SynchronizedLazy<Int> { this.pathElements.size };
        // Example: parentId 5 with steps a and b gives "5_a_b", and a null parentId gives
        // "null_a_b". Reading this, or calling toString, before buildPathNode has finished freezes
        // an incomplete key.
        this.describedId = SynchronizedLazy<String> {
            var value: String = this.parentId.toString() + "_";
            for (i: Int in this.pathElements.indices) {
                value += pathElements[i].toString() + (if (i == pathElements.lastIndex) "" else "_");
            }
            value;
        };
    }
    
    fun addPathElement(element: ConstraintBiasValue) {
        pathElements.add(element);
    }
    
    override fun toString(): String {
        return (
                " \n" +
                "                this:${hashCode()}\n" +
                "                parentId:${parentId}\n" +
                "                depth:${this.depth.value}\n" +
                "                describedId:${describedId.value}"
                + "\n" +
                "                viewType:${viewType?.simpleName ?: "null"}\n" +
                "            "
        ).trimIndent();
    }
}
