import java.util.ResourceBundle;

/**
 * Holds the texts of the user interface, read from a <code>ResourceBundle</code>.
 * The default bundle is 'UIResources'; a language pack replaces it.
 */
public class UIResources {
    /**
     * Loaded on first use of the class; a missing 'UIResources' bundle makes class initialization
     * fail.
     */
    private static ResourceBundle resources = ResourceBundle.getBundle("UIResources");

    /**
     * Returns the text for the given key from the current bundle.
     *
     * @param key key of the text
     * @return text of the key
     */
    public static String getString(String key) {
        // A key absent from the bundle throws MissingResourceException instead of returning null.
        return resources.getString(key);
    }

    /**
     * Loads the bundle of the given basename, for example 'chinese',
     * in place of the current one.
     *
     * @param basename basename of the bundle
     */
    public static void loadResources(String basename) {
        // Replaces the bundle for every later caller; texts already read stay in the old language.
        resources = ResourceBundle.getBundle(basename);
    }
}
