/*
 * Leanback adapter for a home row whose items are bound by a BindingPresenter and whose focus
 * changes go to a FocusChangeListener, both created with mode 17.
 */
package home.fragment;

import app.home.dispatch.BindingPresenter;
import app.home.dispatch.ItemDiffCallback;

import app.leanback.adapter.BaseLeanbackAdapter;

import app.leanback.presenter.ItemPresenter;

import com.tv.base.ui.BaseApplication;

import theme.dialog.FocusChangeListener;

import java.util.ArrayList;
import java.util.List;

public final class HomeRowsView extends BaseLeanbackAdapter {

    public HomeRowsView() {
        BaseApplication.Companion.getInstance();
        setOnItemFocusChangeListener(new FocusChangeListener(17));
    }

    @Override // app.leanback.adapter.BaseLeanbackAdapter
    public final ItemPresenter createPresenter() {
        return new BindingPresenter(this, 17);
    }

    /** Shows the promoted tiles; while promotion is off the row stays empty. */
    public final void setItems(List<?> items, boolean enabled) {
        // The list is always copied, so later changes to the caller's list do not reach the
        // adapter; ItemDiffCallback(9) decides which rows changed.
        setItems(enabled ? new ArrayList<Object>(items) : new ArrayList<Object>(), new ItemDiffCallback(9));
    }
}
