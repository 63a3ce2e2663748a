// Stand-in for the notch-screen helper (not served): full-screen window flags plus the cutout height.
package notchtools.geek.com.notchtools;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import notchtools.geek.com.notchtools.core.NotchProperty;
import notchtools.geek.com.notchtools.core.OnNotchCallBack;

public class NotchTools {

    /**
     * Lays the content out behind the status bar; hideStatusBar also hides the bar itself.
     * Reports the cutout (notch) at the top of the screen.
     */
    public static void fullScreen(Activity activity, boolean hideStatusBar, OnNotchCallBack callBack) {
        View decor = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (hideStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decor.setSystemUiVisibility(flags);
        int notchHeight = 0;
        WindowInsets insets = decor.getRootWindowInsets();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && insets != null) {
            DisplayCutout cutout = insets.getDisplayCutout();
            notchHeight = cutout == null ? 0 : cutout.getSafeInsetTop();
        }
        callBack.onNotchPropertyCallback(new NotchProperty(notchHeight > 0, notchHeight));
    }
}
