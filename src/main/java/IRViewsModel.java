import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;

/**
 * This class extends <code>javax.swing.DefaultComboBoxModel</code>.
 *
 */
public class IRViewsModel extends DefaultComboBoxModel {
  /** Keeps list of Views and their constituent list of queryIds */
    Map viewQidsMap;

    /**
     * It creates new IRViewsModel.
     */
	public IRViewsModel(){
		viewQidsMap = new HashMap();
    }

    /**
     * Clears <code>viewQidsMap</code> and removes all elements from combo box.
     */
 	public void cleanUp(){
 		List qids;

 		// Every list is cleared before the map, so anyone still holding a list from getQueryIds
 		// sees it empty.
 		for (Iterator it=viewQidsMap.keySet().iterator(); it.hasNext();) {
     		qids = (List)viewQidsMap.get(it.next());
     		if (qids != null) {
                 qids.clear();
     		}
     	}
 		viewQidsMap.clear();
 		super.removeAllElements();
     }

    /**
     * Checks weather view exists in combo box or not.
     * @param view name of the view.
     * @return true if view exists, else false
     */
     public boolean viewExists(String view){
     	return viewQidsMap.containsKey(view);
     }

    /**
     * Returns available views.
     * @return available views.
     */
     public Set getViewNames(){
     	return  new HashSet(viewQidsMap.keySet());
     }

    /**
     * Returns list of QueryIds for given view.
     * @param view name of the view.
     * @return List QueryIds
     */
     public List getQueryIds(String view){
     	List qids = (List)viewQidsMap.get(view);
     	// An unknown view gives the shared immutable empty list, not null.
     	return (qids != null) ? qids : Collections.EMPTY_LIST;
     }

     /**
      * Adds view and it's constituent list of queryIds, in <code>viewQidsMap</code>.
      * If view already exists then its old list of queryIds would be cleared.
      * If view does not exists then add it in combo box.
      *
      * @param view name of the view.
      * @param qids list of Query IDs
      */
     public void addView(String view, List qids){
     	// A copy of qids is stored, so later changes to the caller's list are not seen. A replaced
     	// list is cleared in place; only a new name is appended to the combo, and existing names
     	// keep their position.
     	List oldVal = (List)viewQidsMap.put(view, new ArrayList(qids));
     	if( oldVal != null )
     		oldVal.clear();
     	else
     		super.addElement(view);
     }

     /**
      * Removes view from combo box and from <code>viewQidsMap</code>.
      *
      * @param view name of the view.
      */
     public void removeView(String view){
     	List qids = (List)viewQidsMap.remove(view);
     	if( qids != null )
     		qids.clear();
     	// The name is removed from the combo even when it had no map entry.
     	super.removeElement(view);
     }

     /**
      * This is called, when any view got changed, but not deleted/ added / renamed.
      *
      * @param view name of the view
      * @param qids list of queryIds
      */
     public void viewChanged(String view, List qids){
     	// Unlike addView, the caller's list is stored itself and the combo entries are not
     	// touched. A view that was not yet present gets a map entry but no combo item.
     	List oldVal = (List)viewQidsMap.put(view, qids);
     	if( oldVal != null )
     		oldVal.clear();
     }
}
