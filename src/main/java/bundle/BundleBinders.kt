/*
 * Forwards an optional binder into a bundle under the given key.
 */
package bundle

import android.os.Bundle
import android.os.IBinder

object BundleBinders {
    fun putBinder(bundle: Bundle, key: String, binder: IBinder?) {
        bundle.putBinder(key, binder)
    }
}
