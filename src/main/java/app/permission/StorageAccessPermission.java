/*
 * Handles MANAGE_EXTERNAL_STORAGE and passes other permissions to PermissionHelper. Its settings
 * intent tries the per-app all-files access screen, then the general all-files access list, then
 * the app details screen, keeping the first that resolves. The grant check uses
 * Environment.isExternalStorageManager, and this permission never asks for a rationale.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;

public class StorageAccessPermission extends PermissionHelper {

    @Override
    public Intent getSettingsIntent(Activity activity, String permission) {
        if (PermissionUtils.equalsPermission(permission,
                android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent (
                    Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            // The package URI points the screen at this app's own entry.
            intent.setData(PermissionUtils.getPackageUri(activity));
            if (!PermissionUtils.isIntentAvailable(activity, intent)) {
                // This general list carries no package data, so the user picks the app there.
                intent = new Intent ( Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION );
            }

            // Neither all-files screen is available: fall back to the app details screen.
            if (!PermissionUtils.isIntentAvailable(activity, intent)) {
                intent = PermissionUtils.getAppDetailsIntent(activity);
            }

            return intent;
        }
        return super.getSettingsIntent(activity, permission);
    }

    @Override
    public boolean isPermissionGranted(Context context, String permission) {
        if (PermissionUtils.equalsPermission(permission,
                android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            // The check covers the calling app, so the context argument plays no part.
            return Environment.isExternalStorageManager();
        }
        return super.isPermissionGranted(context, permission);
    }

    @Override
    public boolean shouldShowRationale(Activity activity, String permission) {
        if (PermissionUtils.equalsPermission(permission,
                android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            // Always false for this permission, so callers never treat it as needing a rationale.
            return false;
        }
        return super.shouldShowRationale(activity, permission);
    }
}
