/*
 * Supplies coroutine service implementations directly: each method builds a fixed one-element list
 * holding a newly constructed instance and returns its iterator, so each call yields exactly one
 * provider.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;
import kotlinx.coroutines.android.AndroidDispatcherFactory;

/**
 * 协程服务加载器。
 */
public final class CoroutineServiceLoader {

    /**
     * Yields one AndroidDispatcherFactory, constructed anew on every call.
     */
    public static Iterator loadMainDispatcherFactories() {
        try {
            List list = Arrays.asList(new MainDispatcherFactory[]{
                    new AndroidDispatcherFactory()
            });
            return list.iterator();
        } catch (Throwable e) {
            // Any failure during construction, errors included, is rethrown as
            // ServiceConfigurationError with the original as its cause.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Same pattern as above, yielding one AndroidExceptionPreHandler.
     */
    public static Iterator loadExceptionHandlers() {
        try {
            List list = Arrays.asList(new CoroutineExceptionHandler[]{
                    new AndroidExceptionPreHandler()
            });
            return list.iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

}
