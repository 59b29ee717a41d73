/*
 * Answers whether a permission is granted and whether to report it for a rationale, for background
 * body sensors and for five runtime permissions: notifications, nearby Wi-Fi devices, and reading
 * images, video and audio. Any other permission is passed to the CompatPermissionHelper
 * superclass. Background body sensors counts as granted only when foreground BODY_SENSORS is
 * granted too. For the listed permissions, shouldShowRationale returns true when the permission is
 * denied and the system reports that no rationale should be shown.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Body sensor background, notification, nearby Wi-Fi and media read permissions.
 */
public final class SensorNotificationPermission extends CompatPermissionHelper {

    @Override
    public final boolean isPermissionGranted(Context context, String permission) {
        if (PermissionUtils.equalsPermission(permission,
                android.Manifest.permission.BODY_SENSORS_BACKGROUND)) {
            // Two checks are required: the helper's check of foreground BODY_SENSORS, and a direct
            // check of the background permission; either one denied gives false.
            return PermissionUtils.isGranted(context,
                    android.Manifest.permission.BODY_SENSORS) &&
                    context.checkSelfPermission(
                            android.Manifest.permission.BODY_SENSORS_BACKGROUND)
                            == PackageManager.PERMISSION_GRANTED;
        }

        if (PermissionUtils.equalsPermission(permission, android.Manifest.permission.POST_NOTIFICATIONS) ||
                PermissionUtils.equalsPermission(permission, android.Manifest.permission.NEARBY_WIFI_DEVICES) ||
                PermissionUtils.equalsPermission(permission, android.Manifest.permission.READ_MEDIA_IMAGES) ||
                PermissionUtils.equalsPermission(permission, android.Manifest.permission.READ_MEDIA_VIDEO) ||
                PermissionUtils.equalsPermission(permission, android.Manifest.permission.READ_MEDIA_AUDIO)) {
            // These five need no companion permission, so the helper's plain grant check decides.
            return PermissionUtils.isGranted(context, permission);
        }
        return super.isPermissionGranted(context, permission);
    }

    @Override
    public final boolean shouldShowRationale(Activity activity, String permission) {
        if (PermissionUtils.equalsPermission(permission,
                android.Manifest.permission.BODY_SENSORS_BACKGROUND)) {
            // With foreground granted, the background permission is judged on its own; otherwise
            // the answer depends only on the foreground permission.
            if (activity.checkSelfPermission(
                    android.Manifest.permission.BODY_SENSORS)
                    == PackageManager.PERMISSION_GRANTED) {
                return activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                        && !PermissionUtils.shouldShowRequestPermissionRationale(activity, permission);
            }
            // BODY_SENSORS is known to be denied here, so only its rationale flag is read, and the
            // result is its inverse.
            return !PermissionUtils.shouldShowRequestPermissionRationale(activity,
                    android.Manifest.permission.BODY_SENSORS);
        }

        if (PermissionUtils.equalsPermission(permission, android.Manifest.permission.POST_NOTIFICATIONS) ||
                PermissionUtils.equalsPermission(permission, android.Manifest.permission.NEARBY_WIFI_DEVICES) ||
                PermissionUtils.equalsPermission(permission, android.Manifest.permission.READ_MEDIA_IMAGES) ||
                PermissionUtils.equalsPermission(permission, android.Manifest.permission.READ_MEDIA_VIDEO) ||
                PermissionUtils.equalsPermission(permission, android.Manifest.permission.READ_MEDIA_AUDIO)) {
            // True only when the permission is denied and the system would not show a rationale
            // for it.
            return activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    && !PermissionUtils.shouldShowRequestPermissionRationale(activity, permission);
        }
        return super.shouldShowRationale(activity, permission);
    }
}
