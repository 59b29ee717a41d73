/*
 * Handles a long press on an app item: it focuses the item and then, 200 ms later, posts an
 * AppPopupRunnable carrying the fragment, the item's position and its AppBean. Items whose groupId
 * is 1001 are left alone and the press is returned as unhandled, so the event is not consumed.
 * Both mode branches do the same thing.
 */
package app.appmanager.adapter;

import android.view.View;

import com.garlatia.tvhome.data.model.AppBean;

public final class AppBeanLongClickListener implements View.OnLongClickListener {

    public final int mode;
    public final AppBean appBean;
    public final View itemView;
    public final AppListDialogFragment fragment;
    /**
     * Adapter position captured when the listener was built; it is handed unchanged to the popup
     * and is not re-read at press time.
     */
    public final int position;

    public AppBeanLongClickListener(AppBean appBean, View view, AppListDialogFragment appGroupDialogFragment, int i, int mode) {
        this.mode = mode;
        this.appBean = appBean;
        this.itemView = view;
        this.fragment = appGroupDialogFragment;
        this.position = i;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (mode) {
            case 0:
                {
                    AppBean bean = this.appBean;
                    boolean handled;
                    // Items of group 1001 do not react to a long press.
                    if (bean.groupId != 1001L) {
                        View itemView = this.itemView;
                        // Focus is asked for at once; the popup runs later from the view's message
                        // queue, after this handler has returned.
                        itemView.requestFocus();
                        itemView.postDelayed(new AppPopupRunnable(itemView, this.fragment, position, bean), 200L);
                        // Returning true consumes the long press, so no further long-click
                        // handling runs for it.
                        handled = true;
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            default:
                {
                    AppBean bean = this.appBean;
                    boolean handled;
                    if (bean.groupId != 1001L) {
                        View itemView = this.itemView;
                        itemView.requestFocus();
                        itemView.postDelayed(new AppPopupRunnable(itemView, this.fragment, position, bean), 200L);
                        handled = true;
                    } else {
                        handled = false;
                    }
                    return handled;
                }
        }
    }
}
