/*
 * Leanback adapter that keeps a coroutine scope and the application singleton, registers a focus
 * listener built with 25 at construction, and creates BindingTypeAdapter presenters bound to
 * itself.
 */
package app.ui2;

import app.home.dispatch.BindingTypeAdapter;
import app.leanback.adapter.BaseLeanbackAdapter;
import app.leanback.presenter.ItemPresenter;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.tv.base.ui.BaseApplication;

import theme.dialog.FocusChangeListener;

public final class ContentGridView extends BaseLeanbackAdapter {

    /**
     * Coroutine scope in which ImageLayoutListener launches blur jobs.
     */
    public final LifecycleCoroutineScope scope;
    public final BaseApplication app;

    public ContentGridView(LifecycleCoroutineScope scope) {
        this.scope = scope;
        this.app = BaseApplication.Companion.getInstance();
        setOnItemFocusChangeListener(new FocusChangeListener(25));
    }

    @Override
    public final ItemPresenter createPresenter() {
        return new BindingTypeAdapter(this, 10);
    }
}
