/*
 * Builds on demand an object tied to the owner fragment, chosen by kind. Kind 0 returns the host
 * activity when it is a HomeActivity and null otherwise. Kind 1 builds a KeyEventListener and any
 * other kind an ActionDispatcher; both are new on each call.
 */
package app.ui3;

import app.filelist.ui.KeyEventListener;
import app.home.dispatch.ActionDispatcher;

import androidx.fragment.app.FragmentActivity;

import com.garlatia.tvhome.ui.home.HomeActivity;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

public final class FragmentLazyProvider implements Function0 {

    public final int kind;
    public final ContainerFragment owner;

    public FragmentLazyProvider(ContainerFragment owner, int kind) {
        super();

        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                LinkedHashMap map = ContainerFragment.cache;
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity.
                FragmentActivity activity = owner.requireActivity();
                HomeActivity homeActivity = activity instanceof HomeActivity ?
                        (HomeActivity) activity : null;
                return homeActivity;
            }
            case 1: {
                LinkedHashMap map1 = ContainerFragment.cache;
                // The listener is built from the owner and the constant 4.
                return new KeyEventListener(owner, 4);
            }
            default: {
                LinkedHashMap map1 = ContainerFragment.cache;
                return new ActionDispatcher(15, owner);
            }
        }
    }
}
