package app.fileinfo

import app.filelist.ui.FileListViewModel
import app.home.dispatch.BindingTypeAdapter
import app.leanback.adapter.BaseLeanbackAdapter
import app.leanback.presenter.ItemPresenter

/** The rows of a file list; [viewModel] gives the scope in which APK icons load. */
class FileListAdapter : BaseLeanbackAdapter() {

    var viewModel: FileListViewModel? = null

    override fun createPresenter(): ItemPresenter = BindingTypeAdapter(this, 2)
}
