/*
 * Stand-in for the browser's Java plug-in and the web server: it loads the
 * IRToolBar applet from the class path in a class loader of its own (as the
 * plug-in loads an applet from its code base), answers the applet's
 * /cgi-bin/file.cgi?name=X resources with the file X under a folder (as the
 * server's file.cgi does), gives it its parameters and shows it in a frame.
 *
 *   java -cp "target/classes:target/lib/*" AppletHost FOLDER [name=value ...]
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;

public class AppletHost extends URLClassLoader implements AppletStub, AppletContext {
    private static final String FILE_CGI = "/cgi-bin/file.cgi?name=";

    private File folder;
    private Map params = new HashMap();
    private Applet applet;

    AppletHost(File folder, URL[] classPath) {
        super(classPath, null);
        this.folder = folder;
    }

    public static void main(String[] args) throws Exception {
        start(args);
    }

    /**
     * Starts the applet: the first argument is the folder of the server's
     * files, the others are the applet's parameters as name=value.
     */
    public static Applet start(String[] args) throws Exception {
        String[] paths = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[paths.length];
        for (int i = 0; i < paths.length; i++) {
            urls[i] = new File(paths[i]).toURI().toURL();
        }
        AppletHost host = new AppletHost(new File(args[0]), urls);
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            host.params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        host.applet = (Applet) host.loadClass("IRToolBar").newInstance();
        host.applet.setStub(host);

        JFrame frame = new JFrame("IR Dashboards");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.getContentPane().add(host.applet);
        host.applet.init();
        host.applet.start();
        frame.pack();
        frame.setVisible(true);
        return host.applet;
    }

    /** Answers file.cgi requests with the file under the folder, or nothing. */
    public URL findResource(String name) {
        if (!name.startsWith(FILE_CGI)) {
            return super.findResource(name);
        }
        try {
            File file = new File(folder, URLDecoder.decode(name.substring(FILE_CGI.length()), "UTF-8"));
            return file.isFile() ? file.toURI().toURL() : null;
        } catch (UnsupportedEncodingException e) {
            return null;
        } catch (MalformedURLException e) {
            return null;
        }
    }

    // AppletStub

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return getCodeBase();
    }

    public URL getCodeBase() {
        try {
            return folder.toURI().toURL();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public String getParameter(String name) {
        return (String) params.get(name);
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
    }

    // AppletContext

    public Applet getApplet(String name) {
        return (name != null && name.equals(params.get("name"))) ? applet : null;
    }

    public Enumeration getApplets() {
        return Collections.enumeration(Collections.singletonList(applet));
    }

    public void showStatus(String status) {
        System.out.println("status: " + status);
    }

    public AudioClip getAudioClip(URL url) {
        return null;
    }

    public Image getImage(URL url) {
        // Always null, where the plug-in would load the image.
        return null;
    }

    /**
     * Opens nothing, where a browser would show the page.
     */
    public void showDocument(URL url) {
    }

    public void showDocument(URL url, String target) {
    }

    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator getStreamKeys() {
        return null;
    }
}
