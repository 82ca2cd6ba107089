/*
 * Holds the preferences name, decrypted by StringDecryptor once when the class loads.
 */
package app.webbridge;

import util.StringDecryptor;

public abstract class BridgeConstants {
    public static final String PREFS_NAME = StringDecryptor.decrypt("", "");

}
