/*
 * Single callback type for three home-screen results, picked by kind. Kind 0 receives a size in
 * bytes and shows a dialog for it, and kind 1 marks the activity initialized and runs its
 * home-info handler. Any other kind receives a Boolean: true restarts a 2-second delayed hide on
 * the current dialog fragment, and false dismisses that dialog and shows a short toast.
 */
package app.home.collectors;

import android.widget.Toast;

import app.clean2.MainHandler;
import app.clean2.PermissionUtil;
import app.cleanup.UiTask;
import app.dialog.Dialogs;
import functions.Action1;
import kotlin.Unit;
import app.utils.ToastUtils;
import com.garlatia.tvhome.R;
import com.garlatia.tvhome.ui.home.HomeActivity;
import com.garlatia.tvhome.ui.home.HomeInfo;
import theme.dialog.ThemeDialogFragment;

public final class HomeCallback implements Action1 {
    public final int kind;
    public final HomeActivity activity;

    public HomeCallback(int value, HomeActivity activity) {
        this.kind = value;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg) {
        HomeActivity home = activity;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
        case 0:
            long sizeBytes = ((Long) arg).longValue();
            boolean debug = HomeActivity.isDebug;
            // The dialog uses the app-manager title string, the window type that PermissionUtil
            // derives from the application context, and a SizeDialogBinder holding the byte count.
            Dialogs.create(home, R.string.fragment_appmanager_title, null, PermissionUtil.getOverlayWindowType(home.getApplicationContext()), new SizeDialogBinder(home, sizeBytes))
                    .show();
            return unit;
        case 1:
            Void v = (Void) arg;
            home.hasInitialized = true;
            HomeInfo value = (HomeInfo) HomeViewModel.homeInfo.getValue();
            HomeActivity.onHomeInfoReady(home);
            return unit;
        default:
            if (((Boolean) arg).booleanValue()) {
                ThemeDialogFragment dialog = home.dialogFragment;
                if (dialog != null) {
                    ThemeDialogFragment frag = dialog;
                    UiTask hideRunnable = frag.hideRunnable;
                    // Removing the old pending task first keeps just one hide scheduled, so
                    // repeated true results push the hide back instead of stacking.
                    if (hideRunnable != null) {
                        MainHandler.mainHandler.removeCallbacks(hideRunnable);
                        frag.hideRunnable = null;
                    }
                    frag.hideRunnable = new UiTask(23, frag);
                    MainHandler.postDelayed(frag.hideRunnable, 2000L);
                }
            } else {
                androidx.fragment.app.DialogFragment dialog = home.dialogFragment;
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                }
                ToastUtils.showToast(home, "数据获取失败，切换到本地模式", Toast.LENGTH_SHORT);
            }
            return unit;
        }
    }
}
