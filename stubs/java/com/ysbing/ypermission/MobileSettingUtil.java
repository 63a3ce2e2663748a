// Stand-in for com.ysbing.ypermission.MobileSettingUtil (not served): opens the app's page in the system settings.
package com.ysbing.ypermission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class MobileSettingUtil {

    public static void gotoPermissionSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
