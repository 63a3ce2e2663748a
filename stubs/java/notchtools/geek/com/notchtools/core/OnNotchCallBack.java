// Stand-in for the notch-screen helper (not served): receives the cutout once the window is full screen.
package notchtools.geek.com.notchtools.core;

public interface OnNotchCallBack {
    void onNotchPropertyCallback(NotchProperty notchProperty);
}
