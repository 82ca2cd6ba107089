/*
 * Holds one volatile static instance field, so a write is seen across threads.
 */
package app.webbridge;

public final class SharedHelper {

    public static volatile SharedHelper instance;
}
