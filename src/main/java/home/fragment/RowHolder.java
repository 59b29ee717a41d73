package home.fragment;

import app.databinding.FocusHost;

import androidx.leanback.widget.z0_2;

/**
 * Holder built on focusHost.d_201; it keeps the host so focus can be toggled later.
 */
public final class RowHolder extends z0_2 {
    public final FocusHost host;

    public RowHolder(FocusHost focusHost) {
        super(focusHost.d_201);
        this.host = focusHost;
    }
}
