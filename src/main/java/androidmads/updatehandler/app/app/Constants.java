/*
 * Holds string keys for a preferences file and a stored count.
 */
package androidmads.updatehandler.app.app;

public class Constants {
    public static final String KEY_PREF = "pref";
    public static final String KEY_COUNT = "count";
}
