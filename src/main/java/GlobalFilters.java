/*
 * Shows a Swing window where a user edits their global filters: which filters are selected in the
 * filter tree, an optional client IP filter (either a list of IPs or names, or a from–to IP
 * range), and the maximum record and sub-record counts. The constructor builds the widgets and
 * then loads the user's saved profile file, applying each keyed line (DF, CL_IP, NSR, NR) to the
 * matching widgets. A single actionPerformed handles every button, checkbox and radio button. On
 * OK it validates the input and builds a "~"-separated string, which updateGlobalFilters prefixes
 * with the tree selection and passes to IRToolBar.invokeJScriptMethod. Title-bar close, Cancel and
 * a successful OK all end in removeGlobalFiltersObj.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;

public class GlobalFilters extends JFrame implements ActionListener {

  /* Variable declaration */
  String GLOBALFILTERS_TITLE =
      UIResources.getString("TitleGlobalFilter");
  
  /**
   * Name of the script method that receives the finished filter string in updateGlobalFilters.
   */
  private String UPDATE_GLOBAL_FILTEREXT = "updateGlobalFilters";
  
  private JButton cmdOk, cmdCancel, cmdHelp;
  
  private Font font = new Font("SansSerif", Font.PLAIN, 12);
  
  /**
   * IR_GLOBALFILTERS_EXT is the file name appended to the user's profile path in readFiltersData.
   */
  String LBL_NR = UIResources.getString("IRNumRecords"),
      LBL_NSR = UIResources.getString("IRNumSubRecords"),
      LBL_MAX_NR = UIResources.getString("LabMaxNR"),
      LBL_TO = UIResources.getString("To"),
      LBL_CLIENTIP = UIResources.getString("LabClientIP"),
      LBL_RANGE = UIResources.getString("Range"),
      LBL_IP_NAME = UIResources.getString("LabIPName"),
      IR_GLOBALFILTERS_EXT = "irGlobalFilters.ext",
      ZERO = "0", userName, serverType;
  /**
   * On OK, graph_records and graph_SubRecords must hold a whole number from 1 to 999.
   */
  JTextField graph_records, graph_SubRecords, rangeFrom, rangeTo, clientIP;

  JCheckBox client_check;

  JRadioButton rb_IPName, rb_Range;

  JButton cmdAdd, cmdDelete;

  JList ipList;

  DefaultListModel model;

  /**
   * Created in getGlobalFiltersUI, so it exists before readFiltersData calls showSelectedFilters
   * on it.
   */
  GlobalFiltersTOC toc;

  /**
   * buildUI, which also loads the saved filters, runs before setVisible, so the window first
   * appears already filled with the stored values.
   */
  public GlobalFilters(String userName, String serverType) {
    this.userName = userName;
    this.serverType = serverType;
    buildUI();

    ImageIcon iIcon = CommonUtils.getImageIcon("pdtIcon.gif");
    if (iIcon != null) {
      setIconImage(iIcon.getImage());
    }
    setTitle(GLOBALFILTERS_TITLE);
    setBounds(50, 50, 875, 650);
    setVisible(true);
    // Closing from the title bar takes the same path as Cancel, so nothing is saved.
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        removeGlobalFiltersObj();
      }
    });

  }

  private void buildUI() {
    JPanel gbPanel = new JPanel(new GridBagLayout());

    // Rows from top to bottom are the header, an info label, the main split pane and the OK/Cancel
    // row. The weighty values 0.0001, 0.9949 and 0.0050 give nearly all spare height to the split
    // pane.
    GridBagConstraints gbConstraints = new GridBagConstraints(0, 0, 1, 1, 1, 1,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(1, 1, 1, 1), 0, 0);

    gbConstraints.weighty = 0.0001;

    cmdHelp = CommonUtils.createHelpButton(this);
    gbPanel.add(CommonUtils.getHeaderPanelWithHelp(GLOBALFILTERS_TITLE, "empty.gif", cmdHelp),
        gbConstraints);
    gbConstraints.gridy++;
    gbPanel.add(new JLabel(UIResources.getString("GF_ONLY_IR")), gbConstraints);
    gbConstraints.weighty = 0.9949;
    gbConstraints.gridy++;

    gbConstraints.anchor = GridBagConstraints.WEST;
    gbConstraints.fill = GridBagConstraints.BOTH;
    gbConstraints.insets.left = gbConstraints.insets.right = gbConstraints.insets.top = 10;
    gbConstraints.insets.bottom = 8;
    // getGlobalFiltersUI creates toc and every field that readFiltersData fills in, so it must run
    // before the readFiltersData call below.
    gbPanel.add(getGlobalFiltersUI(), gbConstraints);

    // to read the server filters data and set it for model
    readFiltersData();

    gbConstraints.weighty = 0.0050;
    gbConstraints.gridy++;
    gbConstraints.insets.top = 0;
    gbConstraints.insets.bottom = 3;
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    gbPanel.add(getButtonsPanel(), gbConstraints);

    gbPanel.setBorder(BorderFactory.createLoweredBevelBorder());
    getContentPane().add(gbPanel);
  }

  private JPanel getButtonsPanel() {
    JPanel btnsPanel = new JPanel(new FlowLayout());
    cmdOk = CommonUtils.createButton(UIResources.getString("ButtonOK"), this);
    cmdCancel = CommonUtils.createButton(UIResources.getString("ButtonCancel"), this);
    cmdOk.setFont(font);
    cmdCancel.setFont(font);
    btnsPanel.add(cmdOk);

    btnsPanel.add(cmdCancel);

    return btnsPanel;
  }

  private JPanel getGlobalFiltersUI() {
    JPanel panel = new JPanel(new BorderLayout());
    // The filter tree depends on serverType; its selection is both restored from the DF line and
    // read back in updateGlobalFilters.
    toc = new GlobalFiltersTOC(serverType);

    JScrollPane treePane = new JScrollPane(toc.getTOC());
    treePane.setMinimumSize(new Dimension(50, 100));
    JScrollPane sevSp = new JScrollPane(getSeverityPanel(),
        ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    // The tree sits on the left and the settings on the right; a resize weight of 0.2 gives the
    // tree one fifth of any extra width.
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePane, sevSp);
    split.setOneTouchExpandable(true);
    split.setResizeWeight(0.2);
    split.setDividerSize(8);
    split.setSize(5, 5);
    panel.add(split);
    return panel;
  }

  private JPanel getSeverityPanel() {

    JPanel severityPanel = new JPanel(new GridBagLayout());
    GridBagConstraints cc = new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0);
    cc.weighty = 0.5;
    cc.weightx = 0.5;
    cc.gridy++;

    cc.insets.left = 12;
    cc.insets.right = 12;
    severityPanel.add(getRecordDisplay(), cc);
    cc.gridy++;
    cc.gridx = 0;
    // A 400-pixel bottom inset keeps the client IP panel near the top of the right pane, leaving
    // empty space below it.
    cc.insets.bottom = 400;
    severityPanel.add(getClientIPPanel(), cc);
    return severityPanel;
  }

  private JPanel getRecordDisplay() {
    JPanel recdPanel = new JPanel(new GridBagLayout());

    GridBagConstraints cc = new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(1, 1, 5, 1), 0, 0);
    recdPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.WHITE, Color.BLACK));
    cc.weightx = 0.33;
    cc.weighty = 0.33;
    cc.insets.top = 4;
    cc.gridy++;
    recdPanel.add(CommonUtils.createBoldLabel(LBL_MAX_NR), cc);

    cc.gridy++;
    cc.gridx = 0;
    cc.insets.top = 1;
    cc.insets.left = 5;
    recdPanel.add(new JLabel(LBL_NR), cc);

    cc.gridx++;
    cc.insets.right = 140;
    graph_records = new JTextField(8);
    // Default of 10, replaced by the NR line's value when the profile contains one.
    graph_records.setText("10");
    recdPanel.add(graph_records, cc);

    cc.gridy++;
    cc.gridx = 0;
    cc.insets.right = 1;
    recdPanel.add(new JLabel(LBL_NSR), cc);

    cc.gridx++;
    cc.insets.right = 140;
    graph_SubRecords = new JTextField(8);
    graph_SubRecords.setText("10");
    recdPanel.add(graph_SubRecords, cc);

    return recdPanel;
  }
  
  /**
   * Every control except the checkbox starts disabled or read-only, and rb_IPName starts selected.
   * readFiltersData or the checkbox handler turns them on later.
   */
  private JPanel getClientIPPanel() {
    JPanel cl_Panel = new JPanel(new GridBagLayout());
    GridBagConstraints cc = new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(1, 5, 5, 1), 0, 0);
    cl_Panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.WHITE, Color.BLACK));
    // The group makes Range and IP/Name mutually exclusive, so OK serializes exactly one of the
    // two forms.
    ButtonGroup group = new ButtonGroup();
    cc.weighty = 0.2;
    cc.gridx = 0;
    client_check = new JCheckBox(LBL_CLIENTIP);
    client_check.addActionListener(this);
    cl_Panel.add(client_check, cc);
    
    cc.gridy++;
    cc.gridx = 0;
    cc.weightx = 0.4;
    cc.insets.left = 15;
    rb_Range = new JRadioButton(LBL_RANGE);
    rb_Range.addActionListener(this);
    group.add(rb_Range);
    rb_Range.setEnabled(false);
    cl_Panel.add(rb_Range, cc);
    
    JPanel rangePane = new JPanel();
    rangeFrom = new JTextField(15);
    rangeFrom.setEditable(false);
    rangePane.add(rangeFrom);
    rangePane.add(new JLabel(LBL_TO));
    rangeTo = new JTextField(15);
    rangeTo.setEditable(false);
    rangePane.add(rangeTo);

    cc.gridx++;
    cc.insets.right = 20;
    cc.insets.left = 15;
    cc.weightx = 0.6;
    cl_Panel.add(rangePane, cc);
    
    cc.gridy++;
    cc.gridx = 0;
    cc.weightx = 0.4;
    cc.insets.right = 1;
    
    rb_IPName = new JRadioButton(LBL_IP_NAME);
    rb_IPName.addActionListener(this);
    rb_IPName.setSelected(true);
    group.add(rb_IPName);
    rb_IPName.setEnabled(false);
    cl_Panel.add(rb_IPName, cc);

    cc.gridx++;
    cc.insets.right = 50;
    cc.insets.left = 20;
    cc.weightx = 0.6;
    clientIP = new JTextField(15);
    clientIP.setEditable(false);
    cl_Panel.add(clientIP, cc);
    JPanel btnPane = new JPanel(new BorderLayout());

    cmdAdd = CommonUtils.createButton("Add", this);
    cmdDelete = CommonUtils.createButton("Delete", this);
    cmdAdd.setEnabled(false);
    cmdDelete.setEnabled(false);

    btnPane.add(cmdAdd, BorderLayout.NORTH);
    btnPane.add(cmdDelete, BorderLayout.SOUTH);

    cc.gridy++;
    cc.gridx = 0;

    cc.gridx++;
    cc.insets.right = 45;
    cc.insets.left = 20;
    cc.insets.bottom = 10;
    cc.weightx = 0.75;
    cc.gridheight = 2;
    cc.fill = GridBagConstraints.BOTH;
    // Entries keep the order they were added; OK writes each one followed by a comma.
    model = new DefaultListModel();
    ipList = new JList(model);
    ipList.setEnabled(false);
    cl_Panel.add(new JScrollPane(ipList), cc);
    cc.gridx++;
    cc.insets.left = 1;
    cc.insets.right = 140;
    cc.insets.bottom = cc.insets.top = 30;
    cc.weightx = 0.25;
    cc.gridheight = 2;
    cl_Panel.add(btnPane, cc);
    
    return cl_Panel;
  }

  /**
   * Builds "DF:" plus each selected filter object with no separator added, then "~" and
   * filterString. For example, if the tree returns X and Y and filterString is
   * "CL_IP:~NSR:10~NR:10~", the result is "DF:XY~CL_IP:~NSR:10~NR:10~".
   */
  private void updateGlobalFilters(String filterString) {

    StringBuffer filters = new StringBuffer();

    toc.getSelectedPaths();
    filters.append("DF:");
    ArrayList selectedFilter = toc.getSelectedFilter();

    if (!selectedFilter.isEmpty()) {
      for (Object obj : selectedFilter) {
        filters.append(obj);
      }
    }
    filters.append('~').append(filterString);
    Object params[] = {filters.toString()};
    IRToolBar.invokeJScriptMethod(params, UPDATE_GLOBAL_FILTEREXT);
  }

  private void showMessage(String msg) {
    JOptionPane.showMessageDialog(this, msg);
  }
  
  private void readFiltersData() {
    // Builds the path /cgi-bin/file.cgi?name=userprofiles/<userName>/irGlobalFilters.ext; each
    // returned list entry is one "KEY:value" line.
    StringBuffer buffer = new StringBuffer("/cgi-bin/file.cgi?name=userprofiles/");
    buffer.append(userName).append('/').append(IR_GLOBALFILTERS_EXT);
    List filtersData = CommonUtils.getConfigDetails(buffer.toString());

    if (!filtersData.isEmpty()) {
      String temp, key;
      ArrayList selectedFilters = null;
      for (Object obj : filtersData) {
        temp = ((String) obj).trim();
        // The key is the text before the first colon, so every line must contain one; without a
        // colon, indexOf returns -1 and substring throws.
        key = temp.substring(0, temp.indexOf(":"));
        if (key.equals("DF")) {
          // The substring offsets 3, 6, 4 and 3 skip exactly "DF:", "CL_IP:", "NSR:" and "NR:".
          // Lines with any other key are ignored.
          String data = temp.substring(3).trim();
          selectedFilters = (ArrayList) CommonUtils.tokenizeCFGData(data, ",");
          toc.showSelectedFilters(selectedFilters);

        } else if (key.equals("CL_IP")) {

          String ips = temp.substring(6);
          if (!ips.equals("")) {
            client_check.setSelected(true);
            rb_Range.setEnabled(true);
            rb_IPName.setEnabled(true);
          }
          // OK writes a range as "from-to", so the text before the '-' and the text after it fill
          // the two fields.
          if (ips.indexOf("-") > -1) {
            rb_Range.setSelected(true);
            String[] range = ips.split("-");
            rangeFrom.setText(range[0]);
            rangeTo.setText(range[1]);
            rangeFrom.setEditable(true);
            rangeTo.setEditable(true);
          }
          if (ips.indexOf(",") > -1) {
            clientIP.setEditable(true);
            ipList.setEnabled(true);
            cmdAdd.setEnabled(true);
            cmdDelete.setEnabled(true);
            String[] ipArr = ips.split(",");
            for (int i = 0; i < ipArr.length; i++) {
              model.addElement(ipArr[i]);
            }
          }
        }
        else if(key.equals("NSR")) {
          String data = temp.substring(4);
          graph_SubRecords.setText(data);
        }
        else if(key.equals("NR")){
          String data = temp.substring(3);
          graph_records.setText(data);
        }
      }
    }

  }
  
  /**
   * Empty text is rejected. Text containing '.' must pass Validations.isValidIP. Anything else may
   * contain only letters and digits, so "host01" passes and "my-host" fails.
   */
  private boolean isValidText(String ip) {
    if (!ip.equals("")) {
      if (ip.indexOf(".") > -1) {
        return Validations.isValidIP(ip);
      } else {
        return Pattern.matches("[A-Za-z0-9]*", ip);
      }
    }
    return false;
  }
  
  /**
   * Returns true when ip is not yet in the list, meaning it may be added. On a match it shows a
   * message, clears the input and returns false.
   */
  private boolean isAlreadyExists(String ip) {
    boolean result = true;
    for (int i = 0; i < model.size(); i++) {
      if (ip.equals(model.getElementAt(i).toString())) {
        showMessage(UIResources.getString("IRClientIPExists"));
        clientIP.setText("");
        result = false;
      }
    }
    return result;
  }
  
  /**
   * Accepts only integers from 1 to 999 inclusive: "0", "1000" and "abc" all give false. Callers
   * trim the text first, because parseInt rejects surrounding spaces.
   */
  private boolean isNumber(String nuber) {
    boolean isNumber = false;
    try {
      int number = Integer.parseInt(nuber);
      if (number > 0 && number <= 999)
        isNumber = true;
    } catch (NumberFormatException e) {
      isNumber = false;
    }
    return isNumber;
  }
  
  @Override
    public void actionPerformed(ActionEvent evt) {
      Object source = evt.getSource();
      StringBuffer filterStr = new StringBuffer();
      // The string is built in the order CL_IP, NSR, NR. Any failed check returns before
      // updateGlobalFilters, leaving the window open with nothing sent.
      if (source == cmdOk) {
        filterStr.append("CL_IP:");
        // If the checkbox is off, "CL_IP:" is written with an empty value, which readFiltersData
        // treats as no client filter. With entries a and b selected by name, the output is
        // "CL_IP:a,b,~".
        if (client_check.isSelected()) {
          if (rb_IPName.isSelected()) {
            for (int i = 0; i < model.size(); i++) {
              filterStr.append(model.getElementAt(i)).append(",");
            }
          } else {
            if (rb_Range.isSelected()) {
              String fromIp = rangeFrom.getText();
              String enIp = rangeTo.getText();
              // Both ends of the range must be valid IPs; if either fails, both fields are cleared
              // and nothing is saved.
              if (!Validations.isValidIP(fromIp) || !Validations.isValidIP(enIp)) {
                showMessage(UIResources.getString("IRInvalidIP"));
                rangeFrom.setText("");
                rangeTo.setText("");
                return;
              }
              filterStr.append(fromIp).append("-").append(enIp);
            }
          }
        }
        filterStr.append('~');
        
        String subRec = graph_SubRecords.getText().trim();
        // The trimmed text is written back so that the value appended below is the same one just
        // validated.
        graph_SubRecords.setText(subRec);
        if (!isNumber(subRec)) {
          showMessage(UIResources.getString("IRAlertNonNumeric"));
          return;
        }
        filterStr.append("NSR:").append(graph_SubRecords.getText()).append('~');
        String rec = graph_records.getText().trim();
        graph_records.setText(rec);
        if (!isNumber(rec)) {
          showMessage(UIResources.getString("IRAlertNonNumeric"));
          return;
        }
        filterStr.append("NR:").append(graph_records.getText()).append('~');
        updateGlobalFilters(filterStr.toString());
        // The window is closed only after the filters have been handed to the script method.
        removeGlobalFiltersObj();
      } else if (source == cmdCancel) {
        removeGlobalFiltersObj();
      } else if (source == cmdHelp) {
        Object[] args = {"RP_GlobalFilters.htm"};
        IRToolBar.invokeJScriptMethod(args, "showHelp");
      } else if (source == cmdAdd) {
        String ip = clientIP.getText().trim();
        if (isValidText(ip)) {
          if (isAlreadyExists(ip)) {
            model.addElement(ip);
            clientIP.setText("");
          }
        } else {
          showMessage(UIResources.getString("IRAlertName2Add"));
        }
      } else if (source == client_check) {
        // The checkbox switches all client IP controls together. The range fields always go back
        // to read-only until rb_Range is chosen again.
        rb_IPName.setEnabled(client_check.isSelected());
        rb_Range.setEnabled(client_check.isSelected());
        clientIP.setEditable(client_check.isSelected());
        cmdAdd.setEnabled(client_check.isSelected());
        cmdDelete.setEnabled(client_check.isSelected());
        ipList.setEnabled(client_check.isSelected());
        rangeFrom.setEditable(false);
        rangeTo.setEditable(false);
      } else if (source == rb_Range) {
        // Selecting Range swaps input from the list controls to the range fields; the rb_IPName
        // branch below does the reverse.
        clientIP.setEditable(!rb_Range.isSelected());
        cmdAdd.setEnabled(!rb_Range.isSelected());
        cmdDelete.setEnabled(!rb_Range.isSelected());
        ipList.setEnabled(!rb_Range.isSelected());
        rangeFrom.setEditable(rb_Range.isSelected());
        rangeTo.setEditable(rb_Range.isSelected());
      } else if (source == rb_IPName) {
        clientIP.setEditable(rb_IPName.isSelected());
        cmdAdd.setEnabled(rb_IPName.isSelected());
        cmdDelete.setEnabled(rb_IPName.isSelected());
        ipList.setEnabled(rb_IPName.isSelected());
        rangeFrom.setEditable(!rb_IPName.isSelected());
        rangeTo.setEditable(!rb_IPName.isSelected());
      } else if (source == cmdDelete) {
        if (ipList.isSelectionEmpty()) {
          showMessage(UIResources.getString("IRSelectMsg"));
        } else {
          // removeElement drops the first equal entry; Add prevents duplicates, so that is the
          // only copy.
          model.removeElement(ipList.getSelectedValue());
        }
      }
    }
   
    /**
     * Disposes the frame and then tells the IRToolBar singleton to drop this window. Title-bar
     * close, Cancel and a successful OK all end here.
     */
    final void removeGlobalFiltersObj() {
      super.dispose();
      IRToolBar.getInstance().removeGlobalFiltersObj();
    }
}
