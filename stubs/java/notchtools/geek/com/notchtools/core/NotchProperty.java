// Stand-in for the notch-screen helper (not served): what is known of the screen's cutout.
package notchtools.geek.com.notchtools.core;

public class NotchProperty {
    private final boolean notch;
    private final int notchHeight;

    public NotchProperty(boolean notch, int notchHeight) {
        this.notch = notch;
        this.notchHeight = notchHeight;
    }

    public boolean isNotch() {
        return notch;
    }

    public int getNotchHeight() {
        return notchHeight;
    }
}
