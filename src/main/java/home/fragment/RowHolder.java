package home.fragment;

import app.databinding.FocusHost;

import androidx.leanback.widget.Presenter;

/**
 * Holder built on focusHost's root view; it keeps the host so focus can be toggled later.
 */
public final class RowHolder extends Presenter.ViewHolder {
    public final FocusHost host;

    public RowHolder(FocusHost focusHost) {
        super(focusHost.getRoot());
        this.host = focusHost;
    }
}
