/*
 * Static helpers that forward nullable Size and SizeF values into a bundle under a key, one method
 * per type.
 */
package bundle

import android.os.Bundle
import android.util.Size
import android.util.SizeF

object BundleSizes {
    fun putSize(bundle: Bundle, key: String, size: Size?) {
        bundle.putSize(key, size)
    }

    fun putSizeF(bundle: Bundle, key: String, sizeF: SizeF?) {
        bundle.putSizeF(key, sizeF)
    }
}
