import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import netscape.javascript.JSObject;

import org.jdom.Element;

/**
 * Common Utility class to hold frequently used methods.
 */
public class CommonUtils {
    private static Map imagesCache = new HashMap(10);

    /**
     * Gives method for retreiving image from its relative path
     * 
     * @param imagePath :
     *            relative path of image
     * @return ImageIcon for requested image
     */
    public static ImageIcon getImageIcon(String imagePath) {
        ImageIcon icon = (ImageIcon) imagesCache.get(imagePath);

        if (icon == null) {
            // The image name is resolved under "../images/" through getResourceAsStream, which may
            // also try the url-prefix form.
            String resourcePath = new StringBuffer("../images/").append(imagePath)
                    .toString();
            InputStream instr = getResourceAsStream(resourcePath);
            if (instr != null) {
                instr = new BufferedInputStream(instr);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int read = 0;
                byte bytes[] = new byte[4096];

                while (true) {

                    try {
                        read = instr.read(bytes, 0, bytes.length);
                        if (read == -1) {
                            break;
                        }
                        baos.write(bytes, 0, read);
                    } catch (IOException e) {
                        System.err.println(resourcePath
                                + " :failed to read image. " + e.getMessage());
                        // A failed read keeps the bytes already read, and the image is still built
                        // from them.
                        break;
                    }
                }

                try {
                    instr.close();
                } catch (IOException e) {
                    System.err.println(resourcePath
                            + " :failed to close img file. " + e.getMessage());
                }

                Image img = Toolkit.getDefaultToolkit().createImage(
                        baos.toByteArray());
                if (img != null) {
                    icon = new ImageIcon(img);
                }

                // Only loaded icons are cached, so a missing image is searched for again on every
                // call.
                if (icon != null) {
                    imagesCache.put(imagePath, icon);
                }
            }
        }

        return icon;
    }

    /**
     * This method provides handle of Resource based on the path.
     * 
     * @param path
     *            relative path to the resource.
     * @return null if resourced is not found or InputStream for the Resource.
     */
    public static InputStream getResourceAsStream(String path) {
        ClassLoader loader = CommonUtils.class.getClassLoader();
        InputStream instr = loader.getResourceAsStream(path);
        // This falls back to the "url-prefix" applet parameter put in front of the path. The
        // result is still null when that parameter is unset or both lookups fail.
        if (instr == null) {
            String url = Utilities.getAppletParam("ui-client", "url-prefix");
            if (url != null) {
                String prefix = new StringBuffer().append(url).append(path)
                        .toString();
                instr = loader.getResourceAsStream(prefix);
            }
        }
        return instr;
    }

    /**
     * Normalizes a config line by replacing ~~ with ~-~.
     * 
     * @param line
     *            String representing configuration data.
     * @return String after normalization operation.
     */
    public static String normalizeConfigLine(String line) {
        // StringTokenizer treats adjacent delimiters as one. After this step, an empty field
        // between two '~' still shows up as a "-" token when the line is split by
        // tokenizeCFGData(String).
        return getNormalizeLine(line, "~", "~~");
    }

    /**
     * Normalizes line by replacing baits2BReplaced with replaceBy + "-" +
     * replaceBy until no baits2BReplaced is left.
     * 
     * @param line
     *            String configuration line.
     * @param replaceBy
     *            String used to build the replacement.
     * @param baits2BReplaced
     *            String baits to be replaced.
     * @return string after normalization.
     */
    public static String getNormalizeLine(String line, String replaceBy,
            String baits2BReplaced) {
        StringBuffer sb = new StringBuffer();
        sb.append(replaceBy);
        sb.append("-");
        sb.append(replaceBy);
        String temp = sb.toString();
        // The bait is used twice: indexOf looks for it as plain text, but replaceAll reads it as a
        // regular expression and reads the replacement with '$' and '\' as special. So the bait
        // must hold no regex metacharacters. The replacement must not contain the bait, or the
        // loop never ends. Repeating is needed because one pass misses overlaps: "~~~" becomes
        // "~-~~" and then "~-~-~".
        while (line.indexOf(baits2BReplaced) != -1) {
            line = line.replaceAll(baits2BReplaced, temp);
        }
        return line;
    }

    public static List getPathFromRoot(Element startNode) {
        Element node = startNode;
        List pathList = new ArrayList();
        while (node != null) {
            pathList.add(node);
            node = node.getParentElement();

        }

        // The list is built from startNode upward, so reversing it puts the root first and
        // startNode last.
        Collections.reverse(pathList);
        return pathList;
    }

    /**
     * Returns the JLabel with text enclosed in propted HTML Tags
     * 
     * @param txt
     *            String that has to be bold
     * @return JLabel with specified Tags
     */
    public static JLabel createBoldLabel(String txt) {
        return createBoldLabel(txt, "b");
    }

    public static JLabel createBoldLabel(String txt, String tag) {
        StringBuffer str = new StringBuffer("<HTML><BODY>");
        // txt is inserted without escaping, so any markup in it is rendered as HTML.
        str.append('<').append(tag).append('>').append(txt).append("</")
                .append(tag).append('>').append("</BODY></HTML>");
        JLabel label = new JLabel(str.toString());
        return label;
    }

    public static JButton createHelpButton(ActionListener actionListener) {
        JButton help = CommonUtils.createButton(
                "help_trans.gif", "Help",
                actionListener, false);
        return help;
    }

    /**
     * Method to create Common button formats within the application.
     * 
     * @param txt
     *            text of button to be operated
     * @param actionHandler
     *            listener notified when the button is pressed
     * @return Button created
     */
    public static JButton createButton(String txt, ActionListener actionHandler) {
        JButton jbtn = new JButton(txt);
        jbtn.addActionListener(actionHandler);
        jbtn.setName(txt);
        jbtn.setOpaque(false);
        jbtn.setForeground(Color.BLUE);
        jbtn.setCursor(new Cursor(Cursor.HAND_CURSOR));
        return jbtn;
    }

    public static JButton createButton(String imageKey, String defaultTxt,
            ActionListener actionHandler) {
        return CommonUtils.createButton(imageKey, defaultTxt, actionHandler,
                true);
    }

    public static JButton createButton(String imageKey, String defaultTxt,
            ActionListener actionHandler, boolean showTxt) {
        JButton jbtn = null;
        ImageIcon imgIcon = CommonUtils.getImageIcon(imageKey);

        // When the image cannot be loaded, a plain text button is returned instead, whatever
        // showTxt says.
        if (imgIcon != null) {

            if (showTxt) {
                jbtn = CommonUtils.createButton(defaultTxt, actionHandler);
                jbtn.setIcon(imgIcon);
            } else {
                jbtn = new JButton(imgIcon);
                jbtn.setOpaque(false);
                jbtn.setBorderPainted(false);
                jbtn.setContentAreaFilled(false);
                // The name is set to the text even for image-only buttons, so both kinds can be
                // found by the same name.
                jbtn.setName(defaultTxt);
                jbtn.setCursor(new Cursor(Cursor.HAND_CURSOR));
                jbtn.addActionListener(actionHandler);
                jbtn.setToolTipText(defaultTxt);
                // to reduce the gap between two buttons if image is used
                jbtn.setPreferredSize(new Dimension(
                        imgIcon.getIconWidth() + 3, imgIcon.getIconHeight() + 1));
            }
        } else {
            jbtn = CommonUtils.createButton(defaultTxt, actionHandler);
        }

        return jbtn;
    }

    /**
     * The Table properties are set with following default values:
     * SelectionBackground = (203, 216, 254) BackGround = (244, 244, 238)
     * 
     * @param table :
     *            Table whose color has to be set.
     */
    public static void setTableColor(JTable table) {
        table.setSelectionBackground(new Color(203, 216, 254));
        table.setBackground(new Color(244, 244, 238));
    }

    public static JScrollPane getScrollerForTable(JTable table) {
        JScrollPane scroll = new JScrollPane(table);
        scroll.addComponentListener(new TableResizeListener(table, scroll));

        return scroll;
    }

    public static String resolveNSAServerType(String serverType) {
        String grossType = null;
        if ("0".equals(serverType)) {
            grossType = "Standalone";
        } else if ("2".equals(serverType)) {
            grossType = "Regional";
        } else if ("1".equals(serverType)) {
            grossType = "Central";
        }
        // Any code other than "0", "1" or "2", including null, gives null.
        return grossType;
    }

    /**
     * This function replaces space(s) in the input-argument String of file path
     * ,and converts it into + replaces \\ with /,to make the string compatible
     * for URL
     * 
     * @param fileLoc
     *            : String representing the path of the file location
     * @return String representing the Processed path of the file location
     */
    public static String normalizeFilePath(String fileLoc) {
        StringBuffer fixedPath = new StringBuffer();
        char[] pathVal = fileLoc.toCharArray();
        // For example, "my dir\a.cfg" becomes "my+dir/a.cfg".
        for (int index = 0; index < pathVal.length; index++) {
            char tmpChar = pathVal[index];
            if (tmpChar == ' ') {
                fixedPath.append('+');
            } else if (tmpChar == '\\') {
                fixedPath.append('/');
            } else {
                fixedPath.append(tmpChar);
            }
        }
        return fixedPath.toString();
    }

    /**
     * Reads the Config File given its path
     * 
     * @param cfgFile :
     *            String containing the config File location which has to be
     *            read
     * @return null if the file is not found or cannot be read
     */
    public static String readConfigFile(String cfgFile) {
        InputStream instr = null;
        int byteCount = -1;
        StringBuffer buf = null;
        try {
            // The path is normalized before lookup, so a name with spaces is looked up with '+' in
            // their place.
            instr = CommonUtils.getResourceAsStream(CommonUtils.normalizeFilePath(cfgFile));
            if (instr != null) {
                // decoded once it is whole, so no character is split between
                // blocks; a read that fails part way gives null
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] bytes = new byte[512];
                while ((byteCount = instr.read(bytes)) > 0) {
                    data.write(bytes, 0, byteCount);
                }
                buf = new StringBuffer(data.toString());
            }
        } catch (IOException e) {
            System.out.println("Failed to read cfg-data from " + cfgFile);
            e.printStackTrace();
        } finally {
            if (instr != null) {
                try {
                    instr.close();
                } catch (IOException e) {
                    System.err.println(cfgFile + " :failed to close cfg file. "
                            + e.getMessage());
                }
            }
        }
        // Null means the file was not found or a read failed. An empty file gives "".
        return (buf != null) ? buf.toString() : null;
    }

    public static List getConfigDetails(String cfgFileName) {
        // This empty list cannot be changed, so callers must not add to the result when the file
        // is missing.
        List retVal = Collections.EMPTY_LIST;
        String cfgData = readConfigFile(cfgFileName);
        if (cfgData != null) {
            // Blank lines are dropped, and on CRLF files each line keeps its trailing '\r'.
            retVal = CommonUtils.tokenizeCFGData(cfgData, "\n");
        }

        return retVal;
    }

    public static boolean isHost(String name) {
        // The match ignores case, and null gives false.
        return (("UNIX".equalsIgnoreCase(name)) || ("WINDOWS"
                .equalsIgnoreCase(name)));
    }

    public static List tokenizeCFGData(String data, String delimiter) {
        // Every character of delimiter is a separator, and empty tokens are skipped.
        StringTokenizer tokenizer = new StringTokenizer(data, delimiter);
        List dataList = new ArrayList(tokenizer.countTokens());
        while (tokenizer.hasMoreElements()) {
            String nextToken = tokenizer.nextToken();
            dataList.add(nextToken);
        }
        return dataList;
    }

    public static List tokenizeCFGData(String data) {
        return tokenizeCFGData(data, "~");
    }

    /**
     * Cerates the standard JPanel used to display Images
     * 
     * @return JPanel with standard preferences.
     */
    public static JPanel createImagePanel() {
        JPanel imgPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        imgPanel.setBackground(new Color(23, 70, 150));
        imgPanel.setOpaque(true);
        return imgPanel;
    }

    public static String joinCollection(Collection tokens, String delimiter) {
        boolean isFirst = true;
        Object token;
        StringBuffer buffer = new StringBuffer();
        Iterator iter = tokens.iterator();
        while (iter.hasNext()) {
            if (!isFirst) {
                buffer.append(delimiter);
            }
            token = iter.next();
            // A null element throws here. An empty collection gives "". ["a","b"] with "," gives
            // "a,b".
            buffer.append(token.toString());
            isFirst = false;
        }
        return buffer.toString();
    }

    public static JComponent getHeaderPanel(String headerTxt, String imgKey) {
        // This blank opaque label gives a left margin in the theme color before the header text.
        JComponent labelList = new JLabel("        ");
        labelList.setOpaque(true);
        labelList.setBackground(Constants.ESA_THEME_COLOR);
        JLabel comp = createBoldLabel(headerTxt, "h2");
        ImageIcon icon = CommonUtils.getImageIcon(imgKey);
        if (icon != null) {
            comp.setIcon(icon);
        }
        comp.setForeground(Color.WHITE);
        comp.setOpaque(true);
        comp.setBackground(Constants.ESA_THEME_COLOR);
        JPanel panel = new JPanel(new BorderLayout());

        panel.add(labelList, BorderLayout.WEST);
        panel.add(comp, BorderLayout.CENTER);
        return panel;
    }

    /**
     * returns Panel with Header text, image and a help button.
     */
    public static JComponent getHeaderPanelWithHelp(String headerTxt,
            String imgKey, JButton helpBtn) {

        JPanel mainPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0);
        // The header takes 95% of any extra width and the help button in the next column takes 5%.
        gbc.weightx = .95;
        mainPanel.add(getHeaderPanel(headerTxt, imgKey), gbc);

        gbc.gridx++;
        gbc.weightx = .05;
        mainPanel.add(helpBtn, gbc);

        mainPanel.setBackground(Constants.ESA_THEME_COLOR);

        return mainPanel;

    }

    public static void showMesgToUser(JApplet parentComponent, String mesg) {
        JOptionPane.showMessageDialog(parentComponent, mesg);
    }

    public static JComponent setNoteText(String text, Font font, Color bgColor) {
        JTextArea textArea = new JTextArea(text);
        textArea.setFont(font);
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setBackground(bgColor);

        return textArea;
    }

    /**
     * Invokes the Javascript method, given its name and values
     * 
     * @param method
     *            : String containing the Method to be Called
     * @param values
     *            : Object[] those values to be passed to the Method
     */
    public static void invokeJScriptMethod(JApplet applet, Object[] values,
            String method) {
        try {
            JSObject doc = JSObject.getWindow(applet);
            doc.call(method, values);
        } catch (Exception ex) {
            // Failures are shown in the applet status bar and not rethrown, so callers cannot tell
            // that the call failed.
            applet.showStatus(ex.getMessage());
            ex.printStackTrace();
        }
    }

    public static List getTokenizedData(String tokens, String delim) {
        List retVal = new ArrayList();
        int dCtr = tokens.indexOf(delim);

        // The delimiter must not be empty: indexOf("") is always 0, so the loop would never end.
        // Unlike tokenizeCFGData, delim is matched as a whole string, and empty tokens between
        // adjacent delimiters are kept. "a, ,b," with "," gives ["a", "", "b"].
        while (dCtr > -1) {
            retVal.add(tokens.substring(0, dCtr).trim());
            tokens = tokens.substring(dCtr + delim.length());
            dCtr = tokens.indexOf(delim);
        }

        // Nothing is added after a trailing delimiter, but whitespace left after the last
        // delimiter still adds one "" token.
        if (tokens.length() > 0) {
            retVal.add(tokens.trim());
        }

        return retVal;
    }

    public static long convertStringToLong(String val) {
        long retVal = 0;
        try {
            // Null, blank, non-numeric and out-of-range input all give 0, the same as "0".
            retVal = Long.parseLong(val);
        } catch (Exception ex) {
            // Do Nothing.
        }
        return retVal;
    }
}
