/*
 * Static holder for the shared flag and token; decrypt ignores its key argument.
 */
package util;

// Reveals the app's hidden strings. No decoder here: decrypt gives back its first argument as it is.
public final class StringDecryptor {

    /**
     * Written by UiUpdateTask from the config and read when the web screen is created.
     */
    public static int adjustEnabled;

    public static String adjustToken = decrypt("", "");

    public static String decrypt(String data, String key) {
        return data;
    }
}
