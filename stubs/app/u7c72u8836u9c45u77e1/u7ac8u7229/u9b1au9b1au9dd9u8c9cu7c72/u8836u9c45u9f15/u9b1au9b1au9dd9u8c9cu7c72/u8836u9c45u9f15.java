// Stand-in for a shrunk outside path helper (RingSetUtil): 貜齇蠶癵鼕蠶籲龘(path) turns what it is
// given (a file path, or a file:// address) into the file's absolute path.
package u7c72u8836u9c45u77e1.u7ac8u7229.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.u9b1au9b1au9dd9u8c9cu7c72;

import android.net.Uri;

import java.io.File;

public final class u8836u9c45u9f15 {
    public static String 貜齇蠶癵鼕蠶籲龘(String path) {
        if (path == null) throw new IllegalArgumentException("no path");
        String file = path.startsWith("file:") ? Uri.parse(path).getPath() : path;
        if (file == null) throw new IllegalArgumentException("no path in " + path);
        return new File(file).getAbsolutePath();
    }
}
