/*
 * Keeps an AppListAdapter's focusedPosition in step with item focus. When an item gains focus it
 * stores the holder's absolute adapter position, and when it loses focus it stores -1. The
 * listener also copies focus into the view's selected state, reports the change to the adapter's
 * optional onItemFocusChange function, and posts a FocusStateRunnable for the view.
 */
package app.appmanager.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function3;
import widget.FocusStateRunnable;

public final class ItemFocusListener implements View.OnFocusChangeListener {

    public final AppListAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public ItemFocusListener(AppListAdapter appListAdapter, RecyclerView.ViewHolder viewHolder) {
        this.adapter = appListAdapter;
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        RecyclerView.ViewHolder holder = this.holder;
        int position = z ? holder.getAbsoluteAdapterPosition() : -1;
        AppListAdapter adapter = this.adapter;
        adapter.focusedPosition = position;
        view.setSelected(z);
        Function3 onItemFocusChange = adapter.onItemFocusChange;
        if (onItemFocusChange != null) {
            // The position is read again here, so on focus loss the callback still gets the item's
            // real position, not the -1 stored in focusedPosition.
            onItemFocusChange.invoke(view, z, holder.getAbsoluteAdapterPosition());
        }
        view.post(new FocusStateRunnable(2, view, z));
    }
}
