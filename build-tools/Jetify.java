// Jetifies class files in place: SmartRefreshLayout 2.0.5, as Maven Central serves it, is compiled
// against the old support library (android.support.*), which Gradle's Jetifier rewrites to androidx
// at build time; this does the same for the names it uses. Only constant-pool UTF-8 entries change
// (class names, descriptors, signatures); everything else refers to them by index.
// Run: java build-tools/Jetify.java <dir of class files>...
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

public class Jetify {
    static final Map<String, String> CLASSES = Map.ofEntries(
        Map.entry("android/support/v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper"),
        Map.entry("android/support/v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper"),
        Map.entry("android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"),
        Map.entry("android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"),
        Map.entry("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"),
        Map.entry("android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"),
        Map.entry("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
        Map.entry("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
        Map.entry("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
        Map.entry("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
        Map.entry("android/support/v4/app/FragmentManager", "androidx/fragment/app/FragmentManager"),
        Map.entry("android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"),
        Map.entry("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
        Map.entry("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
        Map.entry("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"));
    static final Pattern NAME = Pattern.compile("android/support/[A-Za-z0-9_/]+");
    static final Set<String> unknown = new TreeSet<>();

    public static void main(String[] args) throws IOException {
        int changed = 0;
        for (String dir : args) {
            List<Path> files;
            try (var walk = Files.walk(Paths.get(dir))) {
                files = walk.filter(p -> p.toString().endsWith(".class")).toList();
            }
            for (Path f : files) if (rewrite(f)) changed++;
        }
        System.out.println("Jetify: " + changed + " class files rewritten");
        if (!unknown.isEmpty()) System.err.println("Jetify: no androidx name for " + unknown);
    }

    static String map(String s) {
        Matcher m = NAME.matcher(s);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String name = m.group();
            String to = name.startsWith("android/support/annotation/")
                ? "androidx/annotation/" + name.substring("android/support/annotation/".length())
                : CLASSES.get(name);
            if (to == null) {
                unknown.add(name);
                to = name;
            }
            m.appendReplacement(out, Matcher.quoteReplacement(to));
        }
        m.appendTail(out);
        return out.toString();
    }

    static boolean rewrite(Path file) throws IOException {
        byte[] bytes = Files.readAllBytes(file);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream buf = new ByteArrayOutputStream(bytes.length + 256);
        DataOutputStream out = new DataOutputStream(buf);
        out.writeInt(in.readInt());          // magic
        out.writeInt(in.readInt());          // minor, major
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    String s = in.readUTF();
                    String t = s.contains("android/support/") ? map(s) : s;
                    changed |= !t.equals(s);
                    out.writeUTF(t);
                    break;
                }
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                case 5: case 6:
                    out.writeLong(in.readLong());
                    i++;
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                default:
                    throw new IOException(file + ": constant pool tag " + tag);
            }
        }
        if (!changed) return false;
        in.transferTo(out);
        out.flush();
        Files.write(file, buf.toByteArray());
        return true;
    }
}
