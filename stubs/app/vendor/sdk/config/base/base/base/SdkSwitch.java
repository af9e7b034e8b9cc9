// Stand-in for the vendor's SDK switch (vendor.sdk.config.base.base.base): remembers whether the
// outside SDKs may run.
package vendor.sdk.config.base.base.base;

public class SdkSwitch {
    private static volatile boolean enabled = true;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
