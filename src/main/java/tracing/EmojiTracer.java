package tracing;

import android.os.Trace;

public final class EmojiTracer {

    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
