// Stand-in for XXPermissions' request step (a headless fragment there): asks the platform, then
// reports what is held now: hasPermission(all, true), or noPermission(denied, quick) and then
// hasPermission(granted, false) if any. constantRequest asks again while a denied one has a rationale.
package com.hjq.permissions;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions", EXTRA_CONSTANT = "constant";
    static OnPermission pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) request();
    }

    private void request() {
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (String permission : getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)) {
            (XXPermissions.isGranted(this, permission) ? granted : denied).add(permission);
        }
        boolean quick = false, retry = false;
        for (String permission : denied) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) retry = true;
            else quick = true;
        }
        if (retry && getIntent().getBooleanExtra(EXTRA_CONSTANT, false)) {
            request();
            return;
        }
        OnPermission callback = pending;
        pending = null;
        finish();
        if (callback == null) return;
        if (denied.isEmpty()) {
            callback.hasPermission(granted, true);
        } else {
            callback.noPermission(denied, quick);
            if (!granted.isEmpty()) callback.hasPermission(granted, false);
        }
    }
}
