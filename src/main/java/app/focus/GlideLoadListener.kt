package app.focus

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException

class GlideLoadListener constructor(val callback: Task?) :
    c1.e_2 {

    override fun b(e: GlideException?, target: d1.i_2) {
        // On failure callback must be non-null, or this throws.
        callback!!.execute();
    }

    override fun a(
        resource: Any?,
        model: Any,
        target: d1.i_2,
        dataSource: DataSource
    ) {
        // Success does nothing.
        val drawable = (resource as Drawable?);
    }
}
