/*
 * Asks for one of two kinds of access and then closes itself, with the "name" extra choosing the
 * path. "usage_stats_permission" opens the system usage-access settings and finishes at once. Any
 * other value, or none, requests storage write access and finishes when the result arrives. The
 * two static checks let callers test either kind of access without starting this screen.
 */
package com.quameza.utils;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Asks for the permission named by the "name" extra and closes once that is done. */
public class PermissionsActivity extends AppCompatActivity {
    private static final int REQUEST_STORAGE = 0;

    public static boolean isStoragePermissionGiven(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isUsageStatAccessGranted(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Usage access is an app-op rather than a runtime permission, so it is checked against
        // this app's uid and package; any mode other than MODE_ALLOWED, including MODE_DEFAULT,
        // counts as not granted.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                context.getApplicationInfo().uid, context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("usage_stats_permission".equals(getIntent().getStringExtra("name"))) {
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            finish();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Finishes whether or not access was granted, so no result is handed back to the screen
        // that started this one.
        finish();
    }
}
