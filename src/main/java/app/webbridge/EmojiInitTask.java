package app.webbridge;

import androidx.core.os.TraceCompat;
import androidx.emoji2.text.EmojiCompat;

import tracing.EmojiCompatState;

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
                try {
                    int state = EmojiCompatState.state;
                    TraceCompat.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    boolean value = EmojiCompat.isConfigured();
                    if (value) {
                        EmojiCompat.get().load();
                    }
                } catch (Throwable e) {
                    int state = EmojiCompatState.state;
                    TraceCompat.endSection();
                    throw e;
                }
                int state = EmojiCompatState.state;
                TraceCompat.endSection();
                break;
        }
    }

}
