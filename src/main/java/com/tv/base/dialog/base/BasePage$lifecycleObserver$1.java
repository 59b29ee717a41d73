/*
 * Forwards the host's lifecycle callbacks to a BaseVBPage only when the page's recorded
 * lifecycleEvent makes that step the next legal one, so repeated or out-of-order host events are
 * ignored. Create, start and destroy go to the page's own methods. Pause, resume and stop are
 * applied here by updating lifecycleEvent, pushing it into the page's lifecycleRegistry and
 * logging.
 */
package com.tv.base.dialog.base;

import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class BasePage$lifecycleObserver$1 implements DefaultLifecycleObserver {
    public final BaseVBPage page;

    public BasePage$lifecycleObserver$1(BaseVBPage basePage) {
        this.page = basePage;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onCreate(LifecycleOwner owner) {
        BaseVBPage basePage = this.page;
        // Both a never-created page (null) and a destroyed one are accepted, so a page can be
        // created again after a destroy.
        if (basePage.lifecycleEvent == null || basePage.lifecycleEvent == Lifecycle.Event.ON_DESTROY) {
            basePage.onCreate();
        }
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner owner) {
        // Removal happens before the state check and in every state, so no later host callback
        // reaches this page; the page is destroyed only if it had reached ON_STOP.
        owner.getLifecycle().removeObserver(this);
        BaseVBPage basePage = this.page;
        if (basePage.lifecycleEvent == Lifecycle.Event.ON_STOP) {
            basePage.onDestroy();
        }
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onPause(LifecycleOwner owner) {
        BaseVBPage basePage = this.page;
        if (basePage.lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            // The field is set before the registry call so the registry gets the new event and a
            // later onStop sees ON_PAUSE.
            basePage.lifecycleEvent = Lifecycle.Event.ON_PAUSE;
            basePage.lifecycleRegistry.handleLifecycleEvent(basePage.lifecycleEvent);
            Log.d(basePage.tag, "onPause: ----------------------");
        }
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onResume(LifecycleOwner owner) {
        BaseVBPage basePage = this.page;
        // Resume is accepted after a start or a pause; when already at ON_RESUME it does nothing.
        if (basePage.lifecycleEvent == Lifecycle.Event.ON_START || basePage.lifecycleEvent == Lifecycle.Event.ON_PAUSE) {
            basePage.lifecycleEvent = Lifecycle.Event.ON_RESUME;
            basePage.lifecycleRegistry.handleLifecycleEvent(basePage.lifecycleEvent);
            Log.d(basePage.tag, "onResume: ----------------------");
        }
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStart(LifecycleOwner owner) {
        BaseVBPage basePage = this.page;
        if (basePage.lifecycleEvent == Lifecycle.Event.ON_CREATE || basePage.lifecycleEvent == Lifecycle.Event.ON_STOP) {
            basePage.onStart();
        }
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStop(LifecycleOwner owner) {
        BaseVBPage basePage = this.page;
        if (basePage.lifecycleEvent == Lifecycle.Event.ON_PAUSE) {
            basePage.lifecycleEvent = Lifecycle.Event.ON_STOP;
            basePage.lifecycleRegistry.handleLifecycleEvent(basePage.lifecycleEvent);
            Log.d(basePage.tag, "onStop: ----------------------");
        }
    }
}
