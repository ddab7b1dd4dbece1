/*
 * A Swing window where the user names a new view and picks the queries it should hold, then saves
 * it through a script call. The constructor builds a header with a help button, a query-selection
 * area supplied by QueryTreeModel, and OK/Cancel buttons, then shows the frame at once. On OK,
 * actionPerformed trims the name and runs performValidations. If that passes, it sends the name
 * and the selected query IDs to the "saveIRViews" script method, tells each registered
 * IRViewListener, and disposes the window. Both OK and Cancel close through disposeAll, which also
 * empties the listener list and the view-name set taken from the model.
 */
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CreateIRView extends JFrame implements ActionListener {

    /**
     * Characters not allowed in a view name; performValidations hands this string to
     * Validations.isValidText.
     */
    private static final String INVALID_CHARS_4_NAME = "@><#%&*!~()?}{\"'=-|;^`/+[],.$\\:";
    private static final String CREATE_VIEW_TITLE = UIResources
            .getString("TitleCreateViewIR");

    JButton cmdOK;
    JButton cmdClose;
    JButton cmdHelp;
    JTextField tfViewName;
    /**
     * Names of existing views from IRViewsModel, used for the duplicate check and cleared in
     * disposeAll.
     */
    Set viewNames;
    QueryTreeModel queryModel;
    String userPath;

    private ArrayList viewListeners;

    public CreateIRView(IRViewsModel model, String userPath, List queryList) {
        this.userPath = userPath;
        viewNames = model.getViewNames();
        viewListeners = new ArrayList();
        // Only the Guest role builds the query model from the queryList it was given. Because the
        // test is "Guest".equals, a null role falls through to the no-argument constructor.
        if ("Guest".equals(IRToolBar.getInstance().getUserRole()))
            queryModel = new QueryTreeModel(queryList);
        else
            queryModel = new QueryTreeModel();
        JPanel panel = new JPanel(new GridBagLayout());
        // The three rows get weighty 0.001, 0.994 and 0.005, which add up to 1. Almost all extra
        // height therefore goes to the query area.
        GridBagConstraints gc = new GridBagConstraints(0, 0, 1, 1, 1d, 1d,
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0);

        gc.weighty = 0.001;
        cmdHelp = CommonUtils.createHelpButton(this);
        panel.add(CommonUtils.getHeaderPanelWithHelp(CREATE_VIEW_TITLE, "empty.gif", cmdHelp), gc);

        gc.weighty = 0.994;
        gc.gridy++;
        gc.anchor = GridBagConstraints.WEST;
        gc.fill = GridBagConstraints.BOTH;
        // The chained assignment sets left, right and top to 10, and bottom stays 0. Insets carry
        // over to later rows because gc is reused, so the button row resets them below.
        gc.insets.left = gc.insets.right = gc.insets.top = 10;
        panel.add(setLayout4Queries(), gc);

        gc.weighty = 0.005;
        gc.gridy++;
        gc.insets.left = gc.insets.right = 0;
        gc.insets.top = 5;
        gc.insets.bottom = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(getButtonsPanel(), gc);

        panel.setBorder(BorderFactory.createLoweredBevelBorder());
        getContentPane().add(panel);

        setTitle(CREATE_VIEW_TITLE);
        ImageIcon icon = CommonUtils.getImageIcon("pdtIcon.gif");
        if (icon != null)
            setIconImage(icon.getImage());
        setBounds(50, 50, 470, 640);
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // The frame becomes visible inside the constructor, so callers add listeners afterwards.
        // This is enough because listeners are only read when OK succeeds.
        setVisible(true);
    }

    private JPanel setLayout4Queries() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
        GridBagConstraints gc = new GridBagConstraints(0, 0, 1, 1, 1d, 1d,
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL, new Insets(
                        3, 3, 0, 3), 0, 0);

        gc.weighty = 0.0005;
        panel.add(getHeader(), gc);
        gc.gridy++;
        gc.weighty = 0.9995;
        gc.insets.top = 0;
        // Bottom and right are set to 10 first, and then left takes the same value.
        gc.insets.left = (gc.insets.bottom = gc.insets.right = 10);
        gc.anchor = GridBagConstraints.WEST;
        gc.fill = GridBagConstraints.BOTH;
        panel.add(queryModel.getQueryPanel(), gc);
        return panel;
    }

    public void addViewListener(IRViewListener viewListener) {
        viewListeners.add(viewListener);
    }

    private JPanel getButtonsPanel() {
        // The two spaces on each side of the OK text make that button wider.
        cmdOK = CommonUtils.createButton(
                new StringBuffer("  ").append(
                        UIResources.getString("ButtonOK")).append("  ")
                        .toString(), this);
        cmdClose = CommonUtils.createButton(UIResources
                .getString("ButtonCancel"), this);
        cmdOK.setFont(QueryTreeModel.ft1);
        cmdClose.setFont(QueryTreeModel.ft1);
        JPanel panel = new JPanel();
        panel.add(cmdOK);
        panel.add(cmdClose);
        return panel;
    }

    private JComponent getHeader() {
        String str = UIResources.getString("IRLabViewName");
        tfViewName = new JTextField(12);

        JPanel panel = new JPanel();
        JLabel lbl = new JLabel(str);
        lbl.setFont(QueryTreeModel.ft1);
        tfViewName.setFont(QueryTreeModel.ft1);
        panel.add(lbl);
        panel.add(tfViewName);
        return panel;
    }

    public void actionPerformed(ActionEvent ae) {
        Object src = ae.getSource();

        if (src == cmdOK) /* If OK Pressed */
        {
            String viewName = tfViewName.getText().trim();
            // The trimmed name is written back, so the field shows exactly the text that is
            // validated and saved.
            tfViewName.setText(viewName);
            if (performValidations(viewName)) {
                ArrayList arr = queryModel.getSelectedQueryIDs();
                StringBuffer queries = new StringBuffer();
                // The payload is the view name, a "~", and the selected IDs joined with ",". For
                // example, name Sales with IDs 3 and 7 joined as 3,7 gives Sales~3,7.
                queries.append(viewName).append("~").append(
                        CommonUtils.joinCollection(arr, ","));
                Object args[] = { queries.toString() };
                IRToolBar.invokeJScriptMethod(args, "saveIRViews");
                // Listeners get the same list that was sent to the script, and they are told after
                // the save call.
                notifyViewListeners(viewName, arr);
                // The window closes only after a successful save. When a check fails, a message is
                // shown and the frame stays open for correction.
                disposeAll();
            }
        } else if (src == cmdClose) {
            disposeAll();
        } else if (src == cmdHelp) {
            Object args[] = { "RP_Views.htm#CreatingaCustomView" };
            IRToolBar.invokeJScriptMethod(args, "showHelp");
            return;
        }
    }

    private void notifyViewListeners(String viewName, List queryIDs) {
        IRViewListener listener;
        for (Iterator iter = viewListeners.iterator(); iter.hasNext();) {
            listener = (IRViewListener) iter.next();
            listener.viewAdded(viewName, queryIDs);
        }
    }

    /**
     * The checks run in a fixed order: forbidden characters, duplicate name, the 32-character
     * limit, and then the query model's own checks. The first failure shows its message and
     * returns false, so later checks are skipped.
     */
    private boolean performValidations(String viewName) {
        /* Validating view name characters and duplication */
        if (!Validations.isValidText(viewName, INVALID_CHARS_4_NAME, false)) {
            showMessage(UIResources.getString("IRInvalidViewName"));
            return false;
        }

        for (Iterator iter = viewNames.iterator(); iter.hasNext();) {
            // Stored names are trimmed and compared ignoring case, so an existing " sales" blocks
            // the new name "Sales".
            if (((String) iter.next()).trim().equalsIgnoreCase(viewName)) {
                StringBuffer sb = new StringBuffer();
                sb.append(UIResources.getString("IRSubLabViewName"))
                        .append(viewName).append(
                                UIResources.getString("IRSubLabDiffname"));
                showMessage(sb.toString());
                return false;
            }
        }

        /*
         * Ensuring that view length is <= 32
         */
        if (Validations.isCharsCountExceeded(viewName, 32)) {
            showMessage(UIResources.getString("IRAlertCharCount32"));
            return false;
        }
        // The query model returns an error message, or null when the selection is acceptable.
        String error = queryModel.performValidations();
        if (error != null) {
            showMessage(error);
            return false;
        }
        return true;
    }

    private void showMessage(String message) {
        JOptionPane.showMessageDialog(this, message);
    }

    /**
     * The query model is cleaned up before the frame's own collections are emptied. After this,
     * the view-name set received from the model is empty.
     */
    private void disposeAll() {
        queryModel.cleanUp();
        viewListeners.clear();
        viewNames.clear();
        super.dispose();
    }

}
