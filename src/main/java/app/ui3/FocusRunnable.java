/*
 * Runs one of four actions on the owner fragment's ListBinding, chosen by kind. Kind 0 selects
 * position 0 of the primary list and focuses it, kind 1 focuses the secondary list, and kind 2
 * focuses the primary list. Any other kind, when the owner's view exists, removes the secondary
 * list's layout animation and refreshes the binding. The three focus cases drop any Throwable; the
 * refresh case has no catch and checks isViewCreate instead.
 */
package app.ui3;

import app.databinding.ListBinding;

import java.util.LinkedHashMap;

public final class FocusRunnable implements Runnable {

    /**
     * Values other than 0, 1 and 2 all fall through to the refresh branch.
     */
    public final int kind;
    public final ContainerFragment owner;

    public FocusRunnable(ContainerFragment owner, int kind) {
        super();

        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                LinkedHashMap map = ContainerFragment.cache;
                // Any Throwable, such as a failed cast or a missing binding, is dropped, so the
                // focus state stays as it was.
                try {
                    ( (ListBinding) owner.getBinding())
                            .primaryList.setSelectedPosition(0);
                    // Focus is requested only when the list does not already hold it.
                    if ( !( (ListBinding) owner.getBinding())
                            .primaryList.hasFocus()) {
                        ( (ListBinding) owner.getBinding())
                                .primaryList.requestFocus();
                    }
                } catch (Throwable e) {
                    // ignored
                }
                return;
            }
            case 1: {
                LinkedHashMap map1 = ContainerFragment.cache;
                try {
                    // Same guard as the primary list: no request is made when the secondary list
                    // already has focus.
                    if (!((ListBinding) owner.getBinding())
                            .secondaryList.hasFocus()) {
                        ((ListBinding) owner.getBinding())
                                .secondaryList.requestFocus();
                    }
                } catch (Throwable e) {
                    // ignored
                }
                return;
            }
            case 2: {
                LinkedHashMap map1 = ContainerFragment.cache;
                try {
                    if (!((ListBinding) owner.getBinding())
                            .primaryList.hasFocus()) {
                        ((ListBinding) owner.getBinding())
                                .primaryList.requestFocus();
                    }
                } catch (Throwable e) {
                    // ignored
                }
                return;
            }
            default: {
                LinkedHashMap map1 = ContainerFragment.cache;
                // With no catch here, the view must exist before the binding is touched; the
                // layout animation is removed first, then refresh is called.
                if (owner.isViewCreate()) {
                    ( (ListBinding) owner.getBinding())
                            .secondaryList.setLayoutAnimation(null);
                    ( (ListBinding) owner.getBinding()).refresh();
                }
                return;
            }
        }
    }
}
