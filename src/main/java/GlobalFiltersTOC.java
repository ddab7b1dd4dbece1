/*
 * Loads a groups XML document from the class path and shows it as a JTree of regional servers,
 * nested groups and devices, then turns the user's selection into filter strings and back again.
 * getTOC must run first, since it sets the root element and the tree that every other method
 * reads. getSelectedPaths encodes each selected node as a server, group or device string into
 * selectedListNodes, dropping entries that a broader selection covers, and getSelectedFilter
 * returns that list. showSelectedFilters goes the other way: it resolves stored strings to element
 * paths and selects them. The model hides the Groups element under each regional server, so
 * element paths drop their third entry before they become TreePaths.
 */
import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class GlobalFiltersTOC 
{
	JTree deviceTree;
	/**
	 * Filter strings accepted by getSelectedPaths, in selection order; a string already present is
	 * not added again.
	 */
	ArrayList selectedListNodes;
	/**
	 * Root of the loaded document; null until getTOC runs, or if loading failed.
	 */
	Element root    = null;
	/**
	 * When equal to Constants.CENTRAL_NSA, every group and device string is prefixed with its
	 * regional server IP.
	 */
	String servertype;
	/**
	 * Result slot for the recursive getGroupElement search; callers reset it to null before a
	 * search and read it afterwards.
	 */
	Element grpElement = null;
	public GlobalFiltersTOC(String servertype)
	{
		selectedListNodes = new ArrayList();
		this.servertype = servertype;
	}
	
	/**
	 * Reloads the document and builds a new JTree on each call, storing it in deviceTree for the
	 * selection methods to use.
	 */
	public JTree getTOC()
	{
		root       = getRootElement();
		deviceTree = new JTree(new CreateTree(root));
		deviceTree.setCellRenderer(new DeviceTreeCellRenderer());
		expandFirstLevel(getRootEle());
		return deviceTree;
	}
    
	/**
	 * @return Returns the rootEle.
	 */
	private Element getRootEle() 
	{
		return root;
	}
	
	private  Element getRootElement()
	{
		Element root = null;
        Document doc = null;
        InputStream is = null;
        try
		{
        	is = GlobalFiltersTOC.class.getClassLoader().getResourceAsStream("/cgi-bin/file.cgi?name=groups.xml");
			if( is != null )
			{
				// Non-validating builder, so no DTD check is made.
				SAXBuilder sxb = new SAXBuilder(false);
	            doc = sxb.build(is);	
	            root = doc.detachRootElement();
			}
		} 
		catch (IOException e) 
		{
			// Read and parse failures are only logged; null is returned and getTOC builds its
			// model over a null root.
			System.out.println("Failed to read Group.xml");
			e.printStackTrace();
		}
		catch (JDOMException e) 
		{
			System.out.println("Failed to build DOM Group.xml");
			e.printStackTrace();
		}
		finally
		{
			// Close errors are ignored because the parsed root is already in hand.
			try
			{
				if( is != null )
					is.close();
			}
			catch (IOException e)
			{
			}
		}
		return root;
	}
	
	/**
	 * Expands the first group level under each regional server. Every Regional child of the root
	 * must have a Groups child, because that child's children are read without a null check.
	 */
	private void expandFirstLevel(Element rootEle) 
	{
		if(rootEle == null)
			 return;
		// this one is for the "Regional servers" 
		for (Iterator iter = rootEle.getChildren().iterator(); iter.hasNext();) 
		{
			Element el1 = (Element) iter.next();
			Element grps = el1.getChild("Groups");
			// this one is for the Group "groups" under regional server
			for(Iterator _iter = grps.getChildren().iterator(); _iter.hasNext();)
			{
				Element el = (Element) _iter.next();
				expandGroup(el);
			}
		}
	}
	
	/**
	 * Turns an element into the path the model shows, e.g. [RegionalServers, Regional, Groups,
	 * Group] becomes [RegionalServers, Regional, Group].
	 */
	private void expandGroup(Element el) 
	{
		List path = CommonUtils.getPathFromRoot(el);
		// Element at index 2 is the "Groups" element, which 
		// the tree model skips under each regional server 
		path.remove(2);
		TreePath treeP = new TreePath(path.toArray());
		if(treeP != null)
		{
			deviceTree.expandPath(treeP);
		}
	}
	
	public ArrayList getSelectedFilter()
	{
		return selectedListNodes;
	}
	
	/**
	 * Rebuilds selectedListNodes from the current selection, checking each node against those
	 * already accepted. With nothing selected, getSelectionPaths returns null, and the resulting
	 * exception ends the method with the list empty.
	 */
	public void getSelectedPaths()
	{
		selectedListNodes.clear();
		Element selObj;
		try
		{
			TreePath selPaths[] = deviceTree.getSelectionPaths();
			for(int i=0; i<selPaths.length; i++)
			{
				selObj = (Element) selPaths[i].getLastPathComponent();
				updateSelectedFilters(selObj);
			}
		}
		catch(NullPointerException ne)
		{
			return;
		}
	}
	
	private StringBuffer updateGroupNodes(Element grpsEle, String ip)
	{
		StringBuffer strBuf = new StringBuffer();
		for(Iterator iter = grpsEle.getChildren().iterator(); iter.hasNext();)
		{	
			Element gr = (Element) iter.next();
			String gName = gr.getAttributeValue("name");
			if( gName != null )
			{
				strBuf.append("[");
				if( servertype.equals(Constants.CENTRAL_NSA) )
	                strBuf.append(ip).append(":");
				strBuf.append(gName).append("]").append(",");
				for(Iterator _iter = gr.getChildren().iterator(); _iter.hasNext();)
				{	
					Element _gr = (Element) _iter.next();
					if ( _gr!=null && _gr.getName().equals("Group") ) {
						// The recursion covers all of the group's children, and the break keeps it
						// from running again for that group's later Group children.
						strBuf.append(updateGroupNodes(gr, ip));
						break;
					}
				}
			}	
		}
		return strBuf;
	}	
	
	/**
	 * Encodes one selected element by its name. The string is added only if it is non-empty,
	 * passes isSelectionAllowed and is not already listed. Element names other than the four
	 * handled give an empty string and are ignored.
	 */
	private void updateSelectedFilters(Element selObj)
	{
		StringBuffer userObj = new StringBuffer();
		String type = selObj.getName();
		if( type.equals("RegionalServers") )
		{
			// Selecting the top node lists every regional server as "[ip],"; on a non-central
			// server this yields nothing, so the selection is dropped.
			Element root = ( (Element) deviceTree.getModel().getRoot() );			
			if ( servertype.equals(Constants.CENTRAL_NSA) )
			{
				for(Iterator iter = root.getChildren().iterator(); iter.hasNext();)
				{	
					Element el = (Element) iter.next();
					userObj.append("[").append(el.getAttributeValue("ip")).append("]").append(",");
				}
			}
		}
		else if( type.equals("Regional") )
		{
			// A regional server stands for all of its groups, tagged with its own IP.
			Element gEle = selObj.getChild("Groups");
			String rSIP = "";
            if( servertype.equals(Constants.CENTRAL_NSA) )
                rSIP = gEle.getParentElement().getAttributeValue("ip");
			userObj.append(updateGroupNodes(gEle, rSIP));
		}
		else if( type.equals("Group") )
		{
			// simply getting the name value for the Group 
			userObj.append("[");
			if( servertype.equals(Constants.CENTRAL_NSA) )
			{
				// Index 1 of the path from the root is the Regional server above this group.
				userObj.append(((Element) CommonUtils.getPathFromRoot(selObj).get(1)).
                        getAttributeValue("ip")).append(":");
			}
			userObj.append(selObj.getAttributeValue("name")).append("]").append(",");
		}
		else if( type.equals("Dev") )				
		{
			// get the parent node
			Element parent = selObj.getParentElement();
            if( servertype.equals(Constants.CENTRAL_NSA) )
            {
                userObj.append(((Element) CommonUtils.getPathFromRoot(selObj).get(1)).
                        getAttributeValue("ip")).append(":");
            }
			String dt = selObj.getAttributeValue("type");
			// getting <name>:
			userObj.append(parent.getAttributeValue("name")).append(":");
			// getting the type+ip
			userObj.append(getTypeOfNode(dt)).append(selObj.getAttributeValue("ip"));
            userObj.append(",");
		}
		String selVal = userObj.toString().trim();
		if(selVal.length() > 0 && isSelectionAllowed(selVal) && !selectedListNodes.contains(selVal))
			selectedListNodes.add(selVal);
	}

	/**
	 * A string with no bracket (a device) is refused when its group is already accepted. A string
	 * that starts with a bracket goes through checkForRegORGrpSel, and any other string is
	 * allowed.
	 */
	private boolean isSelectionAllowed(String usrObj)
	{
		boolean allowSelection = true;
		if( usrObj.length() == 0 )	
			return false;
		String groupBracket = "[";
		int cnt = usrObj.indexOf(groupBracket);
		if(cnt == -1)
		{
			String gN = usrObj.substring(0, usrObj.lastIndexOf(":"));
			StringBuffer groupName = new StringBuffer(groupBracket);
			groupName.append(gN).append("]").append(",");
			String selNode = groupName.toString();
			for(Iterator iter = selectedListNodes.iterator(); iter.hasNext();)
			{
				String selectedNode = (String) iter.next();
				cnt = selectedNode.trim().indexOf(selNode);
				if(cnt > -1)
					return false;
			}
		}
		else if( cnt == 0 )
		{
			return checkForRegORGrpSel(usrObj);
		}
		return allowSelection;
	}
	
	private boolean checkForRegORGrpSel(String userObj)
	{
		List children = CommonUtils.tokenizeCFGData(userObj, ",");
		Iterator iter = children.iterator();
		while(iter.hasNext())
		{
			String child = ( (String) iter.next() ).trim();
			if(child.length() == 0)
				continue;
			int strt = child.indexOf("[");
			int end  = child.indexOf("]");
			if(strt== -1 || end==-1)
				continue;
			String name = child.substring(strt + 1, end);
			String rIP = "";
			if( servertype.equals(Constants.CENTRAL_NSA) )
			{
				int cnt = name.indexOf(":");
				if( cnt > -1 )
				{
					rIP = name.substring(0, cnt);
					StringBuffer rIPStr = new StringBuffer("[");
					rIPStr.append(rIP).append("]").append(",");
					rIP = rIPStr.toString();	
				}
			}
			StringBuffer groupName = new StringBuffer(name);
			groupName.append(":");
			String selNode = groupName.toString();
			List toBeRemoved = new ArrayList(Collections.EMPTY_LIST);
			for(Iterator _iter = selectedListNodes.iterator(); _iter.hasNext();)
			{
				String selectedNode = ( (String) _iter.next() ).trim();
				if( servertype.equals(Constants.CENTRAL_NSA) && !"".equals(rIP) )
				{
					int cnt = selectedNode.indexOf(rIP);
					if( cnt > -1 )
						return false;
				}
				// Catches entries inside this server or group (name followed by a colon) and
				// entries that contain the same bracketed token.
				if( selectedNode.indexOf(selNode) > -1 || 
						selectedNode.indexOf(child) > -1)
				{
						toBeRemoved.add(selectedNode);
				
				}
			}	
			// Removal waits until the loop ends so the list is not changed while it is being
			// iterated.
			if( toBeRemoved.size() > 0 )
				selectedListNodes.removeAll(toBeRemoved);
		}
		return true;
	}
	
	public void showSelectedFilters(ArrayList selectedFilters)
	{
		int cnt = 0;
		TreePath[] tpArray = 
					new TreePath[selectedFilters.size()];
		List path;
		try
		{
			for(Iterator iter = selectedFilters.iterator(); iter.hasNext();)
			{
				  String trgtGrpPath = iter.next().toString();
				  int breckCnt = trgtGrpPath.indexOf("[");
				  if( breckCnt > -1 )
					  trgtGrpPath = trgtGrpPath.substring( (breckCnt+1), trgtGrpPath.indexOf("]") );
				  if( servertype.equals(Constants.CENTRAL_NSA) )
                      path = getRegionalPath(trgtGrpPath);
				  else
                      path = getGroupPath(trgtGrpPath);
                  // a filter that no longer resolves is left out
                  if( path.isEmpty() )
						continue;
				  int size = path.size();
				  // Element at index 2 is the "Groups" element, which 
				  // the tree model skips under each regional server 
                  if( size > 2 )
				      path.remove(2);
				  tpArray[cnt] = new TreePath(path.toArray());
				  deviceTree.expandPath(tpArray[cnt]);
				  deviceTree.fireTreeExpanded(tpArray[cnt]);
				  cnt++;
			}
		}
		catch(Exception ne)
		{
			ne.printStackTrace();
		}
		deviceTree.setSelectionPaths(tpArray);
	}
	
	public List getRegionalPath(String rName)
	{
		String[] params = null;
		int reSize = 0;
		int cnt = rName.indexOf(":");
		if( cnt > -1 )
		{
			params = rName.split(":");
			reSize = params.length;
		}
		if( reSize != 0 ) rName = (reSize == 1) ?
                rName : params[0];
		Element regEle = null;
		Element rootEle = getRootEle();
		if( rootEle == null)
			return Collections.EMPTY_LIST;
		for(Iterator iter = rootEle.getChildren().iterator(); iter.hasNext();)
		{
			regEle = (Element) iter.next();
            if( rName.equals(regEle.getAttributeValue("ip")) )
                break;
            regEle = null;
		}
		// <ip>:<group> resolves to the group, 
		// <ip>:<group>:<device> resolves to the device in that group 
		if( params != null && regEle != null )
		{
			if( params.length == 2 )
			{
				grpElement = null;
				getGroupElement(regEle.getChild("Groups"), params[1]);
				regEle     = grpElement;				
			}
			else if( params.length == 3 )
			{
				grpElement = null;
				getGroupElement(regEle.getChild("Groups"), params[1]);
				regEle     = ( grpElement != null ) ?
				        getDeviceORHostPath(grpElement, params[2]) : null;
			}
		}
		return CommonUtils.getPathFromRoot(regEle);
	}
	
	/**
	 * Resolves "group" or "group:device" by searching each server's Groups in turn and stopping at
	 * the first server that holds the group. A one-part split such as "Lab:" is reduced to "Lab".
	 */
	public List getGroupPath(String grpname)
	{
		String[] params = null;
		int reSize = 0;
		int cnt = grpname.indexOf(":");
		if( cnt > -1 )
		{
			params = grpname.split(":");
			reSize = params.length;
		}
		grpname = (reSize == 1) ?
                params[0] : grpname;
		Element rootEle = getRootEle();
		if( rootEle == null)
			return Collections.EMPTY_LIST;
		for(Iterator iter = rootEle.getChildren().iterator(); iter.hasNext();)
		{
			Element rs = (Element) iter.next();
			Element groupsEle = rs.getChild("Groups");
			// get the groups Element recursively
			// and set the <code>grpElement</code> Element 
			grpElement = null;
			getGroupElement(groupsEle, grpname);
			if( grpElement != null )
				break;
		}
		if( reSize == 2 )
		{
			if( grpElement != null )
				grpElement = getDeviceORHostPath(grpElement, params[1]);
		}
		return CommonUtils.getPathFromRoot(grpElement);
	}
	
	/**
	 * Depth-first search of Group children whose name attribute equals grpName; a match is stored
	 * in grpElement rather than returned. Once grpElement is set, no further subtrees are entered,
	 * so callers must clear it first.
	 */
	public void getGroupElement(Element grpsEle, String grpName) 
	{
		for(Iterator iter = grpsEle.getChildren().iterator(); iter.hasNext();)
		{	
			Element el = (Element) iter.next();
			if(! "Group".equals(el.getName()))
					continue;
			if(grpName.indexOf( ":" ) > -1)
				grpName = grpName.substring(0, grpName.lastIndexOf(":"));
			if( grpName.equals(el.getAttributeValue("name")) )
			{
				grpElement = el;
				break;
			}
			if(grpElement != null)
					continue;
			getGroupElement(el, grpName);
		}
	}

	/**
	 * Returns the Dev child whose ip and type letter both match, or null. devParam must not be
	 * empty, or substring throws.
	 */
	private Element getDeviceORHostPath(Element grp, String devParam) 
	{
        // The value is a type letter ("h" or "d") followed by the IP address
		String typeStr   = devParam.substring(0,1);
		String IPAddress = devParam.substring(1);
		Element device = null;
		for(Iterator iter = grp.getChildren().iterator(); iter.hasNext();)
		{
			device = (Element) iter.next();
			if("Dev".equals(device.getName()))
			{
				String dIP = device.getAttributeValue("ip");
				String dTY = device.getAttributeValue("type");
				if(IPAddress.equals(dIP) && getTypeOfNode(dTY).equals(typeStr))
					break;
			}
			// Reset so that a loop ending without a match returns null rather than the last child.
			device = null;
		}
		return device;
	}
	
	/**
	 * The same mapping is used to encode device strings and to resolve them, so the letters agree.
	 */
	private String getTypeOfNode(String dt)
	{
		if( CommonUtils.isHost(dt) )
			return "h";
		else 
			return "d";
	}
	
	/**
	 * Labels servers and devices by ip and groups by name; under the NSA OEM category hosts get
	 * the firewall icon. Other element names get an empty label.
	 */
	public static class DeviceTreeCellRenderer extends DefaultTreeCellRenderer 
	{
		// false for the NSA OEM category		
		boolean allowHost = true;
    
		DeviceTreeCellRenderer() 
		{
			allowHost = (!UIResources.getString("OEM_CATEGORY").equalsIgnoreCase("NSA"));
		}
    
		public Component getTreeCellRendererComponent(JTree tree, Object node, boolean selected,  boolean expanded, boolean leaf, int row, boolean hasFocus) 
		{
			// The default renderer handles selection colours and focus; only the text and icon are
			// replaced below.
			Component comp = super.getTreeCellRendererComponent(tree, node, selected, expanded, leaf, row, hasFocus);
			JLabel label = (JLabel) comp;
			if(node == null) 
				return comp;
			Element trENode = (Element) node;
			String nodeName = trENode.getName();
			String icon = "";
			String labelTxt = "";
      
			if("RegionalServers".equals(nodeName)) 
			{
				icon = "group_icon.gif";
				labelTxt = "RegionalServers";
			}
			else if("Regional".equals(nodeName)) 
			{
				icon = "DeviceUp_icon.gif";
				labelTxt = trENode.getAttributeValue("ip");
			}
			else if("Groups".equals(nodeName)) 
			{
				icon = "group_icon.gif";
				labelTxt = "Groups";
			}
			else if("Group".equals(nodeName)) 
			{
				icon = "group_icon.gif";
				labelTxt = trENode.getAttributeValue("name");
			}
			else if("Dev".equals(nodeName)) 
			{
				if(CommonUtils.isHost(trENode.getAttributeValue("type")) && allowHost){
					icon = "host_up.gif";
				}	
				else
					icon = "firewall_icon_enabled.gif";
				labelTxt = trENode.getAttributeValue("ip");
			}
	  
			label.setText(labelTxt);
			label.setIcon(CommonUtils.getImageIcon(icon));
			return label;
		}    
	}
    
	/**
	 * Read-only TreeModel over the JDOM elements. A Regional node shows its Groups element's
	 * children, and when hosts are hidden a Group shows only its non-host children. Listeners are
	 * not kept, so later changes to the elements are not reported to the tree.
	 */
	private static class CreateTree implements TreeModel 
	{
		Element root;
		// false for the NSA OEM category; hosts are then hidden		
		boolean allowHost = true;
    
		CreateTree(Element root) 
		{
			this.root = root;
			allowHost = (!UIResources.getString("OEM_CATEGORY").equalsIgnoreCase("NSA"));
		}
	    
		public void addTreeModelListener(TreeModelListener listener) 
		{
		}
	
		/**
		 * Indices must agree with getChildCount and getIndexOfChild, which apply the same Groups
		 * redirect and host filter.
		 */
		public Object getChild(Object node, int pos) 
		{
			Object toReturn = null;
			Element eNode = (Element) node;
			if("Regional".equalsIgnoreCase(eNode.getName()))
				eNode = eNode.getChild("Groups");
			if("Group".equals(eNode.getName()))
			{
				if(!allowHost)
					toReturn = getAllowedNodes(eNode).get(pos);
				else
					toReturn = eNode.getChildren().get(pos);
				
			}
			else
				toReturn = eNode.getChildren().get(pos);
			return toReturn;
		}
	    
		public int getChildCount(Object node) 
		{
			int nodeCount = 0;
			Element eNode = (Element) node;
			// hosts are not counted when they are hidden	
			if(!allowHost && "Group".equals(eNode.getName()))
				return getAllowedNodes(eNode).size();
			if("Regional".equalsIgnoreCase(eNode.getName()))
				eNode = eNode.getChild("Groups");
			nodeCount = eNode.getChildren().size();
			return nodeCount;
		}
	    
		// children of the element without the hosts	
		private List getAllowedNodes(Element eNode) 
		{
			List children = eNode.getChildren();
			// Built fresh on each call, so the filtered view is recomputed every time a Group's
			// children are asked for.
			List childrenToBeReturned = new ArrayList(children.size());
			for(Iterator iter = children.iterator(); iter.hasNext();) 
			{
				Element element = (Element) iter.next();
				if(!CommonUtils.isHost(element.getAttributeValue("type")))
					childrenToBeReturned.add(element);
			}
			return childrenToBeReturned;
		}

		public int getIndexOfChild(Object eNode, Object childEle) 
		{
			int index = -1;
			Element deviceEle = (Element) eNode;
			if("Regional".equalsIgnoreCase(deviceEle.getName()))
				deviceEle = deviceEle.getChild("Groups");
			List children = deviceEle.getChildren();
			// keep indices consistent with getChild when hosts are hidden
			if(!allowHost && "Group".equals(deviceEle.getName()))
				children = getAllowedNodes(deviceEle);
			for(int i =0; i< children.size(); i++) 
			{
				// Compared by reference, so the child must be the element object the model
				// returned.
				if(children.get(i) == childEle) 
				{
					index = i;
					break;
				}
			}
			return index;
		}
	
		public Object getRoot() 
		{
			return root;
		}
	
		/**
		 * Only devices are leaves, so a group with no children still shows as a folder.
		 */
		public boolean isLeaf(Object element) 
		{
			String nodeName = ((Element) element).getName();
			return "Dev".equals(nodeName);
		}
	
		public void removeTreeModelListener(TreeModelListener listener) 
		{
		}
	
		/**
		 * Edits are ignored; the elements are never changed through the model.
		 */
		public void valueForPathChanged(TreePath path, Object newValObj) 
		{
		}
	}
	
	

}
