package tv.ui.keys;

import android.view.View;

public interface OnChildSelectedChangeListener {
    /**
     * Called after a grid's selected child changed, with the child selected before (or null) and
     * the one selected now (or null).
     */
    void onChildSelected(View preView, View curView);
}
