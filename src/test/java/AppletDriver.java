/*
 * Starts the toolbar applet through AppletHost with a folder and name=value parameters, records
 * every page call the applet makes, and finds and operates Swing components by walking container
 * trees. capturePage runs before each test, so lines printed during start land in the buffer;
 * calls() then reads and clears it. The helpers run their Swing actions through onEdt, so each
 * action has finished before the test asserts. closeAll restores standard output and disposes
 * every window, so window() in the next test cannot match a frame left from an earlier one.
 */
import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the toolbar through the host stand-in on the files of stubs/www and
 * drives its windows as a user would. The applet's classes live in the
 * host's class loader, so they are reached through Swing types only.
 */
public abstract class AppletDriver {
    /**
     * AppletHost splits each entry at its first '=' into name and value; later entries replace
     * earlier ones in its map, so start(ADMIN, "userFolder=C:\\profiles\\ranger") runs as admin
     * with the ranger folder.
     */
    static final String[] ADMIN = { "user-role=Administrator", "userName=admin",
            "userFolder=C:\\profiles\\admin", "serverType=0", "name=ui-client" };
    /**
     * name=ui-client is the name AppletHost.getApplet matches, so
     * Utilities.getAppletParam("ui-client", key) finds the running applet.
     */
    static final String[] GUEST = { "user-role=Guest", "userName=guest",
            "userFolder=C:\\profiles\\guest", "serverType=0", "name=ui-client" };

    /**
     * Kept so closeAll can restore it; without that, later tests and JUnit would print into a
     * buffer nobody reads.
     */
    private PrintStream stdout;
    /**
     * Collects every printed line: JSObject prints one per page call and AppletHost.showStatus
     * prints "status:" lines.
     */
    private ByteArrayOutputStream page;
    /**
     * Holds only the latest start; after a second start the earlier frame stays open until
     * closeAll.
     */
    Applet applet;

    /**
     * Autoflush is on, so each println reaches the buffer at once.
     */
    @Before
    public void capturePage() {
        stdout = System.out;
        page = new ByteArrayOutputStream();
        System.setOut(new PrintStream(page, true));
    }

    /**
     * Disposal runs through invokeAndWait, so every frame and dialog is gone before the next test
     * starts.
     */
    @After
    public void closeAll() throws Exception {
        System.setOut(stdout);
        onEdt(new Runnable() {
            public void run() {
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++) {
                    windows[i].dispose();
                }
            }
        });
    }

    /**
     * Folder first, then params, then more; start(ADMIN, "language=NSACHN") passes seven
     * arguments, with the folder at index 0.
     */
    Applet start(String[] params, String... more) throws Exception {
        List args = new ArrayList();
        args.add("stubs/www");
        for (int i = 0; i < params.length; i++) {
            args.add(params[i]);
        }
        for (int i = 0; i < more.length; i++) {
            args.add(more[i]);
        }
        // Runs init, start and the frame's display on the test thread.
        applet = AppletHost.start((String[]) args.toArray(new String[0]));
        return applet;
    }

    /** Returns the calls to the page since the last look, and forgets them. */
    String calls() {
        String text = page.toString().trim();
        // Tests call calls() and discard the result to drop the startup's changeView before the
        // step they check.
        page.reset();
        return text;
    }

    static void onEdt(Runnable task) throws Exception {
        // Blocks until the task has run on the event thread; invokeAndWait throws if it is called
        // from that thread itself.
        SwingUtilities.invokeAndWait(task);
    }

    static void click(final AbstractButton button) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    static void choose(final JComboBox combo, final Object item) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                combo.setSelectedItem(item);
            }
        });
    }

    /** Clicks a button that opens a message or a confirmation, answers it and returns its text. */
    static String clickForMessage(final AbstractButton button, final int answer) throws Exception {
        // invokeLater is used because the click opens a modal dialog that holds the event thread
        // until it is answered, so waiting for the click would never end.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        // Polls up to 100 times at 50 ms, about five seconds, for a showing JDialog; returns null
        // if none appears.
        for (int tries = 0; tries < 100; tries++) {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++) {
                if (windows[i] instanceof JDialog && windows[i].isShowing()) {
                    // Setting the value answers a JOptionPane dialog as a button press would,
                    // closing it and returning that answer to the code that showed it.
                    final JOptionPane pane = (JOptionPane) all((JDialog) windows[i], JOptionPane.class).get(0);
                    onEdt(new Runnable() {
                        public void run() {
                            pane.setValue(Integer.valueOf(answer));
                        }
                    });
                    // The empty task returns only after the event thread has run everything queued
                    // before it.
                    onEdt(new Runnable() {
                        public void run() {
                        }
                    });
                    return pane.getMessage().toString();
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * OK_OPTION answers a plain message dialog.
     */
    static String clickForMessage(AbstractButton button) throws Exception {
        return clickForMessage(button, JOptionPane.OK_OPTION);
    }

    /**
     * Returns the first showing frame with exactly this title, or null, which tests use to check
     * that a window did not open.
     */
    static Frame window(String title) {
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i].isShowing() && title.equals(frames[i].getTitle())) {
                return frames[i];
            }
        }
        return null;
    }

    /** All components of the type under the container, in layout order. */
    static List all(Container container, Class type) {
        // Depth-first: a child is added before its own descendants, so combo(manage, 0) and
        // combo(manage, 1) are indexes into that order.
        List found = new ArrayList();
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (type.isInstance(children[i])) {
                found.add(children[i]);
            }
            // Every Swing component is a Container, so the walk also enters combo boxes and can
            // return their inner parts.
            if (children[i] instanceof Container) {
                found.addAll(all((Container) children[i], type));
            }
        }
        return found;
    }

    /** The button whose name or text is the given one. */
    static AbstractButton button(Container container, String text) {
        List buttons = all(container, AbstractButton.class);
        for (int i = 0; i < buttons.size(); i++) {
            AbstractButton button = (AbstractButton) buttons.get(i);
            // Exact match, so padded labels such as "  OK  " must be passed with their spaces; a
            // null name never matches.
            if (text.equals(button.getName()) || text.equals(button.getText())) {
                return button;
            }
        }
        return null;
    }

    /**
     * Throws IndexOutOfBoundsException when the container holds fewer combo boxes.
     */
    static JComboBox combo(Container container, int index) {
        return (JComboBox) all(container, JComboBox.class).get(index);
    }

    static JTree tree(Container container) {
        return (JTree) all(container, JTree.class).get(0);
    }

    /**
     * Model order, including a leading placeholder such as "Select View".
     */
    static List items(JComboBox combo) {
        List items = new ArrayList();
        for (int i = 0; i < combo.getItemCount(); i++) {
            items.add(combo.getItemAt(i));
        }
        return items;
    }

    /** The text that the tree shows for a path. */
    static String text(JTree tree, TreePath path) {
        Object node = path.getLastPathComponent();
        int row = tree.getRowForPath(path);
        // Reads the label the renderer would draw, so assertions compare what the user sees; the
        // cast needs a JLabel renderer.
        return ((JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false,
                tree.isExpanded(path), tree.getModel().isLeaf(node), row, false)).getText();
    }

    /** The texts of all the tree's nodes, with every node expanded. */
    static List rows(final JTree tree) throws Exception {
        final List rows = new ArrayList();
        onEdt(new Runnable() {
            public void run() {
                // getRowCount is read again on each pass: expanding row r inserts its children
                // right after it, so they are visited and expanded next, and the whole tree comes
                // out in display order.
                for (int r = 0; r < tree.getRowCount(); r++) {
                    tree.expandRow(r);
                    rows.add(text(tree, tree.getPathForRow(r)));
                }
            }
        });
        return rows;
    }

    /** The texts of the selected nodes, read on the event thread. */
    static List selected(final JTree tree) throws Exception {
        final List texts = new ArrayList();
        onEdt(new Runnable() {
            public void run() {
                TreePath[] paths = tree.getSelectionPaths();
                // getSelectionPaths is null when nothing is selected, which gives an empty list.
                for (int i = 0; paths != null && i < paths.length; i++) {
                    texts.add(text(tree, paths[i]));
                }
            }
        });
        return texts;
    }

    /** Selects the nodes that show the given texts, in that order. */
    static void select(final JTree tree, String... texts) throws Exception {
        // Expanding every row first gives hidden nodes row numbers; indexOf takes the first row
        // with that text and gives -1 for a text that is not shown.
        List rows = rows(tree);
        final int[] picked = new int[texts.length];
        for (int i = 0; i < texts.length; i++) {
            picked[i] = rows.indexOf(texts[i]);
        }
        onEdt(new Runnable() {
            public void run() {
                // Replaces any earlier selection.
                tree.setSelectionRows(picked);
            }
        });
    }

    static void type(final JTextComponent field, final String text) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // setText fires document events but no key events.
                field.setText(text);
            }
        });
    }
}
