// Stand-in for com.ysbing.ypermission.PermissionManager (not served): runtime permissions through ActivityCompat.
package com.ysbing.ypermission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PermissionManager {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    /**
     * Asks the user for the permissions not yet granted (ActivityCompat.requestPermissions) and
     * reports either that all are granted or which are denied.
     */
    public static void requestPermission(Activity activity, String[] permissions, PermissionsListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // This cast needs a ComponentActivity, so a plain Activity throws ClassCastException here,
        // while the library's method takes any Activity.
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "ypermission#" + NEXT_KEY.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<NoPermission> denied = new ArrayList<>();
                    for (String permission : missing) {
                        if (!Boolean.TRUE.equals(result.get(permission))) {
                            denied.add(new NoPermission(permission));
                        }
                    }
                    if (denied.isEmpty()) {
                        listener.onPermissionGranted();
                    } else {
                        listener.onPermissionDenied(denied);
                    }
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }

    public abstract static class PermissionsListener {

        public abstract void onPermissionGranted();

        /**
         * The permissions the user refused; nothing more happens unless overridden.
         */
        public void onPermissionDenied(List<NoPermission> noPermissionList) {
        }
    }

    public static class NoPermission {
        public final String permission;

        NoPermission(String permission) {
            this.permission = permission;
        }
    }
}
