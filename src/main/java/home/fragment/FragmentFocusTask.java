/*
 * Runnable that performs one of three view actions on a HomeFragment's binding, picked by mode.
 * Mode 0 stops the content grid's layout animation and flushes pending bindings. Mode 1 moves
 * selection and focus to the first item of the menu grid, and any other mode does the same for the
 * content grid.
 */
package home.fragment;

import app.databinding.FragmentBinding;

import com.tv.base.ui.BaseDBFragment;

public final class FragmentFocusTask implements Runnable {
    public final int mode;
    public final HomeFragment fragment;

    public FragmentFocusTask(HomeFragment homeFragment, int i) {
        this.mode = i;
        this.fragment = homeFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                BaseDBFragment rowsView = fragment;
                // The binding is touched only after the view exists; otherwise mode 0 does
                // nothing.
                if (rowsView.isViewCreate()) {
                    ((FragmentBinding) rowsView.getBinding()).contentGrid.setLayoutAnimation(null);
                    ((FragmentBinding) rowsView.getBinding()).executePendingBindings();
                    return;
                }
                return;
            case 1:
                BaseDBFragment rowsView2 = fragment;
                // Any Throwable from the binding or grid is swallowed, so a failed focus move
                // leaves focus where it was.
                try {
                    ((FragmentBinding) rowsView2.getBinding()).menuGrid.setSelectedPosition(0);
                    // requestFocus is skipped when the grid already holds focus, so only the
                    // selection resets.
                    if (!((FragmentBinding) rowsView2.getBinding()).menuGrid.hasFocus()) {
                        ((FragmentBinding) rowsView2.getBinding()).menuGrid.requestFocus();
                        return;
                    }
                    return;
                } catch (Throwable e) {
                    return;
                }
            default:
                BaseDBFragment rowsView3 = fragment;
                try {
                    ((FragmentBinding) rowsView3.getBinding()).contentGrid.setSelectedPosition(0);
                    if (!((FragmentBinding) rowsView3.getBinding()).contentGrid.hasFocus()) {
                        ((FragmentBinding) rowsView3.getBinding()).contentGrid.requestFocus();
                        return;
                    }
                    return;
                } catch (Throwable e) {
                    return;
                }
        }
    }
}
