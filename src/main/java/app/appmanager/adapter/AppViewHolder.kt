/*
 * Extends BaseAppViewHolder with the AppBean a tile shows and a settable UpdateInfo;
 * onBindViewHolder sends AppBean items to bindApp only through holders of this type.
 */
package app.appmanager.adapter

import android.view.View
import androidx.databinding.ViewDataBinding
import com.garlatia.tvhome.data.model.AppBean
import com.garlatia.tvhome.data.model.UpdateInfo

/**
 * 应用项 ViewHolder 基类
 */
abstract class AppViewHolder(
    callback: (BaseAppViewHolder) -> Unit,
    binding: ViewDataBinding,
    view: View
) : BaseAppViewHolder(callback, binding, view) {

    abstract var updateInfo: UpdateInfo?

    abstract val app: AppBean?
}
