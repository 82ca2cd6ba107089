package app.webbridge;

import util.StringDecryptor;

public abstract class BridgeConstants {
    public static final String LOG_TAG = StringDecryptor.decrypt("", "");

}
