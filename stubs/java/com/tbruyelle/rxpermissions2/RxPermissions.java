// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (not served): runtime permission requests as RxJava2 Observables.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

/**
 * Unlike the library, which works through a hidden fragment, each request here gets a fresh
 * ActivityResultRegistry key registered without a lifecycle owner.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final FragmentActivity activity;
    private boolean logging;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    /**
     * Requests the permissions that are not granted yet and emits one Permission for them all:
     * granted when every one is, showing a rationale when any refused one should.
     */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return Observable.create(emitter -> {
            boolean allGranted = true;
            for (String permission : permissions) {
                allGranted &= ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (allGranted) {
                emitter.onNext(combine(permissions, null));
                emitter.onComplete();
                return;
            }
            final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = activity.getActivityResultRegistry().register(
                    "rxpermissions#" + NEXT_KEY.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        launcher[0].unregister();
                        emitter.onNext(combine(permissions, result));
                        emitter.onComplete();
                    });
            // All permissions passed are asked for, granted ones included, while the library asks
            // only for those not yet granted.
            launcher[0].launch(permissions);
        });
    }

    private Permission combine(String[] permissions, Map<String, Boolean> result) {
        boolean granted = true;
        boolean rationale = false;
        for (String permission : permissions) {
            boolean ok = result == null || Boolean.TRUE.equals(result.get(permission));
            if (logging) {
                Log.d(TAG, permission + " granted: " + ok);
            }
            granted &= ok;
            rationale |= !ok && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        return new Permission(TextUtils.join(", ", permissions), granted, rationale);
    }
}
