/*
 * Ordered list of path steps that is itself a step. Equality and hash follow the element list, and
 * toString gives a form like "pl=[a,b]". It holds the caller's list rather than a copy, so
 * FocusNode's later additions appear here.
 */
package app.focus

class ViewPathList : ViewPathElement {
    val elements: ArrayList<ViewPathElement>

    constructor(elements: ArrayList<ViewPathElement>) : super() {
        this.elements = elements;
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true;
        }
        if (other !is ViewPathList) {
            return false;
        }
        if (elements != other.elements) {
            return false;
        }
        return true;
    }

    override fun hashCode(): Int {
        return elements.hashCode();
    }

    override fun toString(): String {
        var ret: String = "pl=[";
        for (i: Int in elements.indices) {
            ret = ret + elements[i] + if (i == elements.lastIndex) "" else ",";
        }
        ret += "]";
        return ret;
    }
}
