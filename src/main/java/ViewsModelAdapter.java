/*
 * Adapts an IRViewsModel to Swing's MutableComboBoxModel: list reads, edits and listener
 * registration go straight to the wrapped model, while the selected item is kept here and never
 * reaches it.
 */
import javax.swing.DefaultComboBoxModel;
import javax.swing.MutableComboBoxModel;
import javax.swing.event.ListDataListener;

public class ViewsModelAdapter implements MutableComboBoxModel {
	IRViewsModel viewModel;
	Object selectedView;
	
	public ViewsModelAdapter(IRViewsModel viewModel){
		this.viewModel = viewModel;
	}
	/**
	 * Builds a separate combo model from a snapshot of the view names; for the Guest role the two
	 * dashboard entries are dropped, and later changes to the views model do not reach it.
	 */
	public DefaultComboBoxModel getComboModel(){
		DefaultComboBoxModel comboModel = new DefaultComboBoxModel(viewModel.getViewNames().toArray());
		if("Guest".equals(IRToolBar.getInstance().getUserRole())) {
			comboModel.removeElement("Device Dashboards");
			comboModel.removeElement("Host Dashboards");
		}
		return comboModel;
	}
	public IRViewsModel getViewModel(){
		return viewModel;
	}
	public void addElement(Object obj) {
		viewModel.addElement(obj);
	}
	public void addListDataListener(ListDataListener l) {
		viewModel.addListDataListener(l);
	}
	public Object getElementAt(int index) {
		return viewModel.getElementAt(index);
	}
	/**
	 * Only the field changes; no ListDataEvent is fired for a new selection.
	 */
	public void setSelectedItem(Object anItem) {
		this.selectedView = anItem;
	}
	public Object getSelectedItem() {
		return selectedView;
	}
	public int getSize() {
		return viewModel.getSize();
	}
	public void insertElementAt(Object item,int index) {
		viewModel.insertElementAt(item, index);
	}
	public void removeElement(Object obj) {
		viewModel.removeElement(obj);
	}
	public void removeElementAt(int index) {
		viewModel.removeElementAt(index);
	}
	public void removeListDataListener(ListDataListener l) {
		viewModel.removeListDataListener(l);
	}
}
