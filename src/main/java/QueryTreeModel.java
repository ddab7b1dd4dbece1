/*
 * Builds a Swing panel where the user picks report queries from a tree read from an XML resource,
 * and turns that selection into a list of query ids. getQueryTree parses the XML with JDOM, prunes
 * groups for the Guest role against the allowed id list, and wraps the element tree in a read-only
 * TreeModel whose cells are drawn by element name. The selection flows through getSelectedPaths or
 * performValidations into the shared arrayList, which keeps ids until cleanUp or a failed check
 * clears it. showView runs the other way, selecting and revealing the tree paths for given ids; it
 * and performValidations use the combo and tree that getQueryPanel creates, so that must run
 * first.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Text;
import org.jdom.input.SAXBuilder;

public class QueryTreeModel {

	private static final String QUERY_XML_PATH = "/cgi-bin/file.cgi?name=queryEnglish.xml";
	private static final String QUERY_LIST_NODE = UIResources.getString("query-list");
	private static final String QUERY_GROUP_NODE = UIResources.getString("query-group");
	private static final String QUERY_NODE = UIResources.getString("query");
	private static final String QUERY_ATTR_ID = UIResources.getString("id");
	private static final String IMG_PARENT_UP = "Instant_up.gif";
	private static final String IMG_PARENT_DOWN = "Instant_dn.gif";
	private static final String IMG_CHILD = "side-icon.gif";
	private static final String LBL_QUERIESCNT = UIResources.getString("LabNoOfQueries");
	private static final String UNDER_SCORE_CHAR = "_";
	public static final Font ft1 = new Font("SansSerif", Font.PLAIN, 12);
	JComboBox cmbQueryCnt;
	JTree queryTree;
	/**
	 * Collected query ids in the order they were reached, without duplicates; every selection
	 * method adds here and getArrayList hands out this same list.
	 */
	ArrayList arrayList = new ArrayList();
	/**
	 * Ids the Guest role may see; only the list constructor sets it, and getQueryTree and
	 * isAllowed read it.
	 */
	ArrayList allowedQryList;
	/**
	 * TreePaths matched by showView, rebuilt on each call that has ids.
	 */
	List pathList;

	public QueryTreeModel() {
	}

	public QueryTreeModel(List list) {
		this();
		// The list is cast to ArrayList, so callers must pass one.
		allowedQryList = (ArrayList) list;		
	}

	public JPanel getQueryPanel() {
		// Counts offered for how many queries must be picked; there is no 7 entry, so index 6
		// holds 8, which showView maps a count of 8 onto.
		String[] data = { " 1 ", " 2 ", " 3 ", " 4 ", " 5 ", " 6 ", " 8 " };

		cmbQueryCnt = new JComboBox(data);
		JPanel tmp1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel lblQueriesCnt = new JLabel(LBL_QUERIESCNT);
		lblQueriesCnt.setFont(ft1);
		tmp1.add(lblQueriesCnt);
		tmp1.add(cmbQueryCnt);

		JPanel tmpPnl = new JPanel(new BorderLayout());
		tmpPnl.add(tmp1, BorderLayout.NORTH);
		tmpPnl.add(getQueryTree());

		return tmpPnl;
	}

	public JScrollPane getQueryTree() {
		Element rootElement = getRootElement();
		
		// Pruning applies only to the Guest role with a non-empty allowed list; allowedQryList is
		// read here, so it must already be set for that role.
		if (rootElement != null && "Guest".equals(IRToolBar.getInstance().getUserRole().trim()) && (!allowedQryList.isEmpty())) {
			boolean changeTree = true;
			
			// A single "All" entry, trimmed and in any case, grants every query, so the tree is
			// left whole.
			if( (allowedQryList.size() == 1) && ("All".equalsIgnoreCase(((String) allowedQryList.get(0)).trim())) ) { 
				changeTree = false;
			}
			if(changeTree) {
				rootElement = allowedQueryIDs(rootElement);
			}			
		}
		
		// The model wraps the JDOM elements directly; a null root gives an empty tree, which
		// expandFirstLevel checks for.
		queryTree = new JTree(new CreateQueryTree(rootElement));
		queryTree.setCellRenderer(new QueryTreeCellRenderer());
		queryTree.setCellEditor(new QueryTreeCellEditor(new JTextField()));
		// One click toggles a group open or closed.
		queryTree.setToggleClickCount(1);
		expandFirstLevel();
		return new JScrollPane(queryTree);
	}

	private Element getRootElement() {
		Element rootElement = null;
		InputStream inputStream = null;
		try {
			// Loaded through the class loader; if no resource is found the stream is null and the
			// method returns null without logging.
			inputStream = QueryTreeModel.class.getClassLoader().getResourceAsStream(QUERY_XML_PATH);
			if (inputStream != null) {
				// Non-validating parse with external general and parameter entities switched off,
				// so entity references in the file are not fetched.
				SAXBuilder builder = new SAXBuilder(false);
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				Document doc = builder.build(inputStream);
				// The root is detached from its Document so it stands alone as the tree model's
				// root.
				rootElement = doc.detachRootElement();
			}
		} catch (IOException e) {
			System.out.println("Failed to read queryEnglish.xml");
			e.printStackTrace();
		} catch (JDOMException e) {
			System.out.println("Failed to build DOM queryEnglish.xml");
			e.printStackTrace();
		} finally {
			// Close errors are ignored; the parsed root, if any, is still returned.
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
			}
		}
		return rootElement;
	}

	private void expandFirstLevel() {
		if (queryTree.getModel().getRoot() == null)
			return;
		// Each direct child of the root is expanded so the second level shows when the tree opens.
		for (Element element : (List<Element>) ((Element) queryTree.getModel().getRoot()).getChildren()) {
			List pathFromRoot = CommonUtils.getPathFromRoot(element);
			TreePath path = new TreePath(pathFromRoot.toArray());
			if (path != null) {
				queryTree.expandPath(path);
			}
		}
	}

	private void collapseAll() {
		Element root = (Element) queryTree.getModel().getRoot();
		collapseChildren(root);
	}

	/**
	 * Depth-first: nested groups are collapsed before the group holding them, and query leaves go
	 * straight to collapseNode.
	 */
	private void collapseChildren(Element parent) {
		for (Element element : (List<Element>) parent.getChildren()) {
			if (QUERY_NODE.equals(element.getName())) {
				collapseNode(element);
			} else {
				collapseChildren(element);
				collapseNode(element);
			}
		}
	}

	private void collapseNode(Element element) {
		List pathFromRoot = CommonUtils.getPathFromRoot(element);
		TreePath path = new TreePath(pathFromRoot.toArray());
		if (path != null) {
			// A path that is not shown gives row -1, which isExpanded reports as false, so hidden
			// nodes are skipped.
			int row = queryTree.getRowForPath(path);
			if (queryTree.isExpanded(row)) {
				queryTree.collapsePath(path);
				queryTree.fireTreeCollapsed(path);
			}
		}
	}

	public void getSelectedPaths() {
		try {

			// getSelectionPaths returns null when nothing is selected; the loop then throws a
			// NullPointerException that the catch swallows, leaving arrayList unchanged.
			TreePath[] treePaths = queryTree.getSelectionPaths();

			for (int i = 0; i < treePaths.length; i++) {
				Element element = (Element) treePaths[i].getLastPathComponent();
				// Selecting the list node adds every query under it, selecting a group adds every
				// query below that group, and selecting a query adds just its id attribute.
				if (QUERY_LIST_NODE.equals(element.getName())) {
					for (Element queryGrp : (List<Element>) element.getChildren()) {
						addSelectedQueryGroups(queryGrp);
					}
				} else if (QUERY_GROUP_NODE.equals(element.getName())) {
					addSelectedQueryGroups(element);
				} else if (QUERY_NODE.equals(element.getName())) {
					addSelectedQueryIds(element.getAttributeValue(QUERY_ATTR_ID));
				}
			}

		} catch (NullPointerException e) {
		}

	}

	/**
	 * Recurses through nested groups; children that are neither groups nor queries are ignored.
	 */
	private void addSelectedQueryGroups(Element grpNode) {
		for (Element element : (List<Element>) grpNode.getChildren()) {

			if (QUERY_GROUP_NODE.equals(element.getName())) {
				addSelectedQueryGroups(element);
			} else if (QUERY_NODE.equals(element.getName())) {
				addSelectedQueryIds(element.getAttributeValue(QUERY_ATTR_ID));
			}
		}
	}

	private void addSelectedQueryIds(String queryId) {
		// indexOf uses equals, so an id reached twice, say from a group and from one of its own
		// queries, is stored once.
		if (arrayList.indexOf(queryId) == -1) {
			arrayList.add(queryId);
		}
	}

	public ArrayList getSelectedQueryIDs() {
		// Adds to whatever arrayList already holds; earlier ids stay until cleanUp or a failed
		// validation clears the list.
		getSelectedPaths();
		return this.getArrayList();
	}

	public ArrayList getArrayList() {
		return arrayList;
	}

	private String getSelectedQueries() {
		String error = "";

		try {
			// Unlike getSelectedPaths, only query leaves are accepted: the first selected list or
			// group node clears arrayList and returns the MsgOnlyQueries text. Any exception,
			// including the null selection case, leaves error empty.
			TreePath[] treePaths = queryTree.getSelectionPaths();

			for (int i = 0; i < treePaths.length; i++) {
				Element element = (Element) treePaths[i].getLastPathComponent();
				if (QUERY_NODE.equals(element.getName())) {
					addSelectedQueryIds(element.getAttributeValue(QUERY_ATTR_ID));
				} else {
					error = UIResources.getString("MsgOnlyQueries");
					arrayList.clear();
					break;
				}

			}

		} catch (Exception e) {
		}
		return error;
	}

	public String performValidations() {
		String error = getSelectedQueries();
		if (!"".equals(error)) {
			return error;
		} else {
			// Compares the collected count with the combo choice: " 3 " trims to 3, and with two
			// ids the list is cleared and MsgCorrectQueries returned. A null result means the
			// selection passed both checks.
			if (getArrayList().size() != (Integer.parseInt(cmbQueryCnt.getSelectedItem().toString().trim()))) {
				arrayList.clear();
				return UIResources.getString("MsgCorrectQueries");
			}
		}

		return null;

	}

	public void showView(Collection qryIds) {
		// The tree is reset to its opening shape before the given ids are revealed.
		collapseAll();
		expandFirstLevel();
		int idCount = qryIds.size();
		// An empty collection returns here, leaving the tree at its first level and the combo and
		// selection as they were.
		if (idCount == 0) {
			return;
		}
		pathList = new ArrayList(idCount);
		// Maps the count to a combo index: 3 ids pick index 2, the " 3 " entry, and 8 ids pick
		// index 6, the " 8 " entry; above 8 the combo is left as is.
		if (idCount < 8) {
			cmbQueryCnt.setSelectedIndex(idCount - 1);
		} else if (idCount == 8) {
			cmbQueryCnt.setSelectedIndex(idCount - 2);
		}

		Iterator it = qryIds.iterator();
		while (it.hasNext()) {
			String selectedID = "";
			Object next = it.next();
			// Ids may come as Integer or String; an Integer is turned into its decimal text before
			// matching the id attribute.
			try {
				selectedID = ((Integer) next).toString();
			} catch (ClassCastException cce) {
				selectedID = (String) next;
			}
			getPathForSelectedID(selectedID);
		}
		// The previous selection is dropped; every matched path is selected at once and the first
		// is scrolled into view, otherwise the view scrolls to the top row.
		queryTree.clearSelection();
		if (pathList.size() > 0) {
			TreePath tp[] = new TreePath[pathList.size()];
			int i = 0;
			for (Iterator iter = pathList.iterator(); iter.hasNext();) {
				tp[i++] = (TreePath) iter.next();
			}
			queryTree.setSelectionPaths(tp);
			queryTree.scrollPathToVisible(tp[0]);
		} else
			queryTree.scrollPathToVisible(queryTree.getPathForRow(0));
	}

	private void getPathForSelectedID(String ID) {
		Element root = (Element) queryTree.getModel().getRoot();
		getPath(root, ID);
	}

	/**
	 * Searches the whole subtree; each query whose id attribute equals ID adds a path, so an id
	 * placed under several groups is selected in each place.
	 */
	private void getPath(Element el, String ID) {
		for (Element element : (List<Element>) el.getChildren()) {
			if (QUERY_NODE.equals(element.getName())) {
				if (ID.equals(element.getAttributeValue(QUERY_ATTR_ID))) {
					List pathFromRoot = CommonUtils.getPathFromRoot(element);
					TreePath path = new TreePath(pathFromRoot.toArray());
					if (path != null) {
						pathList.add(path);
						queryTree.expandPath(path);
						queryTree.fireTreeExpanded(path);
					}
				}
			} else
				getPath(element, ID);
		}
	}

	public void cleanUp() {
		// Empties the collected ids and the combo's entries; the combo stays on the panel with no
		// items.
		if (!arrayList.isEmpty())
			arrayList.clear();
		if (cmbQueryCnt != null) {
			cmbQueryCnt.removeAllItems();
		}
	}

	/**
	 * Read-only TreeModel over JDOM elements: listeners are not stored and edits through
	 * valueForPathChanged are ignored, so changes to the elements after the tree is shown are not
	 * announced.
	 */
	private class CreateQueryTree implements TreeModel {

		Element root;
		boolean isHostQuery = true;

		CreateQueryTree(Element root) {
			this.root = root;
			// Host queries are hidden when the OEM_CATEGORY resource is NSA in any case.
			isHostQuery = !UIResources.getString("OEM_CATEGORY").trim().equalsIgnoreCase("NSA");
		}

		@Override
		public void addTreeModelListener(TreeModelListener l) {
		}

		@Override
		public Object getChild(Object parent, int index) {
			Element element = (Element) parent;
			// Filtering must be applied alike in getChild, getChildCount and getIndexOfChild, or
			// an index would point at a different node in each.
			if (!isHostQuery && element.getName().equals(QueryTreeModel.QUERY_LIST_NODE)) {
				return getAllowedNodes(element).get(index);
			}
			return element.getChildren().get(index);
		}

		/**
		 * Rebuilt on each call, dropping direct children of the list node whose id is T_2, T_3,
		 * T_4 or T_5; each child must carry an id attribute for the equals calls.
		 */
		private List getAllowedNodes(Element element) {
			List children = element.getChildren();
			List nodesList = new ArrayList(children.size());
			for (Iterator iterator = children.iterator(); iterator.hasNext();) {
				Element elem = (Element) iterator.next();
				String queryId = elem.getAttributeValue(QueryTreeModel.QUERY_ATTR_ID);
				if ((!queryId.equals("T_2") && !queryId.equals("T_3") && !queryId.equals("T_4") &&
					!queryId.equals("T_5"))) {
					nodesList.add(elem);
				}
			}
			return nodesList;
		}

		@Override
		public int getChildCount(Object parent) {
			Element element = (Element) parent;
			if (!isHostQuery && element.getName().equals(QueryTreeModel.QUERY_LIST_NODE)) {
				return getAllowedNodes(element).size();
			}
			return element.getChildren().size();
		}

		@Override
		public int getIndexOfChild(Object parent, Object child) {
			int index = -1;
			List list = ((Element) parent).getChildren();
			// keep indices consistent with getChild when host reports are hidden
			if (!isHostQuery && ((Element) parent).getName().equals(QueryTreeModel.QUERY_LIST_NODE)) {
				list = getAllowedNodes((Element) parent);
			}

			int childCount = list.size();
			for (int i = 0; i < childCount; i++) {
				Object obj = list.get(i);
				// Matches by identity, as JTree hands back the same element objects; -1 when the
				// child is not listed, such as a hidden host query.
				if (obj == child) {
					index = i;
					break;
				}
			}
			return index;
		}

		@Override
		public Object getRoot() {
			return root;
		}

		@Override
		public boolean isLeaf(Object node) {
			Element element = (Element) node;
			// Only query elements are leaves, so a group with no children is still shown as a
			// non-leaf.
			return QueryTreeModel.QUERY_NODE.equals(element.getName());
		}

		@Override
		public void removeTreeModelListener(TreeModelListener l) {

		}

		@Override
		public void valueForPathChanged(TreePath path, Object newValue) {

		}
	}

	public static class QueryTreeCellEditor extends DefaultCellEditor {
		public QueryTreeCellEditor(JTextField textField) {
			super(textField);
		}

		/**
		 * Gives an edited node the same text, icon and font as the renderer, chosen by element
		 * name; other non-null values show their toString.
		 */
		public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			Component c = super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);
			JLabel label = (JLabel) c;
			label.setOpaque(true);
			if (value instanceof Element) {
				Element element = (Element) value;
				final String name = element.getName();
				if (QueryTreeModel.QUERY_LIST_NODE.equals(name)) {
					label.setIcon(CommonUtils.getImageIcon(expanded ? IMG_PARENT_UP : IMG_PARENT_DOWN));
					label.setText(UIResources.getString("Reports"));
				} else if (QueryTreeModel.QUERY_GROUP_NODE.equals(name)) {
					label.setIcon(CommonUtils.getImageIcon(expanded ? IMG_PARENT_UP : IMG_PARENT_DOWN));
					label.setText(element.getAttributeValue("name"));
				} else if (QueryTreeModel.QUERY_NODE.equals(name)) {
					List contents = element.getContent();
					if (!contents.isEmpty()) {
						label.setText(((Text) contents.get(0)).getTextTrim());
						label.setIcon(CommonUtils.getImageIcon(IMG_CHILD));
					}
				}
			} else if (value != null) {
				label.setText(value.toString());
			}
			label.setFont(ft1);
			return c;
		}
	}

	public static class QueryTreeCellRenderer extends DefaultTreeCellRenderer {
		/**
		 * Sets the icon and text of the node according to the type of
		 * the element it shows.
		 */
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean isExpanded, boolean isLeaf, int row, boolean isHasFocus) {
			Component c = super.getTreeCellRendererComponent(tree, value, isSelected, isExpanded, isLeaf, row, isHasFocus);
			JLabel label = (JLabel) c;
			if (value == null) {
				return c;
			}
			Element element = (Element) value;
			final String name = element.getName();
			// The list node shows the fixed Reports text and groups their name attribute, each
			// with an up or down icon by expansion state.
			if (QueryTreeModel.QUERY_LIST_NODE.equals(name)) {
				label.setIcon(CommonUtils.getImageIcon(isExpanded ? IMG_PARENT_UP : IMG_PARENT_DOWN));
				label.setText(UIResources.getString("Reports"));
			} else if (QueryTreeModel.QUERY_GROUP_NODE.equals(name)) {
				label.setIcon(CommonUtils.getImageIcon(isExpanded ? IMG_PARENT_UP : IMG_PARENT_DOWN));
				label.setText(element.getAttributeValue("name"));
			} else if (QueryTreeModel.QUERY_NODE.equals(name)) {
				// A query's label is the trimmed text of its first content item, which must be a
				// JDOM Text; a query with no content keeps the default label and icon.
				List contents = element.getContent();
				if (!contents.isEmpty()) {
					label.setText(((Text) contents.get(0)).getTextTrim());
					label.setIcon(CommonUtils.getImageIcon(IMG_CHILD));
				}
			}
			label.setFont(ft1);

			return label;

		}

	}

	private Element allowedQueryIDs(Element queryList) {
		boolean leaveNode = false;
		ArrayList removedList = new ArrayList();
		// Walks the top-level children of the query list; leaveNode is reassigned only for group
		// children, so any other child keeps the verdict of the last group before it, and is
		// removed if no group came first.
		for (Iterator qitr = queryList.getChildren().iterator(); qitr.hasNext();) {
			Element Node = (Element) qitr.next();
			if (QUERY_GROUP_NODE.equals(Node.getName())) {
				leaveNode = processFirstChildQuery(queryList, Node);
			}
			if (!leaveNode) {
				String queryId = Node.getAttributeValue(QUERY_ATTR_ID);
				// Renaming each rejected child to its id makes it findable by removeChild(String),
				// which removes the first child with that name; removal waits until after the loop
				// so the live child list is not changed while being iterated.
				Node.setName(queryId);
				removedList.add(queryId);
			}
		}
		for (Iterator ritr = removedList.iterator(); ritr.hasNext();)
			queryList.removeChild((String) ritr.next());
		return queryList;
	}

	private boolean processFirstChildQuery(Element queryList, Element Node) {
		// A group stays when its own id is allowed, otherwise only if one of its direct subgroups
		// is.
		if (isAllowed(Node.getAttributeValue(QUERY_ATTR_ID)))
			return true;
		else
			return processSecondChildQuery(Node);
	}

	private boolean processSecondChildQuery(Element Node) {
		boolean leaveNode = false;
		ArrayList removedList = new ArrayList();
		// Looks one level down only; query children are left alone, and each subgroup that is not
		// allowed is removed the same rename-then-remove way.
		for (Iterator citr = Node.getChildren().iterator(); citr.hasNext();) {
			Element child = (Element) citr.next();
			if (QUERY_GROUP_NODE.equals(child.getName())) {
				String queryId = child.getAttributeValue(QUERY_ATTR_ID);
				if (isAllowed(queryId))
					leaveNode = true;
				else {
					child.setName(queryId);
					removedList.add(queryId);
				}
			}
		}
		for (Iterator ritr = removedList.iterator(); ritr.hasNext();)
			Node.removeChild((String)ritr.next());
		return leaveNode;
	}
	
	public boolean isAllowed(String queryId) {		
		// Both ids get a trailing underscore before a substring test, so an allowed T_2_5 grants
		// T_2 ("T_2_5_" contains "T_2_"), while T_25 does not grant T_2. Entries equal to G_D in
		// any case are skipped.
		String qid = new StringBuffer().append(queryId).append(UNDER_SCORE_CHAR).toString();
		for (Iterator aitr = allowedQryList.iterator(); aitr.hasNext();) {
			String allowedId = ((String)aitr.next()).trim();			
			if(allowedId.equalsIgnoreCase("G_D")) continue; //No I18N
			String aid = new StringBuffer().append(allowedId).append(UNDER_SCORE_CHAR).toString();
			if(aid.indexOf(qid) > -1) return true;
		}
		return false;
	}
}
