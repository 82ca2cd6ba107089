package tracing;

public final class EmojiCompatState {

    public static int state;
}
