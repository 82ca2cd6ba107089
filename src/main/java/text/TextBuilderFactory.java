package text;

public final class TextBuilderFactory {

    public static StringBuilder create(String prefix) {
        return new StringBuilder(prefix);
    }
}
