/*
 * Runnable that asks a BaseViewHolder's item view to take focus; all four mode branches do the
 * same.
 */
package app.appmanager.adapter;

public final class ItemFocusRunnable implements Runnable {

    public final int mode;
    public final BaseViewHolder holder;

    public ItemFocusRunnable(BaseViewHolder baseViewHolder, int i) {
        this.mode = i;
        this.holder = baseViewHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                {
                    // The result of requestFocus is ignored, so a view that is detached or cannot
                    // take focus stays unfocused without notice.
                    holder.itemView.requestFocus();
                    return;
                }
            case 1:
                {
                    holder.itemView.requestFocus();
                    return;
                }
            case 2:
                {
                    holder.itemView.requestFocus();
                    return;
                }
            default:
                {
                    holder.itemView.requestFocus();
                    return;
                }
        }
    }
}
