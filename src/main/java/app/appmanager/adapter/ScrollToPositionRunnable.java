package app.appmanager.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment;
import com.tv.base.ui.BaseDBFragment;

import app.databinding.AppManagerBinding2;

/**
 * Focuses the list item at the given adapter position, or scrolls toward it if no holder is bound
 * there yet.
 */
public final class ScrollToPositionRunnable implements Runnable {

    public final AppManagerFragment fragment;
    public final int position;

    public ScrollToPositionRunnable(AppManagerFragment appManagerFragment, int i) {
        this.fragment = appManagerFragment;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BaseDBFragment fragment = this.fragment;
        // The fragment's binding must be an AppManagerBinding2, or this cast throws.
        RecyclerView recyclerView = ((AppManagerBinding2) fragment.getBinding()).appGrid;
        int position = this.position;
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        // Scroll there first when the item is not laid out yet.
        if (holder == null) {
            ((AppManagerBinding2) fragment.getBinding()).appGrid.smoothScrollToPosition(position);
        } else {
            // Focus is requested only when a holder exists. After the smooth scroll, this run does
            // not focus the item.
            holder.itemView.requestFocus();
        }
    }
}
