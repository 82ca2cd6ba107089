package app.webbridge;

import crypto.StringDecryptor;

public abstract class BridgeConstants {
    public static final String LOG_TAG = StringDecryptor.decrypt("", "");

}
