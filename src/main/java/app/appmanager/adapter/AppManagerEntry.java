/*
 * Leanback adapter whose items are rendered by a BindingPresenter built with the fixed argument
 * 18; the constructor only calls BaseApplication.Companion.getInstance() and discards the result.
 */
package app.appmanager.adapter;

import com.tv.base.ui.BaseApplication;

import app.home.dispatch.BindingPresenter;
import app.leanback.adapter.BaseLeanbackAdapter;
import app.leanback.presenter.ItemPresenter;

public final class AppManagerEntry extends BaseLeanbackAdapter {
    @Override // app.leanback.adapter.BaseLeanbackAdapter
    public final ItemPresenter createPresenter() {
        return new BindingPresenter(18);
    }

    public AppManagerEntry() {
        BaseApplication.Companion.getInstance();
    }
}
