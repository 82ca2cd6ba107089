/*
 * Wraps EmojiCompat loading in a Runnable, chosen by mode; WebJsBridge.downLoadPic posts it with
 * mode 0.
 */
package app.webbridge;

import androidx.core.os.TraceCompat;
import androidx.emoji2.text.EmojiCompat;

// Mode 0 does nothing; any other mode loads EmojiCompat if it has been configured
public final class EmojiInitTask implements Runnable {

    public final int mode;

    public EmojiInitTask(int mode) {
        this.mode = mode;
    }

    private final void reset() {
    }

    public void run() {
        switch (mode) {
            case 0:

                break;
            default:
                // The catch ends the trace section before rethrowing, so beginSection and
                // endSection stay paired on both the failing and the normal path.
                try {
                    TraceCompat.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    // EmojiCompat.get throws when no config is installed, so load is attempted
                    // only after the isConfigured check.
                    if (EmojiCompat.isConfigured()) {
                        EmojiCompat.get().load();
                    }
                } catch (Throwable e) {
                    TraceCompat.endSection();
                    throw e;
                }
                TraceCompat.endSection();
                break;
        }
    }

}
