/*
 * Swing window for listing named views, showing the queries that belong to the selected view, and
 * creating, saving or deleting views. The constructor picks a combo model by user role, builds the
 * layout, then selects a starting view. Each selection change reaches actionPerformed, which reads
 * that view's query IDs from the IRViewsModel behind viewAdap and shows them in the QueryTreeModel
 * panel. Save and delete send a string payload to the page script through
 * IRToolBar.invokeJScriptMethod under "saveIRViews". The Close button, the window close box and a
 * finished save all end in shutDown, which disposes the frame and notifies the toolbar singleton.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ManageIRViews extends JFrame implements ActionListener,
		IRViewListener {
	public static final String QUERIES_FILE = "/cgi-bin/file.cgi?name=defaultqueries.ext";

	/**
	 * Holds the CreateIRView opened by the most recent New click; each click replaces it.
	 */
	CreateIRView creater = null;

	JComboBox cmbViews;

	private static final String STR_HDR = UIResources.getString("IRHeader");

	JButton btnAdd;
	JButton btnSave;
	JButton btnDelete;
	JButton btnClose;
	JButton btnHelp;

	String userPath;

	/**
	 * Guest query list, used to build the guest query tree and passed on to CreateIRView for
	 * guests.
	 */
	List queryList;

	/**
	 * Toolbar singleton, shared with the rest of the program; supplies the user role and the
	 * currently shown view.
	 */
	IRToolBar irInstance = null;

	private static final String MANAGE_VIEWS_TITLE = UIResources
			.getString("TitleManageViews");

	QueryTreeModel queriesUI;

	ViewsModelAdapter viewAdap;

	public ManageIRViews(IRViewsModel irViewsModel, String path, List list) {
		super(MANAGE_VIEWS_TITLE);

		ImageIcon frameIcon = CommonUtils.getImageIcon("pdtIcon.gif");
		if (frameIcon != null)
			super.setIconImage(frameIcon.getImage());

		userPath = path;
		queryList = list;

		viewAdap = new ViewsModelAdapter(irViewsModel);

		irInstance = IRToolBar.getInstance();
		String userRole = irInstance.getUserRole();

		// Guests get the adapter's separate combo model, which viewAdded and deleteView later cast
		// to DefaultComboBoxModel to add and remove names. Other roles use the adapter itself as
		// the model.
		if ("Guest".equals(userRole)) {
			cmbViews = new JComboBox(viewAdap.getComboModel());
		} else {
			cmbViews = new JComboBox(viewAdap);
		}

		buildUI(userRole);

		// The listener is attached only after buildUI, so buildUI's index-0 selection does not
		// reach actionPerformed. The selection just below does, and that fills the query panel and
		// sets the Save and Delete states.
		cmbViews.addActionListener(this);
		if ("Guest".equals(userRole))
			cmbViews.setSelectedItem(IRToolBar.SELECT_VIEW);
		else
			cmbViews.setSelectedItem(IRToolBar.DEVICE_DASHBOARDS);

		super.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				shutDown();
			}
		});

		super.setBounds(25, 25, 470, 640);
		super.setVisible(true);
	}

	/**
	 * For guests, the tree is built from the supplied query list; for other roles, with no
	 * argument.
	 */
	private void buildUI(String userRole) {
		if ("Guest".equals(userRole))
			queriesUI = new QueryTreeModel(queryList);
		else
			queriesUI = new QueryTreeModel();

		JPanel pMain = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0);
		// The row weights .001, .994 and .005 add up to 1, so almost all extra height goes to the
		// query area.
		c.weighty = .001;

		btnHelp = CommonUtils.createHelpButton(this);

		JPanel pAppTitle = (JPanel) CommonUtils.getHeaderPanelWithHelp(
				MANAGE_VIEWS_TITLE, "empty.gif", btnHelp);

		pMain.add(pAppTitle, c);

		c.weighty = .994;
		c.gridy++;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.BOTH;
		c.insets.top = c.insets.left = c.insets.right = 10;
		pMain.add(setLayout4Queries(), c);

		c.weighty = 0.005;
		c.gridy++;
		c.insets.left = c.insets.right = 0;
		c.insets.top = 5;
		c.insets.bottom = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		pMain.add(createButtons(), c);
		pMain.setBorder(BorderFactory.createLoweredBevelBorder());

		getContentPane().add(pMain);
		// Skips the selection when the model is empty, because index 0 would not exist.
		if (cmbViews.getModel().getSize() > 0)
			cmbViews.setSelectedIndex(0);
	}

	private JPanel setLayout4Queries() {
		JPanel panel = new JPanel(new GridBagLayout());

		panel.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));

		GridBagConstraints tempTC = new GridBagConstraints(0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(3, 3, 0, 3), 0, 0);
		// The header row gets .0005 and the query panel .9995, so the query panel takes nearly all
		// the height.
		tempTC.weighty = .0005;
		panel.add(createHeader(), tempTC);

		tempTC.gridy++;
		tempTC.weighty = 0.9995;
		tempTC.insets.top = 0;
		tempTC.insets.left = tempTC.insets.right = tempTC.insets.bottom = 10;
		tempTC.anchor = GridBagConstraints.WEST;
		tempTC.fill = GridBagConstraints.BOTH;
		panel.add(queriesUI.getQueryPanel(), tempTC);

		return panel;
	}

	private JPanel createHeader() {
		JPanel pHeader = new JPanel(new BorderLayout());
		JLabel lblHeader = new JLabel(STR_HDR);
		lblHeader.setFont(QueryTreeModel.ft1);

		pHeader.add(lblHeader, BorderLayout.WEST);
		pHeader.add(cmbViews, BorderLayout.CENTER);
		return pHeader;
	}

	private JPanel createButtons() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));

		btnAdd = CommonUtils.createButton("New", this);
		btnSave = CommonUtils.createButton("Save", this);
		btnDelete = CommonUtils.createButton("Delete", this);
		btnClose = CommonUtils.createButton("Close", this);

		btnAdd.setFont(QueryTreeModel.ft1);
		btnSave.setFont(QueryTreeModel.ft1);
		btnDelete.setFont(QueryTreeModel.ft1);
		btnClose.setFont(QueryTreeModel.ft1);

		panel.add(btnAdd);
		panel.add(btnSave);
		panel.add(btnDelete);
		panel.add(btnClose);

		return panel;
	}

	/**
	 * Disposes the frame first, then tells the toolbar to drop its reference to this window.
	 */
	final void shutDown() {
		super.dispose();
		irInstance.removeViewsObj();
	}

	public void actionPerformed(ActionEvent ae) {
		Object source = ae.getSource();
		if (source == cmbViews) {
			String view = (String) cmbViews.getSelectedItem();
			// The two dashboard names are compared ignoring case, but SELECT_VIEW must match
			// exactly. Views that match cannot be saved or deleted.
			boolean isDefaultView = view.equalsIgnoreCase("Device Dashboards")
					|| view.equalsIgnoreCase("Host Dashboards")
					|| IRToolBar.SELECT_VIEW.equals(view);

			IRViewsModel viewsModel = viewAdap.getViewModel();
			List viewQueryLst = viewsModel.getQueryIds(view);
			queriesUI.showView(viewQueryLst);

			btnSave.setEnabled(!isDefaultView);
			btnDelete.setEnabled(!isDefaultView);
		} else if (source == btnAdd) {
			IRViewsModel viewsModel = viewAdap.getViewModel();
			// pass the guest queries list for the guest user
			if ("Guest"
					.equals(irInstance.getUserRole()))
				creater = new CreateIRView(viewsModel, userPath, queryList);
			else
				creater = new CreateIRView(viewsModel, userPath,
						Collections.EMPTY_LIST);
			// Registers this window so the new dialog can report a created view through viewAdded.
			creater.addViewListener(this);
		} else if (source == btnSave) {
			// Do validations here
			String selView = (String) cmbViews.getSelectedItem();

			// A non-null message means validation failed; it is shown and nothing is saved.
			String errorMsg = queriesUI.performValidations();
			if (errorMsg != null) {
				this.showMessage(errorMsg);
				return;
			}

			// The old ID string must be read before viewChanged replaces the view's IDs in the
			// model.
			IRViewsModel ir4ViewsModel = viewAdap.getViewModel();

			// construct the message required to save the views
			String oldQryIdStr = CommonUtils.joinCollection(ir4ViewsModel
					.getQueryIds(selView), ",");

			// this will place the selected queryIds into user selected view.
			ir4ViewsModel.viewChanged(selView, queriesUI.getSelectedQueryIDs());

			// The payload is view~oldIds~newIds, plus ~previousView when the toolbar showed a
			// different view. For example, saving "A" from [1,2] to [2,3] while the toolbar shows
			// "B" gives "A~1,2~2,3~B".
			List newList = ir4ViewsModel.getQueryIds(selView);
			StringBuffer viewsSave = new StringBuffer();
			viewsSave.append(selView).append("~").append(oldQryIdStr).append(
					"~").append(CommonUtils.joinCollection(newList, ","));
			String cViewBeforeSave = irInstance.getSelectedView();
			if (!selView.equals(cViewBeforeSave))
				viewsSave.append("~").append(cViewBeforeSave);

			Object callArgs[] = { viewsSave.toString() };

			IRToolBar.invokeJScriptMethod(callArgs, "saveIRViews");
			// The toolbar switches to the saved view, then this window closes.
			irInstance.updateView(selView);
			shutDown();
		} else if (source == btnDelete) {
			String selView = (String) cmbViews.getSelectedItem();
			// With nothing selected there is nothing to delete, so an alert is shown instead.
			if (selView == null) {
				showMessage(UIResources.getString("IRAlertViewDelete"));
				return;
			}

			// Confirm whether we really want to delete the selected view
			int i = JOptionPane.showConfirmDialog(this, new StringBuffer().append(
					UIResources.getString("IRConfirmDelete")).append(selView)
					.toString(), UIResources.getString("Confirmation"),
					JOptionPane.YES_NO_OPTION);
			// Any answer other than Yes cancels the delete, including closing the dialog.
			if (i != JOptionPane.YES_OPTION)
				return;
			deleteView(selView);
			cmbViews.removeItem(selView);
			// Selecting the first entry makes the combo listener refresh the query panel and the
			// button states.
			cmbViews.setSelectedIndex(0);
		} else if (source == btnClose) {
			shutDown();
		} else if (source == btnHelp) {
			Object[] helpArgs = { "RP_Views.htm#ManageViews" };
			IRToolBar.invokeJScriptMethod(helpArgs,
					"showHelp");
		}
	}

	/**
	 * Called by CreateIRView when a view is created. For guests, the name must also be added to
	 * the separate combo model by hand.
	 */
	public void viewAdded(String viewName, List lst) {
		IRViewsModel ir4ViewsModel = viewAdap.getViewModel();
		ir4ViewsModel.addView(viewName, lst);
		if ("Guest".equals(irInstance
				.getUserRole()))
			((DefaultComboBoxModel) cmbViews.getModel()).addElement(viewName);
	}

	private void deleteView(String projNm) {
		IRViewsModel ir4ViewsModel = viewAdap.getViewModel();
		// If the deleted view is the one shown in the toolbar's combo (ignoring case), the toolbar
		// moves to DEVICE_DASHBOARDS before the model drops the view.
		if (projNm.equalsIgnoreCase((String) irInstance.cmbViews
				.getSelectedItem())) {
			irInstance.cmbViews
					.setSelectedItem(IRToolBar.DEVICE_DASHBOARDS);
		}
		ir4ViewsModel.removeView(projNm);
		if ("Guest".equals(irInstance
				.getUserRole()))
			((DefaultComboBoxModel) cmbViews.getModel()).removeElement(projNm);
		// The delete payload holds only the view name, unlike the tilde-joined string built by
		// Save.
		Object[] delView = { projNm };
		IRToolBar.invokeJScriptMethod(delView,
				"saveIRViews");
	}

	/**
	 * Shows a modal message dialog centred on this frame.
	 */
	public void showMessage(String msg) {
		JOptionPane.showMessageDialog(this, msg);
	}
}
