// Stand-in for a shrunk outside helper that LRBaseActivity asks for the theme of every screen:
// it answers the app's theme.
package u7c72u8836u9c45u77e1.u7ac8u7229.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e;

import com.cytaria.clock.dawdler.R;

public final class u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e {
    public static int 蠶鱅鼕() {
        return R.style.AppTheme;
    }
}
