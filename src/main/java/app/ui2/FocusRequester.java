/*
 * Runnable acting on a MediaPageFragment's grid, with mode selecting one of three actions: select
 * the first item and focus the grid, only focus the grid, or clear the layout animation and
 * refresh the binding.
 */
package app.ui2;

import app.databinding.PageBinding;

import com.tv.base.ui.BaseDBFragment;

import java.util.LinkedHashMap;

public final class FocusRequester implements Runnable {

    public final int mode;
    public final MediaPageFragment fragment;

    public FocusRequester(MediaPageFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BaseDBFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                LinkedHashMap linkedHashMap = MediaPageFragment.registry;
                // Any throwable from the binding or grid is swallowed, so the selection and focus
                // steps are best effort.
                try {
                    ((PageBinding) fragment.getBinding()).gridView.setSelectedPosition(0);
                    // Focus is requested only when the grid lacks it, which avoids a redundant
                    // focus change.
                    if (!((PageBinding) fragment.getBinding()).gridView.hasFocus()) {
                        ((PageBinding) fragment.getBinding()).gridView.requestFocus();
                    }
                } catch (Throwable e) {
                }
                return;
            case 1:
                LinkedHashMap linkedHashMap2 = MediaPageFragment.registry;
                try {
                    if (!((PageBinding) fragment.getBinding()).gridView.hasFocus()) {
                        ((PageBinding) fragment.getBinding()).gridView.requestFocus();
                    }
                } catch (Throwable e) {
                }
                return;
            default:
                LinkedHashMap linkedHashMap3 = MediaPageFragment.registry;
                // Unlike modes 0 and 1, this branch checks that the view exists before touching
                // the binding and has no catch.
                if (fragment.isViewCreate()) {
                    ((PageBinding) fragment.getBinding()).gridView.setLayoutAnimation(null);
                    ((PageBinding) fragment.getBinding()).refresh();
                }
                return;
        }
    }
}
