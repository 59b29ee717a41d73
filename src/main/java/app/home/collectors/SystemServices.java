/*
 * Static lookups of the alarm, notification and power managers through
 * Context.getSystemService(Class). They return Object, so callers must cast, and a service the
 * platform does not provide comes back null.
 */
package app.home.collectors;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.PowerManager;

public abstract class SystemServices {
    public static Object getAlarmManager(Context context) {
        return context.getSystemService(AlarmManager.class);
    }
    public static Object getNotificationManager(Context context) {
        return context.getSystemService(NotificationManager.class);
    }
    public static Object getPowerManager(Context context) {
        return context.getSystemService(PowerManager.class);
    }
}
