/*
 * Measures an item view's on-screen rectangle and reports it, with the item's AppBean, to the
 * AppListAdapter's pending callback. The location and size are read when the runnable runs, so
 * they reflect the layout at that moment. AppUpdateHolder and AppSettingsHolder items are marked
 * horizontal.
 */
package app.appmanager.adapter;

import android.view.View;

import com.garlatia.tvhome.data.model.AppBean;

public final class ItemFrameReportRunnable implements Runnable {

    public final View view;
    public final BaseViewHolder holder;
    public final AppListAdapter adapter;
    public final int position;
    public final AppBean appBean;

    public ItemFrameReportRunnable(View view, BaseViewHolder baseViewHolder, AppListAdapter appListAdapter, int i, AppBean appBean) {
        this.view = view;
        this.holder = baseViewHolder;
        this.adapter = appListAdapter;
        this.position = i;
        this.appBean = appBean;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // getLocationOnScreen fills index 0 with x and index 1 with y, in screen pixels.
        int[] location = new int[2];
        View view = this.view;
        view.getLocationOnScreen(location);
        BaseViewHolder holder = this.holder;
        // Horizontal holders report a horizontal frame.
        Frame frame = !(holder instanceof AppUpdateHolder) && !(holder instanceof AppSettingsHolder) ? new Frame(location[0], location[1], view.getWidth(), view.getHeight(), false)
                : new Frame(location[0], location[1], view.getWidth(), view.getHeight(), true);
        AppListAdapter adapter = this.adapter;
        // The callback is fetched from the adapter at run time, not when the runnable was built.
        kotlin.jvm.functions.Function3 frameListener = adapter.getPendingCallback();
        // For example, with two header rows only the item at position 2 is reported with true.
        int selectedPosition = adapter.getHeaderCount();
        // The boolean passed is whether this item is the first one after the header rows.
        frameListener.invoke(position == selectedPosition, frame, appBean);
    }
}
