// Stand-in for a shrunk outside helper that keeps whether the user agreed to the privacy policy
// and user agreement (SplashActivityZs): 蠶鱅鼕.蠶鱅鼕() reads the flag, 蠶鱅鼕.鬚鬚鷙貜籲(v) stores it.
package u7c72u8836u9c45u77e1.u7ac8u7229.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.u8836u9c45u9f15;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytaria.clock.dawdler.lrapp.LRMyApplication;

public final class u8836u9c45u9f15 {
    public static final class 蠶鱅鼕 {
        private static SharedPreferences prefs() {
            return LRMyApplication.CONTEXT.getSharedPreferences("agreement", Context.MODE_PRIVATE);
        }

        public static boolean 蠶鱅鼕() {
            return prefs().getBoolean("agreed", false);
        }

        public static void 鬚鬚鷙貜籲(boolean agreed) {
            prefs().edit().putBoolean("agreed", agreed).apply();
        }
    }
}
