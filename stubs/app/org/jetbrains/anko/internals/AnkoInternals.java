// Stand-in for Anko's activity starter (org.jetbrains.anko:anko-commons is not served), which
// NavigationViewFragmentLR calls: internalStartActivity(context, class, extras) starts the class with
// the name/value pairs as extras.
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import kotlin.Pair;

public final class AnkoInternals {
    public static void internalStartActivity(Context context, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(context, activity);
        Bundle extras = new Bundle();
        // Anko also accepts a Bundle or other Parcelable value, which throws below.
        for (Pair<String, ?> p : params) {
            Object value = p.getSecond();
            if (value == null) extras.putString(p.getFirst(), null);
            else if (value instanceof Serializable) extras.putSerializable(p.getFirst(), (Serializable) value);
            else throw new IllegalArgumentException("extra " + p.getFirst() + " of type " + value.getClass());
        }
        intent.putExtras(extras);
        // Anko's starter adds no such flag.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
