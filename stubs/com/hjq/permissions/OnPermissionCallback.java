/*
 * Stand-in for com.hjq.permissions.OnPermissionCallback (XXPermissions, served by no registry here):
 * told which requested permissions were granted and which denied.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);

    /** doNotAskAgain: Android will not ask the user again for these. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
