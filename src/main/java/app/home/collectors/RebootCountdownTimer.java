/*
 * Drives a 15-second reboot countdown dialog with a progress ring and a seconds label, then tries
 * to reboot the device. Each tick logs the remaining time and progress and updates both views. On
 * finish the ring is filled, four reboot shell commands run in turn, and a delayed task is posted
 * to the root view. If any command throws, reboot support is switched off in the config, and the
 * dialog is dismissed either way.
 */
package app.home.collectors;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.resources.AppContextHolder;
import app.databinding.HomeBaseBinding;
import app.databinding.RebootDialogBinding;
import app.tasks.BackPressHandler;
import com.garlatia.tvhome.MainApplication;
import com.garlatia.tvhome.data.kv.ShellUtils;
import com.garlatia.tvhome.data.kv.TvHomeConfig;
import com.garlatia.tvhome.ui.home.HomeActivity;
import com.white.progressview.CircleProgressView;

public final class RebootCountdownTimer extends CountDownTimer {
    public final RebootDialogBinding binding;
    public final HomeActivity activity;
    public final Dialog dialog;

    public RebootCountdownTimer(RebootDialogBinding rebootDialogBinding, HomeActivity activity, Dialog dialog) {
        // 15000 ms in total with a tick every 100 ms; onTick repeats 15000 as its own constant, so
        // both must change together.
        super(15000, 100);
        this.binding = rebootDialogBinding;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onFinish() {
        RebootDialogBinding binding = this.binding;
        CircleProgressView circleProgressView = (CircleProgressView) binding.progressView;
        circleProgressView.setProgress(100);
        TextView textView = (TextView) binding.countdownText;
        textView.setText("0S");
        boolean debug = HomeActivity.isDebug;
        HomeActivity home = this.activity;
        home.getClass();
        try {
            ShellUtils shellUtils = ShellUtils.INSTANCE;
            // The commands run in order; an exception from one skips the rest and the delayed task
            // and jumps to the catch.
            shellUtils.executeCommand("su -c reboot");
            shellUtils.executeCommand("setprop sys.powerctl reboot");
            shellUtils.executeCommand("svc power reboot");
            shellUtils.executeCommand("reboot");
            HomeBaseBinding baseBinding = (HomeBaseBinding) home.getBinding();
            View root = baseBinding.getRoot();
            BackPressHandler task = new BackPressHandler(1);
            root.postDelayed(task, 2000);
        } catch (Exception e) {
            MainApplication application = AppContextHolder.getApplication();
            Log.e("HomeActivity", String.valueOf("shellReboot Failed: " + e), null);
            TvHomeConfig.INSTANCE.setSupportReboot(false);
        }
        this.dialog.dismiss();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        String str;
        MainApplication application = AppContextHolder.getApplication();
        long totalDuration = 15000;
        long diff = totalDuration - millisUntilFinished;
        // Elapsed share in whole percent, truncated: with 6000 ms left, (15000 - 6000) * 100 /
        // 15000 = 60.
        long progress = diff * 100 / totalDuration;

        str = "\u91cd\u542f\u5012\u8ba1\u65f6\uff1a" + millisUntilFinished + ":" + progress;
        Log.i("HomeActivity", String.valueOf(str), null);
        RebootDialogBinding rebootDialogBinding = this.binding;
        CircleProgressView circleProgressView = (CircleProgressView) rebootDialogBinding.progressView;
        circleProgressView.setProgress((int) progress);
        TextView textView = (TextView) rebootDialogBinding.countdownText;
        // Integer division floors the seconds, so 5999 ms left shows 5S.
        textView.setText((millisUntilFinished / 1000) + "S");
    }
}
