/*
 * Wraps receiver registration and foreground service start for callers that pass flag bits.
 */
package compat.core;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import util.PermissionCompat;

public abstract class ReceiverCompat {
    /**
     * When bit 4 is set and no permission is given, the receiver is guarded by the app's own
     * permission; for example, package a.b needs a.b.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION. A
     * non-zero check result throws RuntimeException before registering. Otherwise only bit 1 of
     * the flags reaches the framework.
     */
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String str, Handler handler, int i) {
        if ((i & 4) != 0 && str == null) {
            String packageName = context.getPackageName();
            StringBuilder sb = new StringBuilder();
            sb.append(packageName);
            sb.append(".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION");
            String sb2 = sb.toString();
            if (PermissionCompat.checkPermission(context, sb2) != 0) {
                throw new RuntimeException("Permission " + sb2 + " is required by your application to receive broadcasts, please add it to your manifest");
            }
            return context.registerReceiver(broadcastReceiver, intentFilter, sb2, handler);
        } else {
            return context.registerReceiver(broadcastReceiver, intentFilter, str, handler, i & 1);
        }
    }

    public static ComponentName startForegroundServiceCompat(Context context, Intent intent) {
        return context.startForegroundService(intent);
    }
}
