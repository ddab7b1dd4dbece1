import java.applet.Applet;

/**
 * Utility methods about the applets of the page.
 */
public class Utilities {

    /**
     * Returns the parameter of an applet on the same page.
     *
     * @param appletName name of the applet
     * @param key name of the parameter
     * @return value of the parameter, or null when there is no such applet
     */
    public static String getAppletParam(String appletName, String key) {
        Applet applet = IRToolBar.getInstance().getAppletContext().getApplet(appletName);
        // Null is also returned when the applet exists but lacks the parameter.
        return (applet != null) ? applet.getParameter(key) : null;
    }
}
