/*
 * A window for choosing queries and a report format, then asking for an export through the
 * "ExportReport" script method. buildUI stacks a header with help button, a query area and
 * Generate/Close buttons. The query area holds the QueryTreeModel tree and an HTML/PDF radio
 * group. For the Administrator role it also holds a global-filter checkbox and a button that opens
 * a GlobalFilters window. That window is created on first click and reused afterwards. Both the
 * Close button and the window's close box dispose it, dispose this frame and call
 * IRToolBar.removeExportReportObj.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ExportReport extends JFrame implements ActionListener {

    private static final String CMD_GEN_REPORT = UIResources
            .getString("ButtonGenReport");
    private static final String EXPORT_TITLE = UIResources
            .getString("TitleExportReport");
    private static final String LBL_HTML = UIResources.getString("HTML");
    private static final String LBL_PDF = UIResources.getString("PDF");
    private static final String LBL_GLOBAL_FILTER = UIResources
            .getString("IRAppGlobalFilter");
    private JButton cmdSubmit;
    private JButton cmdClose;
    private JButton cmdHelp;
    private JButton cmdGlobalFilter;
    private JRadioButton cmdHtmlFormat;
    private JRadioButton cmdPdfFormat;
    private JCheckBox chkGlobalFilter;
    private ArrayList queriesList;
    // Global filters window, created on first use
    GlobalFilters globalfilter=null;

    QueryTreeModel queryTree;

    /**
     * Read only when the user role is Guest, to build the query tree from these queries.
     */
    List queryList;

    public ExportReport(List queryList) {
        this.queryList = queryList;
        buildUI();
        ImageIcon icon = CommonUtils.getImageIcon("pdtIcon.gif");
        if (icon != null)
            setIconImage(icon.getImage());
        setTitle(EXPORT_TITLE);
        setBounds(50, 50, 470, 640);
        setVisible(true);
        // No default close operation is set, so this handler disposes the frame itself. It also
        // tells the toolbar, in the same way the Close button does.
        this.addWindowListener(new WindowAdapter() {
        	 public void windowClosing(WindowEvent e) {
               	if(globalfilter!=null) {
               		globalfilter.dispose();
            		globalfilter=null;
            	}
            	dispose();
            	IRToolBar toolbar = IRToolBar.getInstance();
                toolbar.removeExportReportObj();
        	 }
            });
    }

    private void buildUI() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints(0, 0, 1, 1, 1d, 1d,
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0);

        // The row weights 0.0001, 0.9949 and 0.005 add up to 1, so the query panel takes nearly
        // all extra height.
        gc.weighty = 0.0001;
        cmdHelp = CommonUtils.createHelpButton(this);
        panel.add(CommonUtils.getHeaderPanelWithHelp(EXPORT_TITLE, "empty.gif", cmdHelp), gc);
        gc.weighty = 0.9949;
        gc.gridy++;
        gc.anchor = GridBagConstraints.WEST;
        gc.fill = GridBagConstraints.BOTH;
        // The chained assignment sets top, right and left to 10.
        gc.insets.left = (gc.insets.right = gc.insets.top = 10);
        gc.insets.bottom = 8;
        panel.add(getQueryPanel(), gc);

        gc.weighty = 0.005;
        gc.gridy++;
        gc.insets.top = 0;
        gc.insets.bottom = 3;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(getButtonsPanel(), gc);

        panel.setBorder(BorderFactory.createLoweredBevelBorder());
        getContentPane().add(panel);
    }

    private JPanel getQueryPanel() {
        String role = IRToolBar.getInstance().getUserRole();
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints(0, 0, 1, 1, 1d, 1d,
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH,
                new Insets(5, 5, 3, 5), 0, 0);

        gc.weighty = 0.97;
        // The tree spans both columns. The next row splits into the report-type panel in column 0
        // and, for administrators, the filter panel in column 1.
        gc.gridwidth = 2;
        panel.add(addQueryPanel(role), gc);

        gc.weighty = 0.03;
        gc.gridy++;
        gc.gridwidth = 1;
        gc.weightx = 0.5;
        gc.insets.right = 4;
        gc.insets.top = 3;
        gc.insets.bottom = 0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        panel.add(getRadioPanel(), gc);//Report type panel

        gc.gridx++;
        gc.anchor = GridBagConstraints.CENTER;
        gc.insets.left = 10;
        // For other roles, chkGlobalFilter and cmdGlobalFilter stay null. actionPerformed checks
        // chkGlobalFilter for null before reading it.
        if (role.equals("Administrator"))
            panel.add(getGlobalFilterPnl(), gc);//Global Filter panel
        return panel;
    }

    private JPanel getGlobalFilterPnl() {
        chkGlobalFilter = new JCheckBox(LBL_GLOBAL_FILTER);
        chkGlobalFilter.addActionListener(this);
        chkGlobalFilter.setFont(QueryTreeModel.ft1);
        cmdGlobalFilter = CommonUtils.createButton("globlefilters.gif", UIResources.getString("TitleGlobalFilter"),
                this);
        // The button stays disabled until the checkbox is ticked; see the chkGlobalFilter branch
        // in actionPerformed.
        cmdGlobalFilter.setEnabled(false);
        JPanel panel = new JPanel();
        panel.add(chkGlobalFilter);
        panel.add(cmdGlobalFilter);
        return panel;
    }

    private JComponent addQueryPanel(String role) {
        if ("Guest".equals(role)) {
            queryTree = new QueryTreeModel(queryList);
        } else
            queryTree = new QueryTreeModel();
        return queryTree.getQueryTree();
    }

    private JPanel getButtonsPanel() {
        JPanel panel = new JPanel(new FlowLayout());

        cmdSubmit = CommonUtils.createButton("exportReport.gif", CMD_GEN_REPORT, this);
        cmdClose = CommonUtils.createButton(UIResources.getString("ButtonClose"), this);

        cmdSubmit.setFont(QueryTreeModel.ft1);
        cmdClose.setFont(QueryTreeModel.ft1);
        panel.add(cmdSubmit);
        panel.add(cmdClose);
        return panel;
    }

    private JPanel getRadioPanel() {
        cmdHtmlFormat = new JRadioButton(LBL_HTML);
        cmdPdfFormat = new JRadioButton(LBL_PDF);
        cmdHtmlFormat.addActionListener(this);
        cmdPdfFormat.addActionListener(this);
        // HTML is preselected, and the ButtonGroup keeps exactly one format chosen.
        cmdHtmlFormat.setSelected(true);

        ButtonGroup group = new ButtonGroup();
        group.add(cmdHtmlFormat);
        group.add(cmdPdfFormat);

        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(cmdHtmlFormat);
        panel.add(cmdPdfFormat);
        panel.setFont(QueryTreeModel.ft1);
        panel.setBorder(BorderFactory.createTitledBorder(UIResources.getString("TitleReportType")));
        Dimension dim = panel.getPreferredSize();
        // The preferred height is cut by 5 pixels from the computed size to keep the titled panel
        // compact.
        panel.setPreferredSize(new Dimension(dim.width, dim.height - 5));
        return panel;
    }

    public void actionPerformed(ActionEvent ae) {
        Object src = ae.getSource();

        if (src == cmdSubmit) {
            ArrayList arr = queryTree.getSelectedQueryIDs();
            StringBuffer queries = new StringBuffer();
            Object query;
            // The IDs are joined with "~", with no trailing separator, because "~" is added only
            // while more items remain. For example, IDs 3 and 7 give 3~7.
            Iterator it = arr.iterator();
            while (it.hasNext()) {
                query = it.next();
                queries.append(query);
                if (it.hasNext())
                    queries.append("~");
            }
            // An empty string, as when no query is selected, brings up an alert and stops before
            // any script call.
            if (queries.toString().length() == 0) {
                showMessage(UIResources.getString("IRAlertSelect1Q"));
                return;
            }
            String role = IRToolBar.getInstance().getUserRole();
            String type = (cmdHtmlFormat.isSelected()) ? LBL_HTML : LBL_PDF;
            // The payload continues as |format|. The format is the localized HTML or PDF label
            // text. Administrators add "1" or "0" for the checkbox, so for example 3~7|HTML|1.
            // Other roles end with a trailing "|".
            queries.append('|').append(type).append('|');
            if (role.equals("Administrator") && chkGlobalFilter != null)
                queries.append(chkGlobalFilter.isSelected() ? "1" : "0");
            Object args[] = { queries.toString() };
            IRToolBar.invokeJScriptMethod(args, "ExportReport");
            // After an export the frame stays open. Only the tree's cleanUp runs.
            queryTree.cleanUp();
        } else if (src == cmdGlobalFilter) {
        	IRToolBar toolBar = IRToolBar.getInstance();
        	String userFolder = toolBar.getParameter("userFolder");
        	int lastIndex  = userFolder.lastIndexOf("\\") + 1;
        	userFolder = userFolder.substring(lastIndex);
    		String serverType = toolBar.getParameter("serverType");
    		// An existing filter window is shown again and restored from a minimized state instead
    		// of being rebuilt.
    		if(globalfilter!=null) {
        		globalfilter.setVisible(true);
        		globalfilter.setExtendedState(JFrame.NORMAL);
    		}
    		else
    			globalfilter = new GlobalFilters(userFolder,serverType);
        } else if (src == chkGlobalFilter){
        	// The filter button's enabled state follows the checkbox each time it changes.
        	cmdGlobalFilter.setEnabled(chkGlobalFilter.isSelected());
        }else if (src == cmdClose) {
        	// The filter window is closed first and the reference cleared, then this frame is
        	// disposed and the toolbar is told to drop its export window.
        	if(globalfilter!=null)
        		globalfilter.dispose();
        	globalfilter=null;
            super.dispose();
        	IRToolBar toolbar = IRToolBar.getInstance();
        	toolbar.removeExportReportObj();
        }  else if (src == cmdHelp) {
        	Object[] args = {"RP_exportrep.htm"};
        	IRToolBar.invokeJScriptMethod(args, "showHelp");
        }
    }

    private void showMessage(String message) {
        JOptionPane.showMessageDialog(this, message);
    }
}
