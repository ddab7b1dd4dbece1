import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.UIManager;

import netscape.javascript.JSObject;

/**
 * This class is main class of IR Dashboards.
 * This class acts as bridge between java and JavaScript.
 *
 * <br>This class creates following command bar buttons:<dl>
 * <dt><b>Views List:</b></dt><dl>
 *     This is readonly combo, which shows all the saved views.
 *     Whenever user selects any view from list, this class calls the
 *     javascript function 'changeView' with the selected view.</dl>
 * <dt><b>Set as Default:</b></dt><dl>
 *     Whenever User clicks this button, selected view would be set as default.</dl>
 * <dt><b>Restore Default:</b></dt><dl>
 *     Whenever User clicks this button, 'Device Dashboards' view would be selected and set.</dl>
 * <dt><b>Manage Views:</b></dt><dl>
 *     This button opens <code>ManageIRViews</code> dialog.</dl>
 * </dl>
 */
public class IRToolBar extends JApplet implements ActionListener {
	/** This value is used for "Select View" item in Views List. */
	static final String SELECT_VIEW = UIResources.getString("IRItem0");
    /** This value is used for "Device Dashboard" item in Views List. */
    static final String DEVICE_DASHBOARDS = UIResources.getString("IRDevDashboards");
    /** This value is used for "Host Dashboards" item in Views List. */
    static final String HOST_DASHBOARDS = UIResources.getString("TitleHostDashboards");

    /** Name of the javascript method used for saving IR views. */
    static final String IR_VIEWS_CGI_METHOD = "saveIRViews";
    /** The applet parameter name used for user name. */
    static final String USER_NAME = "userName";

    // Default query ids of the predefined views
    private static final String DEVICE_QIDS_LIST = "100,51,610,603";
    private static final String HOST_QIDS_LIST = "10000,10081,10042,10043";

    /** The path of the external file that associates users and their allowed queries. */
    private static final String USER_FIREWALL_EXT_PATH =
        "/cgi-bin/file.cgi?name=userfirewalls.ext";

    private String userRole;
    private String user_Name;

	private IRViewsModel viewModel;
	/** The <code>JComboBox</code> implementation of Views List.
     *  @see #createPanel
     */
    public JComboBox cmbViews;
    // Command bar buttons
    JButton cmdManageViews;
    JButton cmdRestoreDefault;
    JButton cmdSetAsDefault;
    JButton cmdExportReports;
    JButton cmdGlobalFilters;

    // Dialog boxes (which shows up when respective buttons are clicked)
	ManageIRViews irViews = null;
    ExportReport exRep = null;
    GlobalFilters globalfilter = null;

	static IRToolBar instance;

  /**
   * Singleton instance.
   */
  public static IRToolBar getInstance(){
	  return instance;
  }

  /**
   * Creates command bar buttons, by reading IR views. To read resource 'ResourceBundle' language from parameter <br>
   * language=NSAENG etc.
   * @see #createToolBar
   */
	public void init() {
		// Only one applet instance is active at a time. A previous instance is stopped and
		// destroyed first, so its views model is emptied before the static reference moves to this
		// one.
		if( instance != null ){
			instance.stop();
			instance.destroy();
		}

		// Must be set before anything below runs, because invokeJScriptMethod and getInstance read
		// this static reference.
		instance = this;

		//Setting Java LookAndFeel...
        try {
            // If the system look and feel cannot be set, the default one stays and initialisation
            // continues.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
        }

        // Only NSACHN and NSAJAP switch the resource bundle; any other value, or no parameter,
        // keeps the default strings. This has to run before buildUI so that button and label texts
        // come from the chosen bundle.
        String lang = super.getParameter("language");
        if (lang != null) {
        	String basename = null;
        	lang = lang.trim();
        	if ("NSACHN".equalsIgnoreCase(lang)) {
        		basename = "chinese";
        	} else if ("NSAJAP".equalsIgnoreCase(lang)) {
        		basename = "japanese";
        	}
        	if (basename != null) {
        		UIResources.loadResources(basename);
        	}
        }

		// Order matters: the model is filled before the combo is built on it, and the default view
		// is selected only after cmbViews exists.
		viewModel = new IRViewsModel();
		readViews();

		buildUI();
		readIRdefView();
	}

	private JToolBar createToolBar() {
		// Command button info
    	String[] bttnInfo = {
    		UIResources.getString("ButtonManageViews"), "manageviews.gif",
    		UIResources.getString("ButtonRestore"), "restoredefault.gif",
    		UIResources.getString("ButtonSetDefault"), "SaveAsMyDefault.gif",
    		UIResources.getString("TitleExportReport"), "exportReport.gif"
    	};
    	// bttnInfo holds pairs: the even index is the label and the odd index is the icon file.
    	cmdManageViews     = CommonUtils.createButton(bttnInfo[1], bttnInfo[0], this);
    	cmdRestoreDefault  = CommonUtils.createButton(bttnInfo[3], bttnInfo[2], this);
    	cmdSetAsDefault    = CommonUtils.createButton(bttnInfo[5], bttnInfo[4], this);
    	cmdExportReports   = CommonUtils.createButton(bttnInfo[7], bttnInfo[6], this);

		JToolBar toolBar = new JToolBar("SAC");
		toolBar.setFloatable(false);

		toolBar.add(createPanel(UIResources.getString("IRViewsLab"), cmbViews));
		toolBar.add(cmdSetAsDefault);
		toolBar.add(cmdRestoreDefault);
		toolBar.add(cmdManageViews);
		toolBar.add(cmdExportReports);
		toolBar.setOpaque(false);

		userRole = getParameter( "user-role" );
		user_Name  = getParameter( USER_NAME );
    	// Global Filters is added only for roles other than Guest and User. For those two roles
    	// cmdGlobalFilters stays null, so actionPerformed never matches it.
    	if (!userRole.equals("Guest") && !userRole.equals("User") ) {
    		cmdGlobalFilters   = CommonUtils.createButton("globlefilters.gif", UIResources.getString("TitleGlobalFilter"), this);
			toolBar.add(cmdGlobalFilters);
     	}

		return toolBar;
	}

	private void buildUI() {
		cmbViews = new JComboBox( viewModel );
		// Install listeners
		cmbViews.addActionListener(this);

		// Layout all controls
		Container contentPane = getContentPane();
		contentPane.setLayout( new BorderLayout() );

		contentPane.add( createToolBar() );
		contentPane.setBackground( Constants.CMD_BAR_BGCLR );
	}

    /**
     * Calls Javascript method.
     *
     * @param args The parameters to pass to JS method.
     * @param method The JavaScript function name which is to be invoked.
     */
	public static void invokeJScriptMethod(Object[] args, String method) {
		// Returns silently when no applet has been initialised. A failing JavaScript call is only
		// printed, never rethrown to the caller.
		IRToolBar instance = getInstance();
		if( instance == null )
			return;

		try {
			JSObject win = JSObject.getWindow( instance );

			win.call( method, args );
		} catch( Exception ex ) {
			ex.printStackTrace();
		}
	}

	/**
	 * get user role..
	 */
	public String getUserRole() {
		return userRole;
	}
	
	public String getUserName() {
		return user_Name;
	}

	/**
	 * Reads all available views. Views are stored as config file.
	 * If config file does not exists or empty (size 0) then this method sets
	 * 'Device Dashboards' and 'Host Dashboards' views in combo box.
	 * Apart from this, it automatically adds 'Select View' item in views list.
	 */
	public void readViews(){
	    List viewsInfo = Collections.EMPTY_LIST;
	    boolean isNSAOemCategory = UIResources.getString("OEM_CATEGORY").trim().equalsIgnoreCase("NSA");

	    // 'Select View' is always the first entry and carries an empty query list.
	    viewModel.addView(SELECT_VIEW, Collections.EMPTY_LIST);

	    String userFolder = getParameter("userFolder");
	    String userId = userFolder.substring(userFolder.lastIndexOf("\\") + 1);
	    StringBuffer configFileNameBuf = new StringBuffer();
	    configFileNameBuf.append("/cgi-bin/file.cgi?name=userprofiles/").append(userId).
	                      append('/').append("IRViews.ext");

		String viewsListData = readConfigFile(configFileNameBuf.toString());
		if( viewsListData != null ) {
		    viewsInfo = CommonUtils.tokenizeCFGData(viewsListData, "\n");
		}

	    // A missing, unreadable or empty views file gives the built-in views. Host Dashboards is
	    // added only outside the NSA OEM category.
	    if (viewsInfo.isEmpty()) {
	    	setIRViews(DEVICE_DASHBOARDS, DEVICE_QIDS_LIST, "");
	    	if(!isNSAOemCategory) {
	    	    setIRViews(HOST_DASHBOARDS, HOST_QIDS_LIST, "");
	    	}
	    	return;
	    }

	    Iterator iter = viewsInfo.iterator();
	    String line, viewName, qids;
	    StringTokenizer st;
	    while (iter.hasNext()) {
            line = (String) iter.next();
            // Each line is "name~qid,qid,...". Lines with fewer than two tokens are skipped, and
            // tokens after the second are ignored. StringTokenizer merges repeated '~', so
            // "v~~1,2" still reads as name "v" and qids "1,2".
            if (line.indexOf("~") == -1) {
                continue;
            }
            st = new StringTokenizer(line, "~");
            if (st.countTokens() < 2) {
                continue;
            }
            viewName = st.nextToken().trim();
            qids = st.nextToken().trim();
            // A predefined view saved with blank qids, for example "name~ ", falls back to its
            // default query list.
            if (DEVICE_DASHBOARDS.equals(viewName)) {
                if (qids.trim().length() == 0) {
                    qids = DEVICE_QIDS_LIST;
                }
            } else if (HOST_DASHBOARDS.equals(viewName)) {
                if (qids.trim().length() == 0) {
                    qids = HOST_QIDS_LIST;
                }
            }
            // Under the NSA OEM category, a saved Host Dashboards line is dropped; every other
            // view is kept.
            if((isNSAOemCategory && !HOST_DASHBOARDS.equals(viewName)) || !isNSAOemCategory) {
                setIRViews(viewName, qids, configFileNameBuf.toString());
            }
        }
	}

	/**
	 * Adds each view in view model.
	 * Query IDs are validated here. If any qid is invalid (for example: non numeric)
	 * than an error message would be printed and the qid is skipped.
	 *
	 * @param viewName View Name
	 * @param qids view constituent list
	 * @param filename from where the IRView information has been read,
	 */
	private void setIRViews(String viewName, String qids, String filename) {
	    // Tokens are not trimmed, so "100, 51" yields 100 only, because " 51" fails
	    // Integer.valueOf and is logged and skipped. "100,x,51" yields [100, 51]. The filename is
	    // used only in that log line.
	    StringTokenizer st = new StringTokenizer(qids, ",");
	    List qidList = new ArrayList(st.countTokens());
	    String qid;
        while (st.hasMoreTokens()) {
            qid = st.nextToken();
            try {
            	qidList.add(Integer.valueOf(qid));
            } catch (NumberFormatException nfe) {
            	System.out.println(qid + ": invalid qid from " + filename);
            }
        }

	    viewModel.addView(viewName, qidList);
	}

	/**
	 * Reads IR default view name i.e. 'Device Dashboards' or 'Host Dashboards'
	 *
	 */
	private void readIRdefView(){
        String userFolder = getParameter("userFolder");
        String userId = userFolder.substring(userFolder.lastIndexOf("\\") + 1);
        StringBuffer configFileNameBuf = new StringBuffer();
        configFileNameBuf.append("/cgi-bin/file.cgi?name=userprofiles/").append(userId).
        				  append('/').append("IRDefView.ext");

        String defaultView = readConfigFile(configFileNameBuf.toString());
        // The lookup ignores case and surrounding spaces. Selecting here fires the combo's action
        // listener, which calls changeView for the selected view.
        cmbViews.setSelectedItem((defaultView != null && isViewExist(defaultView)) ? defaultView.trim() : DEVICE_DASHBOARDS);
	}

	private boolean isViewExist(String defaultViewName) {
	    defaultViewName = defaultViewName.trim();
	    // A copy of the names is returned, so iterating it is unaffected by later model changes.
	    Set views = viewModel.getViewNames();
	    String viewName;
	    for (Iterator it=views.iterator(); it.hasNext();) {
	        viewName = (String) it.next();
	        if (viewName.trim().equalsIgnoreCase(defaultViewName)) {
	            return true;
	        }
	    }

	    return false;
	}

    /**
     * Returns name of seleted view irrespective of whether it's a default or a custom view.
     *
     * @return name of the current active view
     */
	public String getSelectedView(){
		return (String)cmbViews.getSelectedItem();
    }

	/**
	 * Creates a panel and adds labelText and components to panel.
	 */
	private JPanel createPanel(String label, JComboBox comp) {
		JPanel p = new JPanel();
		p.setOpaque(false);
		p.add( CommonUtils.createBoldLabel(label) );
		p.add( comp );

		return p;
	}

  /**
   * Invoked when an action occurs. This is the listener for the IRToolBar.
   */
	public void actionPerformed(ActionEvent ae) {
		Object source = ae.getSource();
		String js_func = "setView";
        String sel_view = null;

		if (source == cmbViews) {
			if( null == viewModel )
				return;

			sel_view = (String)cmbViews.getSelectedItem();

			if (sel_view == null)
				return;

			boolean isSelectView = SELECT_VIEW.equals(sel_view);
			// 'Set as Default' is disabled while the 'Select View' placeholder is selected.
			cmdSetAsDefault.setEnabled( !isSelectView );

			if( isSelectView )
				return;

			// A view with no valid query ids is selected in the combo but never sent to
			// JavaScript.
			if( ((ArrayList)viewModel.getQueryIds( sel_view )).equals(Collections.EMPTY_LIST) )
				return;

			invokeJScriptMethod(new Object[] {sel_view}, "changeView");

		} else if (source == cmdManageViews) {
            String userFolder = getParameter("userFolder");

            // Each dialog is created once and then reused. A later click re-shows and un-minimises
            // it until the matching remove...Obj method clears the reference.
            if( irViews != null ) {
                irViews.setVisible(true);
				irViews.setExtendedState(Frame.NORMAL);
                return;
            }

            // Guests get the query list from the user firewall file. If validation fails, no
            // dialog is kept, so the next click reads the file again. Other roles pass an empty
            // list.
            if( "Guest".equals(userRole)) {
                List allowedQueries = getUserAllowedQueries();
                if (!validateAllowedQryList(allowedQueries))
                    return;

                irViews = new ManageIRViews(viewModel, userFolder, allowedQueries);
            } else {
                irViews = new ManageIRViews(viewModel, userFolder, Collections.EMPTY_LIST);
            }

		} else if (source == cmdRestoreDefault) {
            // Selecting first fires the combo listener and therefore changeView; setView is called
            // after it.
            cmbViews.setSelectedItem( DEVICE_DASHBOARDS );
			invokeJScriptMethod(new Object[] { DEVICE_DASHBOARDS }, js_func);

		} else if (source == cmdSetAsDefault) {
            sel_view = (String)cmbViews.getSelectedItem();

            if( SELECT_VIEW.equals(sel_view) )
    			return;

			// Default views are set through the JavaScript function "setView", not changeView.
			invokeJScriptMethod(new Object[] { sel_view }, js_func);

        } else if (source == cmdExportReports) {
            if( exRep != null ) {
                exRep.setVisible(true);
				exRep.setExtendedState(Frame.NORMAL);
                return;
            }

            // Guest user requesting  for Export Report Dialog box...
            // So we have to restrict users to export only those reports which he/she can view.
            if( "Guest".equals(userRole) ) {
                List allowedQueries = getUserAllowedQueries();

                if (!validateAllowedQryList(allowedQueries))
                    return;

                exRep = new ExportReport(allowedQueries);
            } else {
                exRep = new ExportReport(Collections.EMPTY_LIST);
            }
        } else if (source == cmdGlobalFilters) {
            // The user id is worked out the same way as in readViews.
            String userFolder = getParameter("userFolder");
            String userId = userFolder.substring(userFolder.lastIndexOf("\\") + 1);
            String serverType=getParameter("serverType");
          
            if( globalfilter != null ) {
            	globalfilter.setVisible(true);
            	globalfilter.setExtendedState(Frame.NORMAL);
                return;
            }
                        
                globalfilter = new GlobalFilters(userId,serverType);
           }
        
	}

    /**
     * Selects the given view in combo box, or 'Select View' if the given
     * view name is null or empty.
     *
     * @param viewName name of the view which is to be set in combo box.
     */
	public void setSelectView(String viewName){
		if( viewName != null && viewName.length() > 0)
			cmbViews.setSelectedItem( viewName );
		else
			cmbViews.setSelectedItem( SELECT_VIEW );
		// Nothing here checks that viewName is in the list.
		cmbViews.repaint();
    }

    /**
     * Reselects the given view name if it is the currently selected view.
     *
     * @param viewName name of the view whose's tab needs to be refershed
     */
	public void updateView(String viewName){
		// JComboBox fires an action event even when the same item is selected again. Re-selecting
		// the current view therefore calls changeView again and refreshes it.
		if(((String)cmbViews.getSelectedItem()).equals(viewName))
			cmbViews.setSelectedItem( viewName );
    }

    /**
     * To be invoked when the applet is terminated.
     * Calls <code>viewModel.cleanUp()</code>
     *
     * @see #viewModel
     */
	public void stop(){
		// Empties the shared views model; init calls this on a previous instance.
		viewModel.cleanUp();
	}

    /**
     * Removes views reference to mnaage IR views object.
     *
     */
	public void removeViewsObj(){
		irViews = null;
	}

   /**
    * Removes export reports reference to ExportReport object.
    *
    */
	public void removeExportReportObj(){
		exRep = null;
	}
	
	  /**
	    * Removes Global Filters reference to GlobalFilter object.
	    *
	    */
		public void removeGlobalFiltersObj(){
			globalfilter = null;
		}

  /**
   * Reads configuration file.
   *
   * @param fName path of configuration file.
   * @return <code>String</code> configuration details
   *
   */
    private String readConfigFile(String fName) {
		StringBuffer buff = null;
		try {
	        String normalizePath = CommonUtils.normalizeFilePath(fName);
	        ClassLoader cl = IRToolBar.class.getClassLoader();
			// The file is looked up through the class loader first, then once more with the
			// url-prefix parameter put in front of the path.
			InputStream in = cl.getResourceAsStream( normalizePath );
	        if( in == null ){
	            // try to find cgi-file with prefix
	            String prefix = super.getParameter("url-prefix");
	            if( prefix != null ){
	                prefix = prefix.trim();
	                if( !prefix.equals("") ){
	                    StringBuffer path = new StringBuffer();
	                    path.append(prefix).append(normalizePath);
	                    in = cl.getResourceAsStream( path.toString() );
	                }
	            }
	        }
	        if( in != null ) {
				int bytesRead = -1;
				// decoded once it is whole, so no character is split between blocks
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] b = new byte[512];
				// The bytes are decoded with the platform default charset. The method returns null
				// when the file is found in neither place or an IOException occurs.
				while( (bytesRead=in.read(b)) > 0 )
					bytes.write(b, 0, bytesRead);
				in.close();
				buff = new StringBuffer( bytes.toString() );
	        }
	    }catch( IOException e ){
	    	System.out.println("Failed to read cfg-data from " + fName);
	    	e.printStackTrace();
	    }

		return (buff != null) ? buff.toString() : null;
    }

  /**
   * Returns the queries allowed for the current user, read from the user
   * firewall file. The entry matching the current user name and role is used,
   * and its fourth field holds the allowed queries.
   *
   * @return List all allowed Queries
   */
  private List getUserAllowedQueries() {
    ArrayList allowed = new ArrayList(Collections.EMPTY_LIST);

    List ufwInfo = CommonUtils.getConfigDetails(USER_FIREWALL_EXT_PATH);
    if (ufwInfo.isEmpty())
        return allowed;

    String line = "", uid = "", role = "", queries = "";
    List entry;
    // A firewall line is "uid~role~...~queries". The first line matching both the user name and
    // the role wins; lines with fewer than four fields are skipped. If nothing matches, the list
    // stays empty and validation rejects it.
    for (Iterator it=ufwInfo.iterator(); it.hasNext();) {
        line = ((String)it.next()).trim();
        if (line.indexOf("~") ==  -1) {
            continue;
        }

        entry = CommonUtils.tokenizeCFGData(line, "~");
        if (entry.size() < 4) {
            continue;
        }

        uid = ((String)entry.get(0)).trim();
        role = ((String)entry.get(1)).trim();
        if (uid.equals(user_Name) && role.equals(userRole)) {
            queries = ((String)entry.get(3)).trim();
            break;
        }
    }

    if (!"".equals(queries) && (queries.length() > 0)) {
        allowed = (ArrayList)getAllowedQry(queries);
    }

    return allowed;
  }


  /**
   * Separates query ids dividing them with ',' and stores them into list.
   */
  private List getAllowedQry(String token) {
      ArrayList allowed = new  ArrayList(Collections.EMPTY_LIST);

	  // A single query must be bracketed, so "[Q7]" gives "Q7"; without both brackets the result
	  // is empty. A comma-separated value keeps each trimmed entry as written, brackets included,
	  // and drops blank entries.
	  if (token.indexOf(",") == -1) {
	     // Means only one query has been requested.
	     int start = token.indexOf("[");
	     int last = token.indexOf("]");
	     if ((start == -1) || (last == -1)) {
	     	return allowed;
	     }
	     allowed.add(token.substring(start+1, last));
	  } else {
	     // Means more number of queries requested...
	     List stkns = CommonUtils.tokenizeCFGData(token, ",");
	     for (Iterator it=stkns.iterator(); it.hasNext();) {
	         token = ((String) it.next()).trim();
	         if (token.length() > 0) {
	             allowed.add(token);
	         }
	     }
	  }

	  return allowed;
  }

  /**
   * Validates allowed queries. Following cases have been checked
   * <dl><dt>List is empty</dt><dd>This should not happen so just print in server's console</dd>
   * <dt>List has default queries</dt><dd>Default queries start with 'G_D',
   *     which means user does not have access to any queries.
   *     So just inform him in popup.</dd></dl>
   * @param allowed
   * @return true if validation success else false.
  */
  private boolean validateAllowedQryList(List allowed) {
     if (allowed.isEmpty()) {
         System.out.println("[IR] How come allowed queries is empty ?");
         return false;
     }

     // Only a single G_D entry means no access. G_D inside a longer list passes validation.
     if ((allowed.size() == 1)) {
         String qid = ((String)allowed.get(0)).trim();
         if (qid.indexOf("G_D") > -1) {
            JOptionPane.showMessageDialog(this, UIResources.getString("IR_DEFAULT_QUERIES"));
            return false;
         }
     }

     return true;
  }

}
