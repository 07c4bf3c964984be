// Stand-in for XXPermissions 5.x/6.x (com.hjq.permissions.XXPermissions): when every permission is
// already held, hasPermission(all, true) is called at once; otherwise PermissionActivity asks the
// platform and reports to the OnPermission. SYSTEM_ALERT_WINDOW counts as held when the app may draw
// overlays.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.util.Arrays;

public final class XXPermissions {
    private final Activity activity;
    private String[] permissions = new String[0];
    private boolean constant;

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    /** Keeps asking again while a denied permission may still be granted (not denied for good). */
    public XXPermissions constantRequest() {
        constant = true;
        return this;
    }

    public XXPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(OnPermission callback) {
        boolean all = true;
        for (String permission : permissions) {
            all &= isGranted(activity, permission);
        }
        if (all) {
            callback.hasPermission(Arrays.asList(permissions), true);
            return;
        }
        PermissionActivity.pending = callback;
        activity.startActivity(new Intent(activity, PermissionActivity.class)
                .putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions)
                .putExtra(PermissionActivity.EXTRA_CONSTANT, constant));
    }

    /** Opens the system's settings page of this app. */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    static boolean isGranted(Context context, String permission) {
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
