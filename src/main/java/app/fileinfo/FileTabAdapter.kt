package app.fileinfo

import app.home.dispatch.BindingPresenter
import app.leanback.adapter.BaseLeanbackAdapter
import app.leanback.presenter.ItemPresenter

/** The tabs of the file browser, one FileTabInfo each. */
class FileTabAdapter : BaseLeanbackAdapter() {
    override fun createPresenter(): ItemPresenter = BindingPresenter(6)
}
