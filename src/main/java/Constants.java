/*
 * Gathers the fixed strings, numbers and colours that a Swing-style client shares: window and tab
 * titles, icon and image file names, table column headers, lookup keys, server file paths, status
 * and licence codes, separator characters, messages and theme colours. Every field is an interface
 * constant, so it is implicitly public, static and final, and the repeated "final static" adds
 * nothing. Several arrays are flat lists of label and file-name pairs, and some labels must match
 * other constants exactly, padding spaces included. All values, the Color objects among them, are
 * created once when the interface is initialised.
 */
import java.awt.Color;
import java.util.ArrayList;

/**
 * Declares no methods, so a class can implement it just to use the names unqualified, or any class
 * can write Constants.NAME.
 */
public interface Constants {

	final static int MAX_CONNECT_FAILURES_ALLOWED 	= 	10;
	final static String EVENT_MANAGER 	= 	"Event Viewer"; 
	final static String ALERT_MANAGER 	= 	"Alerts";
	final static String DEV_GRP_MANAGER = 	"Devices/Hosts";
	final static String PROFILE_MANAGER = 	"Profiles";
	final static String FORENSIC_MANAGER = 	"Forensics";
	final static String LICENSE_MANAGER = 	"License Manager";
	/**
	 * The two leading and two trailing spaces are part of the value; the same padded text is a
	 * label in toolBarMetaData, so editing one without the other breaks any exact-string match
	 * between them.
	 */
	final static String USER_MANAGER	= 	"  User Manager  ";
	final static String TOPOLOGY_MANAGER = 	"Topology";
	final static String DEVICE_MANAGER = 	"Device Manager";
	final static String GROUP_MANAGER = 	"GroupManager";
	final static String Host_MANAGER = 	"Host Manager";
	/**
	 * Icon constants hold bare file names with no folder; IMAGES_PATH and IMG_PATH further down
	 * hold the relative folder "../images/".
	 */
	final static String ICO_EVENT_MGR 	= 	"EventManager_icon.gif";
	final static String ICO_PROFILE_MGR = 	"ProfileManager_icon.gif";
	final static String ICO_FORENSIC_MGR = 	"Forensic_icon.gif";
	final static String ICO_ALERT_MGR 	= 	"AlertManager_icon.gif";
	final static String ICO_DEV_GRPS_MGR = 	"DeviceGroupManager_icon.gif";
	final static String ICO_POLICY_MANAGER = "policy_manager.gif";
	final static String ICO_TEST_WMI = "Collectivity.gif";
	final static String ICO_DEV_MGR = "firewall_icon_enabled.gif";	
	final static String ICO_HOST_MGR = "DeviceManager_icon.gif";
	final static String ICO_TOPOLOGY_MGR = "topology_icon.gif";
	final static String ICO_GRPS_MGR = "group_icon.gif";
	final static String ICO_FILTERS = "IRFilters.gif";
	final static String ICO_HELP = "help_trans.gif";
	final static String ICO_REFRESH = "refresh_icon.gif";
	final static String ICO_ZOOM = "zoompercent.gif";
	final static String ICO_EIQ_LOGO = "pdtIcon.gif";
	final static String ICO_LIST = "List_icon.gif";
	final static String ICO_SNAP = "Snap_icon.gif";
	final static String ICO_ADDDEVICE = "add_device_icon.gif";
	final static String ICO_EDITSYSLOG = "edit_syslog_icon.gif";
	final static String ICO_DELETEDEVICE = "delete_device_icon.gif";
	final static String ICO_CONFIGUREDEVICE = "configure_newdevice_icon.gif";
	final static String ICO_PRINTER = "printer.gif";	
	final static String ICO_ADDRULE = "addrule_icon.gif";
	final static String ICO_EDITRULE = "editrule_icon.gif";
	final static String ICO_COPYRULE = "copyrule_icon.gif";
	final static String ICO_DELETERULE = "deleterule_icon.gif";
	final static String ICO_DELETEFILTER = "deletefilter_icon.gif";
	final static String ICO_MOVERIGHT = "right_icon.gif";
	final static String ICO_MOVELEFT = "left_icon.gif";
	final static String ICO_MOVEUP = "up_icon.gif";
	final static String ICO_MOVEDOWN = "down_icon.gif";
	final static String ICO_NEW_ACTION = "plus-icon.gif";
	final static String ICO_EMPTY = "empty.gif";
	final static String ICO_EDITMON = "edit_icon_on.gif";
	/**
	 * These two names use the digit zero after "IC", not the letter O, so references must copy
	 * that spelling.
	 */
	final static String IC0_MANAGE_VIEWS = "manageviews.gif";
	final static String IC0_EXPORT_REPORT = "exportReport.gif";
	final static String ICO_GLOBAL_FILTER = "globlefilters.gif";
	final static String ICO_SAVE_AS_DEFAULT = "SaveAsMyDefault.gif";
	final static String ICO_RESTORE_DEFAULT = "restoredefault.gif";
	final static String ICO_SAVEAS  = "SaveAs.gif";
	
	final static String MON_TOP_BANNER = "Monitoring-Topbg.JPG";
	final static String TOPOLOGY_TOP_BANNER	 =	"Topology-Topbg.JPG";
	
	/**
	 * A flat array of pairs: even indexes hold a toolbar label and the next odd index holds its
	 * image file, giving seven pairs in fourteen entries. Inserting or removing a single entry
	 * shifts every later label onto an image slot, so entries must be edited two at a time. Labels
	 * keep their padding spaces, which make them unequal to unpadded text such as LBL_OPTIONS.
	 */
	final static String[] toolBarMetaData = {
								"        Options    ", "Options_Np1.gif",
								"      Assets    ", "Assetviewer_Np1.gif",
								"      AppStatus   ", "Appstatus_Np1.gif",
								"  User Manager  ", "UserManager_Np1.gif",
								"License Manager", "Licensing_Np1.gif",
								"      Reporting   ", "InstantReports_Np1.gif",
								"      Monitoring  ", "monitors_Np1.gif"};
	
	final static String HELP 			= 	"Help";
	final static String REFRESH 		= 	"Refresh";
	final static String EIQNETWORKS 	= 	"Examplecorp";
	final static String CMD_OK 			= 	"OK";
	final static String CMD_CANCEL 		= 	"Cancel";
	final static String CMD_CLOSE 		= 	"Close";
	final static String CMD_ADD 		= 	"Add";
	final static String CMD_NEW 		= 	"New";
	final static String CMD_EDIT 		= 	"Edit";
	final static String CMD_COPY 		= 	"Copy";
	final static String CMD_DELETE 		= 	"Delete";
	final static String CMD_SAVE 		= 	"Save";
	final static String CMD_NEXT 		= 	"Next";
	final static String CMD_PREVIOUS	= 	"Previous";
	final static String CMD_CLEAR 		= 	"Clear";
	final static String CMD_SUBMIT 		= 	"Submit";
	final static String CMD_FINISH 		= 	"Finish";
	/**
	 * Button captions made of symbols rather than words; they are plain text, so they take no
	 * icon.
	 */
	final static String CMD_FORWARD		= 	">>";  
	final static String CMD_BACKWARD	= 	"<<";
	final static String CMD_SET_AS_DEFAULT  = "Set As My Default";
	final static String CMD_RESTORE_DEFAULT = "Restore Default";
	
	final static String  POLICY_MANAGER = "Policy Manager";
	
	/**
	 * Lookup key names, mostly lowercase and hyphenated; they only match as exact strings, so
	 * renaming one stops it from finding data stored under the old spelling.
	 */
	final static String UI_CLIENT_APPLET	= "ui-client";
	final static String MONITORING_APPLET	= "monitoring";
	final static String URL_PREFIX_KEY		= "url-prefix";
	final static String MONITORS_COUNT_KEY	= "num-monitors";
	final static String MONITOR_ID_KEY		= "monitor-id";
	final static String MONITORS_LIST		= "monitors-list";
	final static String COLUMNS_KEY			= "columns";
	final static String USER_ID_KEY			= "user-id";
	final static String USER_ROLE_KEY		= "user-role";
	final static String NSA_PORT_KEY 		= "nsa-port";
	final static String MONITORING_PORT_KEY	= "monitoring-port";
	final static String FILTERS_KEY			= "filters";
	final static String PRIORITIES_KEY		= "priorities";
	final static String REFRESH_RATE_KEY	= "refresh-rate";
	/**
	 * Unlike its hyphenated neighbours this key is camel case.
	 */
	final static String USER_DIR_KEY		= "userFolder";
  final static String TUNNELING_KEY 			= "tunneling";
  
  /**
   * SERVERTYPE names a setting whose word values follow; the numeric codes below are Strings
   * holding digits, not ints, so they must be compared with equals rather than ==.
   */
  final static String SERVERTYPE 			= "serverType";
  final static String SER_REGIONAL 			= "Regional";
  final static String SER_CENTRAL 			= "Central";
  final static String SER_STANDALONE 		= "Standalone";

	final static String STANDALONE_NSA = "0";
	final static String CENTRAL_NSA = "1";
	final static String RGNL_NSA = "2";
	
	final static String NSA_ROLE_ADMIN = "Administrator";
	final static String NSA_ROLE_REPORTER = "Reporter";
	final static String NSA_ROLE_NORMAL = "User";
	final static String NORMAL_USR_NO_DM = "Normal users cannot manage groups/devices. Please contact your administrator.";
	final static String REPORTING_USER = "Guest";
	final static String SHOW_TOOL_BAR = "show-toolbar";
	
	final static String STR_LOCATION	= "Location";
		
	final static String ARCHIVE 		= 	"Archive";
	final static String ALERT_NAME = "Alert Name";
	final static String ALERT_DESC = "Alert Description";

	/**
	 * Eight column titles for the alerts table; the second and third reuse ALERT_NAME and
	 * ALERT_DESC, so renaming those constants renames the columns too.
	 */
	final static String[] ALERT_HEADERS = { 
										"Sl.No", 
										ALERT_NAME, 
										ALERT_DESC,
										"Alert Notification", 
										"Unacknowledged Events",
										"Last Triggered Time",
										"Last Archive", 
										"Enable/Disable" }; 									
	
	/**
	 * This text differs from NOT_YET_TRIGGERED ("Not yet Triggered"), so code testing for one
	 * wording will not match the other.
	 */
	final static String	TRIGGER				= "Yet to be Triggered";
	final static String NOTIFY_ON_SCREEN	= "On Screen";
	final static String NEW_ALERTS_FILE = "newalerts.ext";
	
	final static String DESCRIPTION = "All devices under ";
	
	final static String LBL_NEW_ALERT 	= 	"New Alert";
	final static String LBL_COPY_ALERT 	= 	"Copy Alert";
	final static String LBL_EDIT_ALERT 	= 	"Edit Alert";
	final static String LBL_DEL_ALERT 	= 	"Delete Alert";
	final static String ICO_NEW_ALERT 	= 	"ConfigureAlert_on.gif";
	final static String ICO_EDIT_ALERT 	= 	"EditAlert_on.gif";
	final static String ICO_COPY_ALERT 	= 	"CopyAlert_on.gif";
	final static String ICO_DEL_ALERT 	= 	"deleteAlert_on.gif";

	final static String NO_RECENT_EVENTS 	= 	"No Data";
	
	
	/**
	 *	AppStatus Constants
	 */
	 
	 
	//Priority constants
	
	final static String[] EVENT_PRIORITIES = { "Emergency", "Alert",
			"Critical", "Error", "Warning", "Notice", "Info", "Debug" };
			
	/**
	 * Name and icon pairs, eight of them, parallel in order to EVENT_PRIORITIES (index 0
	 * "Emergency" through 7 "Debug"). The fifth key is "Warn", not the "Warning" used in
	 * EVENT_PRIORITIES, so a lookup keyed by a priority name must use this exact text to find the
	 * warning icon.
	 */
	final static String[] eventSeverityImages = { "Emergency","Emergency_icon.gif",
											  "Alert","Alert_icon.gif",
											  "Critical","Critical_icon.gif",
											  "Error","Error_icon.gif",
											  "Warn","Warning_icon.gif",
											  "Notice","notice_icon.gif",
											  "Info","info_icon.gif",
											  "Debug","debug_icon.gif"};

	/**
	 * Display labels only; each ends in " Secs", so turning one into a number means stripping that
	 * suffix first.
	 */
	final static String[] refreshTimes = { "5 Secs","10 Secs","15 Secs","20 Secs",
									 "25 Secs","30 Secs","45 Secs","60 Secs"};

	
	/**
	 *	ProfileManager Constants
	 */
	
	final static String[] profileHeaders ={ "Sl No.", "Profile Name", "Report Last Generated","Reports","Type"};  			
	/**
	 * File names ending in ".ext"; the constant name PRORILE_REPORT_EXT must be referenced with
	 * that spelling.
	 */
	final static String PROFILE_EXT_FILE = "profiles.ext";
	final static String PRORILE_REPORT_EXT = "profilereport.ext";
	final static String REPORTS_EXT = "reports.ext";
	
	//profile dialog actions
	final static String LBL_NEW_PROFILE 	= 	"New Profile";
	final static String LBL_COPY_PROFILE 	= 	"Copy Profile";
	final static String LBL_EDIT_PROFILE 	= 	"Edit Profile";
	final static String LBL_DEL_PROFILE 	= 	"Delete Profile";
	/**
	 * The word "All" stands for a selection of every device, so an actual device literally named
	 * All would be indistinguishable from it.
	 */
	final static String SELECTED_ALL_DEVICES = "All";

	final static String ICO_NEW_PROFILE 	= 	"newProfile_on.gif";
	final static String ICO_EDIT_PROFILE 	= 	"editProfile_on.gif";
	final static String ICO_COPY_PROFILE 	= 	"copyProfile_on.gif";
	final static String ICO_DEL_PROFILE 	= 	"deleteProfile_on.gif";

	/**
	 *	Forensic Constants
	 */
	 
	//Forensic headers	

	final static String[] forensicHeaders ={ "Sl No.", "Search Name", "Report Generated","Archive","Generate Report"};			
	/**
	 * Seven row labels for the search details view, paired with the two headers in
	 * forensicDescriptionheaders.
	 */
	final static String[] forensicDetails = { "Details of", "Search Description", "Archive Source Path", "Archive Location", "Devices/Hosts",
	 								   "Date & Time", "Filter(s) Selected"};
	final static String[] forensicDescriptionheaders = { "Field", "Value"};
	
	final static String SEVERITY_COL = "Severity";
	/**
	 * Every entry carries a trailing comma, so joining them yields a comma-separated list whose
	 * last item still ends in a comma; strip it before splitting or displaying.
	 */
	final static String[] FILTERS = { "Source IP,", "Destination IP,",
			"Source Port,", "Destination Port,", "Rule,", "Protocol,",
			"Event ID,", "Event Name,", "Expression,", "Severity," };

	//Types of Reports
	final static String HTML_REPORT = "HTML Report";
	final static String WORD_REPORT = "MS-Word Report";
	final static String TEXT_REPORT = "Text Report";
	final static String EXCEL_REPORT= "MS-Excel Report";
	final static String PDF_REPORT = "PDF Report";
	final static String MHTML_REPORT = "MHTML Report";
	
	//report Icons
	final static String IMG_WORD_REP = "word_normal.gif";
	final static String IMG_HTML_REP = "html_normal.gif";
	final static String IMG_EXCEL_REP = "excel_normal.gif";
	final static String IMG_TEXT_REP = "text_normal.gif";
	final static String IMG_PDF_REP = "pdf_normal.gif";
	final static String IMG_MHTML_REP = "mhtml_normal.gif";
	/**
	 * A short format tag, distinct from the longer PDF_REPORT label "PDF Report".
	 */
	final static String PDF_REPORT_FORENSIC = "PDF";
	
	//Forensic Messages
	final static String COMPLETE_REPORT	= "Complete Report";
	final static String SEARCH_EXT_FILE	= "search.ext";

	//Forensic dialog actions
	final static String LBL_NEW_SEARCH_DEVICES	= 	"New Search (Device)";
	final static String LBL_NEW_SEARCH_HOSTS	= 	"New Search (Host)";
	final static String LBL_DEVICE	= 	"Device";
	final static String LBL_DEVICETYPE	= 	"Device Type";
	final static String LBL_HOST	= 	"Host";
	final static String LBL_COPY_SEARCH 	= 	"Copy Search";
	final static String LBL_EDIT_SEARCH 	= 	"Edit Search";
	final static String LBL_DEL_SEARCH 	= 	"Delete Search";
	final static String LBL_OPTIONS = "Options";

	final static String ICO_NEW_SEARCH 	= 	"newsearch_on.gif";
	final static String ICO_EDIT_SEARCH 	= 	"editsearch_on.gif";
	final static String ICO_COPY_SEARCH 	= 	"copysearch_on.gif";
	final static String ICO_DEL_SEARCH 	= 	"deletesearch_on.gif";	
	
	/**
	 *	DeviceGroupManager Constants
	 */

	final static String SUB_DEVICE_INDICATOR = "\\";

	/**
	 * Nine column titles; "Device Id" and "Device ID" differ only in case, so a case-insensitive
	 * lookup would treat them as one column.
	 */
	final static String[] GROUPS_TABLE_COLS = { "Device Id", "Status", "Type", "Location", "Internal IP", "Host Name", "External IP" ,"Device ID" ,"Groups"};

	/**
	 * Ten column titles each for the device and host tables; the first six columns have matching
	 * meanings in both arrays, so one index can address the same column in either.
	 */
	final static String[] DEVICE_TABLE_COLS = { "Device", "Type", "Location", "License", "Monitoring", "Groups", "Policy", "Internal IP", "External IP","Device ID"};
	final static String[] HOST_TABLE_COLS = { "Host", "Type", "Location", "License", "Monitoring", "Groups", "Policy", "Name", "IP", "User"};
	
	/**
	 * Server-relative request paths: the name query parameter selects which file the script
	 * returns, and they need the server's base address in front of them.
	 */
	final static String GROUPS_XML_URL = "/cgi-bin/file.cgi?name=groups.xml";
	final static String DEVICES_XML_URL = "/cgi-bin/file.cgi?name=devices.xml";
	final static String HOSTS_XML_URL = "/cgi-bin/file.cgi?name=hosts.xml";
 	final static String TUNNELING_EXT = "/cgi-bin/file.cgi?name=tunneling.ext";  

	/**
	 * Server-relative path of a script taking posted requests; like the paths above it needs a
	 * host prefix.
	 */
	final static String eIQPOST_PROXY_CGI = "/cgi-bin/eIQPostProxy.cgi";

	/**
	 * Short element and attribute names; they are matched as exact, case-sensitive strings, so
	 * "Dev" and "Devices" are distinct keys.
	 */
	final static String RGNL_SVRS				= "RegionalServers";
	final static String RGNL_SVR_NODE			= "Regional";
	final static String GROUP_NODE				= "Group";
	final static String DEVICES_NODE			= "Devices";
	final static String DEVICE_NODE				= "Dev";
	final static String HOST_NODE				= "Host";
	final static String HOSTS_NODE				= "Hosts";
	final static String UNCONFIGURED_NODE		= "Unconfigured Devices";
	final static String ATTRIB_IP				= "ip";
	final static String ATTRIB_PORT				= "port";
	final static String ATTRIB_STATUS			= "Status";
	final static String ATTRIB_MONSTATUS	  = "mon";
	final static String ATTRIB_NAME				= "name";

	final static String DEVICE_GROUPS	= "Groups";

	final static String ATTRIB_IMP				= "imp";
	final static String ATTRIB_IMP_FAC	  = "impfac";
	final static String ATTRIB_SEV_FAC    =  "sevfac";
	final static String ATTRIB_USER				= "user";
	final static String ATTRIB_POLICY				= "policy";
  /**
   * "bii" and "pwd" are attribute names only; no values are stored here.
   */
  final static String ATTRIB_BII      = "bii";
  final static String ATTRIB_PASSWD   = "pwd";
  final static String SYSLOG_SERVER       =  "Syslog";
  final static String VIRTUAL_DEVICE      =  "VDev";
	final static String DEVICE_TYPE_WINDOWS = "WINDOWS";
	final static String DEVICE_TYPE_UNIX    = "UNIX";


	final static String ATTRIB_TYPE				= "type";
	final static String ATTRIB_LOCATION		= "loc";
	final static String ATTRIB_LICENSE		= "lic";
	final static String ATTRIB_GROUPS  	  = "grps";
	final static String ATTRIB_INTIP		  = "int";
	final static String ATTRIB_EXTIP	      = "ext";
	final static String ATTRIB_DEVID      = "Id";
	final static String ATTRIB_UNIQ_DEVID = "uId";
	/**
	 * Several of the following texts are parts meant for joining: SNMP_TRAP "-Trap" is the tail of
	 * SNMPTRAP "SNMP-Trap".
	 */
	final static String NONE_TEXT = "NONE";
	final static String E_MAIL = "E-Mail";
	final static String SNMPTRAP     = "SNMP-Trap";
	final static String SNMP_TRAP = "-Trap";

	/**
	 * Relative folder ending in a slash, so a file name appended directly gives a complete
	 * relative path; IMG_PATH below holds the same text.
	 */
	final static String IMAGES_PATH 	= 	"../images/";
  final static String IMG_MON_ENABLED 		= "upimg.gif";
  final static String IMG_MON_DISABLED 	= 	"downimg.gif";

	final static String IMG_RGNL_SVR = "yellow.gif";
	final static String IMG_GRP = "group_icon.gif";
	final static String IMG_DEVICEGROUP = "group_icon.gif";
	final static String IMG_SERVER = "DeviceUp_icon.gif";
	final static String IMG_SERVER_DOWN = "DeviceDown_icon.gif";
	final static String IMG_DEVICE = "firewall_icon_enabled.gif";
	final static String IMG_DEVICE_DOWN = "firewall_icon_emergency.gif";
	final static String IMG_HOST = "host_up.gif";
	final static String IMG_HOST_DOWN = "host_dn.gif";
  final static String IMG_VIRTUALDEVICE = "side-icon.gif";

	/**
	 * "ON" and "OFF" are text statuses, distinct from the "0" and "1" codes in STATUS_OFF and
	 * STATUS_ON further down.
	 */
	final static String STATUS_ENABLED 	= 	"ON";
	final static String STATUS_DISABLED = 	"OFF";
  /**
   * The padding spaces belong to the value; equality checks against unpadded "NONE" or NONE_TEXT
   * fail.
   */
  final static String STATUS_NOT_CONFIGURED = "        NONE        ";

	final static String UNKNOWN_DEVICE = "UnknownDeviceId";
 	final static String UNKNOWN_HOST = "UnknownHostId";

	/**
	 * STR_ENABLED is lowercase "enabled", so it does not equal STATUS_ENABLED "ON" or any
	 * capitalised form.
	 */
	final static String STR_ENABLED 	= "enabled";	
	final static String NOT_YET_TRIGGERED = "Not yet Triggered";
	final static String STR_CLEARED = "Cleared";
	final static String RECENT_ALERT_CLEARED = "Recent alert cleared";
	final static String NO_NEW_DEVICE = "There are no new Devices to configure.";
	final static String NO_NEW_HOST = "There are no new Hosts to configure.";
	/**
	 * EMPTY_STRING is the zero-length string, for comparisons and defaults.
	 */
	final static String EMPTY_STRING = "";
	final static String[] EMPTY_STR_ARRAY = new String[] {};
	/**
	 * final fixes only the reference, and this raw ArrayList is one instance seen by every user,
	 * so adding to it changes it for all readers; the zero is only an initial capacity.
	 */
	final static  ArrayList EMPTY_ARRAY_LIST = new ArrayList( 0 );
	/**
	 * Ends with a space so the item name can be appended directly, as with DESCRIPTION and
	 * SPECIAL_CHARS_NOTALLOWED.
	 */
	final static String CONFIRM_DELETION = "Are you sure you want to delete ";

	final static String NOT_APPLICABLE	= "N/A";
	final static String STATUS_OFF		= "0";
	final static String STATUS_ON		= "1";
	/**
	 * Holds eight space characters, not tab characters.
	 */
	final static String TWO_TAB_CHARS	= "        ";
	final static String COLON_CHAR		= ":";
	final static String HYPHEN_CHAR		= "-";
	final static String TILDE_CHAR		= "~";
	/**
	 * Two TILDE_CHAR characters in a row.
	 */
	final static String EMPTY_TOKEN		= "~~";
	final static String COMMA_CHAR		= ",";
	final static String DOT_CHAR			= ".";
	/**
	 * These four are char, not String, so they suit charAt and indexOf(char) comparisons, and
	 * concatenating one onto a String appends the character.
	 */
	final static char PIPE_CHAR		= '|';       
	final static char CMD_TOKEN_SEPERATOR		= '&';
	final static char SLASH_CHAR		= '/';

	final static String CURLY_BRACE_OPEN	= "{";
	final static String CURLY_BRACE_CLOSE	= "}";
	final static String SQUARE_BRACE_OPEN	= "[";
	final static String SQUARE_BRACE_CLOSE	= "]";
	final static String ROUND_BRACE_OPEN	= "(";
	final static String ROUND_BRACE_CLOSE	= ")";
	final static String LESSTHAN_CHAR		= "<";
	final static char	CAP_CHAR         = '^';
	final static String GREATERTHAN_CHAR	= ">";
	final static String AMPERSAND_CHAR	  = "&";
	final static String EQUALITY_CHAR		= "=";
 	final static String NEW_LINE_CHAR		= "\n";
	final static String NEGATE_CHAR			= "!";
	final static String HASH_CHAR			= "#";

	/**
	 * Integer port numbers kept beside the NSA_PORT_KEY and MONITORING_PORT_KEY names declared
	 * earlier.
	 */
	final static int MONITORING_SVR_PORT		= 10626;
	final static int NSA_PORT			= 10616;
  final static int REFRESH_INTERVAL      = 60000;

	final static String IMG_ENABLED 		= 	"upimg.gif";	
	final static String IMG_DISABLED 	= 	"downimg.gif";
	final static String IMG_PATH 	= 	"../images/";
	/**
	 * Ends in "userprofiles/", so a file name appended directly forms the full server-relative
	 * request path.
	 */
	final static String USER_PROFILES_DIR = "/cgi-bin/file.cgi?name=userprofiles/";
	final static String MONITORS_EXT 	= 	"monitors.ext";
   final static String DASHBOARDSETTINGS_EXT 	= 	"dashBoardSettings.ext";
      
	/**
	 * Licence codes are Strings holding numbers, each followed by its display text; STR_DAYS_LEFT
	 * begins with a space so it can follow a day count directly.
	 */
	final static String LIC_EXPIRED		= "0";
	final static String STR_LIC_EXPIRED	= "Expired";
	final static String LIC_PERMANENT	= "-1";
	final static String STR_LIC_PERMANENT = "Permanent";
	final static String LIC_UNLICENSED	= "-2";
	final static String STR_LIC_UNLICENSED= "No";
	final static String STR_DAYS_LEFT	= " Days Left";
	final static String DISPLAY_USER_LOGGED_OUT = "User has wished to logout";
	final static String DISPLAY_MONITORING_DOWN = "Could not connect to monitoring server. Check if the server is running. You will need to relogin to start fetching monitoring data";	
	final static String LOCATION_FIELD_EMPTY = "Location field cannot be empty.";
	/**
	 * The 60 appears only inside this message text; no numeric limit constant is declared here.
	 */
	final static String LOCATION_EXCEEDS_LIMIT = "Location field exceeds 60 characters.";
	final static String SPECIAL_CHARS_NOTALLOWED = "Use of Special characters is not allowed for ";
	/**
	 * Each character in this string is disallowed in a location; the escapes put exactly one
	 * backslash and one double quote into the set.
	 */
	final static String INVALID_CHART_FORLOCATION = "&#>+@()=\\,/:-<|;[]~'%^*!$\"";
	/**
	 * Disallowed whole location words, all lowercase.
	 */
	final static String[] INVALID_STR_LOCATION = new String[] {"regionalservers","regional","syslog","host","vdev","dev","virtualdevice"};
				
	/**
	 * Contains HTML character entities, which show as raw text in a component that does not render
	 * HTML; the second constant wraps the same text in html tags, which Swing labels render as
	 * HTML.
	 */
	final static String COPYRIGHT	   		= "Copyright&#169 2001-2005 Examplecorp&#8482;, Inc. All rights reserved."; 
	final static String COPYRIGHT_HTML_TEXT	   		= "<html><body>Copyright&#169 2001-2005 Examplecorp&#8482;, Inc. All rights reserved.</body></html>"; 
	/**
	 * Color.decode parses the hex string with its "0x" prefix; a malformed value would throw
	 * NumberFormatException while the interface is initialised.
	 */
	final static Color CMD_BAR_BGCLR		= Color.decode("0xEEF2FB");		
	/**
	 * Colours given as red, green and blue components, each from 0 to 255.
	 */
	final static Color TOOLBAR_BGCLR 				= new Color( 116,162,221);
	final static Color ESA_THEME_COLOR   = new Color( 23, 70, 150 );
	
  final static String LBL_NSA         = "NSA";
  final static String LBL_CATEGORY    = "OEM_CATEGORY";

}
