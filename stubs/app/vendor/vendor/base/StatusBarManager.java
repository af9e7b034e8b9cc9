// Stand-in for the vendor's status bar helper (vendor.vendor.base): hands on to ImmersionBar.
package vendor.vendor.base;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

public class StatusBarManager {
    private final ImmersionBar bar;

    private StatusBarManager(Activity activity) {
        bar = ImmersionBar.with(activity);
    }

    public static StatusBarManager with(Activity activity) {
        return new StatusBarManager(activity);
    }

    public StatusBarManager statusBarDarkFont(boolean dark) {
        bar.statusBarDarkFont(dark);
        return this;
    }

    public void init() {
        bar.init();
    }
}
