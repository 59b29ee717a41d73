/*
 * Dispatches invoke on kind, casts target to the type that branch expects and returns what the
 * branch builds. Kinds 0, 1 and 3 hand the target to a createLazyValue factory. Kinds 5 and 6 wrap
 * a presenter taken from the target in a new ArrayObjectAdapter. Kind 4 and any kind outside 0 to
 * 6 return the hosting HomeActivity or null, and kind 2 binds RefreshService and returns
 * Unit.INSTANCE. A target of the wrong type for its kind fails with ClassCastException.
 */
package app.home.tasks;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.home.collectors.BaseHomeFragment;
import app.leanback.adapter.BaseLeanbackAdapter;
import app.leanback.adapter.BaseLeanbackBridgeAdapter;
import kotlin.Unit;

import com.garlatia.tvhome.service.RefreshService;
import com.garlatia.tvhome.service.RefreshServiceManager;
import com.garlatia.tvhome.ui.home.HomeActivity;
import com.garlatia.tvhome.widget.HomeGlideBlurImgAnimation;
import com.garlatia.tvhome.widget.quickmenu.HomeQuickMenu;
import com.tv.base.ui.BaseDialogDBFragment;

import home.promote.HomePromoteFragment;

import functions.Action0;

// One lazily evaluated action per kind; target holds the object the action works on.
public final class HomeTask implements Action0 {

    /**
     * Values outside 0 to 6 reach the default branch, which expects a HomePromoteFragment target.
     */
    public final int kind;
    public final Object target;

    public HomeTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return HomeGlideBlurImgAnimation.createLazyValue((Context) target);
            case 1:
                return HomeQuickMenu.createLazyValue((HomeQuickMenu) target);
            case 2:
                RefreshServiceManager manager = (RefreshServiceManager) target;
                Intent intent = new Intent(manager.context, RefreshService.class);
                Context context = manager.context;
                // The manager acts as the ServiceConnection, and BIND_AUTO_CREATE creates the
                // service if it is not running. Whether the bind succeeded is kept in
                // manager.bound.
                manager.bound = context.bindService(intent, manager, Context.BIND_AUTO_CREATE);
                // The manager is added as a lifecycle observer only when the context is a
                // LifecycleOwner; other contexts get no observer.
                if (context instanceof LifecycleOwner) {
                    ((LifecycleOwner) context).getLifecycle().addObserver(manager);
                }
                return Unit.INSTANCE;
            case 3:
                return BaseDialogDBFragment.createLazyValue((BaseDialogDBFragment) target);
            case 4: {
                // requireActivity throws if the fragment is not attached; an attached activity
                // that is not a HomeActivity yields null.
                FragmentActivity activity = ((BaseHomeFragment) target).requireActivity();
                return activity instanceof HomeActivity ? (HomeActivity) activity : null;
            }
            case 5:
                return new ArrayObjectAdapter(((BaseLeanbackAdapter) target).buildPresenter());
            case 6:
                return new ArrayObjectAdapter(((BaseLeanbackBridgeAdapter) target).createItemPresenter());
            default: {
                FragmentActivity activity = ((HomePromoteFragment) target).requireActivity();
                return activity instanceof HomeActivity ? (HomeActivity) activity : null;
            }
        }
    }
}
