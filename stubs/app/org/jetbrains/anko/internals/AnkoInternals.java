// Stand-in for a shrunk outside helper that starts activities (NavigationViewFragmentLR):
// 籲蠶鱅矡(context, class, extras) starts the class with the name/value pairs as extras.
package u9b1au8836u77e1u7cf4.u8836u9c45u9f15.u8836u9c45u9f15.u9f98u9c45u7c72u7cf4u8c9cu9c45;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import kotlin.Pair;

public final class u8836u9c45u9f15 {
    public static void 籲蠶鱅矡(Context context, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(context, activity);
        Bundle extras = new Bundle();
        for (Pair<String, ?> p : params) {
            Object value = p.getSecond();
            if (value == null) extras.putString(p.getFirst(), null);
            else if (value instanceof Serializable) extras.putSerializable(p.getFirst(), (Serializable) value);
            else throw new IllegalArgumentException("extra " + p.getFirst() + " of type " + value.getClass());
        }
        intent.putExtras(extras);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
