// Stand-in for a shrunk outside helper that RetrofitClientLR hands to the OkHttp builder: the
// proxy of the app's connections, which go straight to the host.
package u7c72u8836u9c45u77e1.u7ac8u7229.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u8836u9c45u9f15;

import java.net.Proxy;

public final class 糴蠶竈颱癵籲鼕癵簾 {
    public static Proxy 蠶鱅鼕() {
        return Proxy.NO_PROXY;
    }
}
