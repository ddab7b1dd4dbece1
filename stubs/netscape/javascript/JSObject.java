/*
 * Stand-in for the browser's Java plug-in: the page's JavaScript window as
 * the plug-in hands it to an applet. It does not do what the page's
 * functions do; each call is printed as one line on standard output, such
 * as saveIRViews(Weekly~100,51).
 */
package netscape.javascript;

import java.applet.Applet;

public class JSObject {

    /**
     * Returns the window of the page that holds the applet.
     */
    public static JSObject getWindow(Applet applet) {
        return new JSObject();
    }

    /**
     * Calls a function of the page: prints its name and its arguments.
     */
    public Object call(String method, Object[] args) {
        StringBuffer line = new StringBuffer(method).append('(');
        for (int i = 0; args != null && i < args.length; i++) {
            if (i > 0) {
                line.append(", ");
            }
            line.append(args[i]);
        }
        // Only prints; the plug-in would run the page function.
        System.out.println(line.append(')'));
        return null;
    }
}
