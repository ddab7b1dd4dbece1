/*
 * Runs each toolbar job end to end: start with a profile, drive the toolbar's controls and
 * windows, then compare the line printed for the page call with the expected text. The expected
 * strings fix the exact layout the page receives, with its tilde-, bar- and comma-separated parts.
 * Tests that need another profile or language start the applet again with overriding parameters.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.Test;

/** One test for each job of the toolbar, as a user does it. */
public class JobsTest extends AppletDriver {

    @Test
    public void startReadsViewsAndSelectsDefaultView() throws Exception {
        start(ADMIN);
        // The view list is the first combo box in the depth-first walk.
        JComboBox views = combo(applet, 0);
        assertEquals(Arrays.asList("Select View", "Device Dashboards", "Host Dashboards", "Weekly"), items(views));
        assertEquals("Weekly", views.getSelectedItem());
        // Startup makes exactly one page call, for the view left selected.
        assertEquals("changeView(Weekly)", calls());

        // a view name whose characters straddle the file's 512-byte blocks
        start(ADMIN, "userFolder=C:\\profiles\\ranger");
        // The second start prints only its own changeView; the escaped name must arrive whole.
        assertEquals("changeView(\u5ba1\u8ba1\u62a5\u544a)", calls());
    }

    @Test
    public void pickingViewChangesView() throws Exception {
        start(ADMIN);
        // Drops the startup's changeView so that only the choice's call is compared.
        calls();
        choose(combo(applet, 0), "Host Dashboards");
        assertEquals("changeView(Host Dashboards)", calls());
    }

    @Test
    public void setAsMyDefaultSetsSelectedView() throws Exception {
        start(ADMIN);
        calls();
        // Acts on the view selected at startup, Weekly.
        click(button(applet, "Set As My Default"));
        assertEquals("setView(Weekly)", calls());
    }

    @Test
    public void restoreDefaultSelectsDeviceDashboards() throws Exception {
        start(ADMIN);
        calls();
        click(button(applet, "Restore Default"));
        assertEquals("Device Dashboards", combo(applet, 0).getSelectedItem());
        // endsWith because selecting the view in the combo box first prints its own changeView
        // line, as in pickingViewChangesView.
        assertTrue(calls().endsWith("setView(Device Dashboards)"));
    }

    @Test
    public void manageViewsSavesNewReports() throws Exception {
        start(ADMIN);
        // The toolbar's selection at save time, Device Dashboards, ends the expected save line.
        choose(combo(applet, 0), "Device Dashboards");
        click(button(applet, "Manage Views"));
        Frame manage = window("Manage Views");
        JTree tree = tree(manage);
        choose(combo(manage, 0), "Weekly");
        // Choosing a view preselects its stored reports in the tree.
        assertEquals(Arrays.asList("Top Attacks", "Top Denied Connections"), selected(tree));

        select(tree, "Top Virus Attacks", "Bandwidth by Protocol", "Top Web Sites");
        // Count items are padded with spaces and must match exactly; three matches the three
        // reports selected.
        choose(combo(manage, 1), " 3 ");
        calls();
        click(button(manage, "Save"));
        assertEquals("saveIRViews(Weekly~100,51~610,603,120~Device Dashboards)", calls());
        // Save closes the window.
        assertFalse(manage.isShowing());

        click(button(applet, "Manage Views"));
        // The closed window no longer shows, so window() finds the new one, which must show the
        // saved selection.
        manage = window("Manage Views");
        choose(combo(manage, 0), "Weekly");
        assertEquals(Arrays.asList("Top Virus Attacks", "Bandwidth by Protocol", "Top Web Sites"),
                selected(tree(manage)));
    }

    @Test
    public void manageViewsDeletesView() throws Exception {
        start(ADMIN);
        click(button(applet, "Manage Views"));
        Frame manage = window("Manage Views");
        choose(combo(manage, 0), "Weekly");
        calls();
        assertEquals("Are you sure you want to delete the view Weekly",
                clickForMessage(button(manage, "Delete"), JOptionPane.YES_OPTION));
        // endsWith because removing the selected view also moves the toolbar to Device Dashboards.
        assertTrue(calls().endsWith("saveIRViews(Weekly)"));
        assertFalse(items(combo(applet, 0)).contains("Weekly"));
        assertFalse(items(combo(manage, 0)).contains("Weekly"));
        assertEquals("Device Dashboards", combo(applet, 0).getSelectedItem());
    }

    @Test
    public void createViewAddsView() throws Exception {
        start(ADMIN);
        click(button(applet, "Manage Views"));
        Frame manage = window("Manage Views");
        click(button(manage, "New"));
        Frame create = window("Create View");
        // The first text field in the window is the view name.
        type((JTextField) all(create, JTextField.class).get(0), "Audit");
        // Two, to match the two reports selected below.
        choose(combo(create, 0), " 2 ");
        select(tree(create), "Admin Activity", "Configuration Changes");
        calls();
        // The OK label is padded with two spaces on each side.
        click(button(create, "  OK  "));
        assertEquals("saveIRViews(Audit~700,701)", calls());
        assertTrue(items(combo(applet, 0)).contains("Audit"));
        assertTrue(items(combo(manage, 0)).contains("Audit"));
        assertFalse(create.isShowing());
    }

    @Test
    public void exportReportSendsReportsTypeAndFilterFlag() throws Exception {
        start(ADMIN);
        click(button(applet, "Export Report"));
        Frame export = window("Export Report");
        select(tree(export), "Top Attacks", "Top Web Sites");
        click(button(export, "PDF"));
        click(button(export, "Apply Global Filters"));
        calls();
        click(button(export, "Generate Report"));
        // Selecting Top Attacks and Top Web Sites gives "100~120", then the format, then flag 1
        // for Apply Global Filters; an export with no filter flag ends with an empty last part, as
        // in exportWithoutReportsIsRefused.
        assertEquals("ExportReport(100~120|PDF|1)", calls());

        click(button(export, "Global Filters"));
        // The export window opens the filter window itself.
        assertNotNull(window("Global Filters"));
    }

    @Test
    public void globalFiltersSendsSelectedGroupsAndRecords() throws Exception {
        start(ADMIN);
        click(button(applet, "Global Filters"));
        Frame filters = window("Global Filters");
        JTree tree = tree(filters);
        assertEquals(Arrays.asList("Head Office"), selected(tree));
        JList ips = (JList) all(filters, JList.class).get(0);
        // Two client addresses are in the saved profile's list.
        assertEquals(2, ips.getModel().getSize());

        select(tree, "198.51.100.1");
        calls();
        click(button(filters, "OK"));
        assertEquals("updateGlobalFilters(DF:[Head Office],[Branch],[Lab],[Ops],"
                + "~CL_IP:192.0.2.10,192.0.2.11,~NSR:10~NR:20~)", calls());

        // a saved range, and a saved device that is no longer in its group
        start(ADMIN, "userFolder=C:\\profiles\\ranger");
        click(button(applet, "Global Filters"));
        filters = window("Global Filters");
        // The ranger profile opens with only Lab and Ops selected.
        assertEquals(Arrays.asList("Lab", "Ops"), selected(tree(filters)));
        calls();
        click(button(filters, "OK"));
        // A saved range appears as from-to inside CL_IP.
        assertEquals("updateGlobalFilters(DF:[Lab],[Ops],~CL_IP:192.0.2.1-192.0.2.9~NSR:10~NR:20~)", calls());
    }

    @Test
    public void guestSeesOnlyAllowedReportsAndOwnViews() throws Exception {
        start(GUEST);
        // A guest gets no Global Filters button.
        assertNull(button(applet, "Global Filters"));
        click(button(applet, "Manage Views"));
        Frame manage = window("Manage Views");
        JComboBox views = combo(manage, 0);
        assertFalse(items(views).contains("Device Dashboards"));
        assertFalse(items(views).contains("Host Dashboards"));
        assertTrue(items(views).contains("Guest View"));
        assertEquals(Arrays.asList("Reports", "Device Reports", "Top Attacks", "Top Denied Connections",
                "Top Virus Attacks", "Bandwidth by Protocol", "Top Web Sites"), rows(tree(manage)));
    }

    @Test
    public void chineseLanguagePackHidesHosts() throws Exception {
        start(ADMIN, "language=NSACHN");
        // The language parameter changes the button labels, so buttons are looked up by their
        // translated text.
        assertNotNull(button(applet, "\u7ba1\u7406\u89c6\u56fe"));
        assertFalse(items(combo(applet, 0)).contains("Host Dashboards"));
        click(button(applet, "\u5bfc\u51fa\u62a5\u544a"));
        final JTree reports = tree(window("\u5bfc\u51fa\u62a5\u544a"));
        assertFalse(rows(reports).contains("Host Reports"));
        // An array element, because the anonymous class can only write through a final reference.
        final int[] index = new int[1];
        onEdt(new Runnable() {
            public void run() {
                TreeModel model = reports.getModel();
                // Checks that getChild and getIndexOfChild agree on position 1 of the root.
                index[0] = model.getIndexOfChild(model.getRoot(), model.getChild(model.getRoot(), 1));
            }
        });
        assertEquals(1, index[0]);
        click(button(applet, "\u5168\u5c40\u8fc7\u6ee4\u5668"));
        // The filter tree's rows in display order under this language.
        assertEquals(Arrays.asList("RegionalServers", "198.51.100.1", "Head Office", "192.0.2.1",
                "Branch", "Lab", "Ops", "203.0.113.6"), rows(tree(window("\u5168\u5c40\u8fc7\u6ee4\u5668"))));
    }

    @Test
    public void helpButtonsShowTheirTopics() throws Exception {
        start(ADMIN);
        click(button(applet, "Manage Views"));
        click(button(window("Manage Views"), "New"));
        click(button(applet, "Export Report"));
        click(button(applet, "Global Filters"));
        // All four windows are opened first, so only the help calls remain in the buffer.
        calls();
        click(button(window("Manage Views"), "Help"));
        click(button(window("Create View"), "Help"));
        click(button(window("Export Report"), "Help"));
        click(button(window("Global Filters"), "Help"));
        assertEquals("showHelp(RP_Views.htm#ManageViews)\nshowHelp(RP_Views.htm#CreatingaCustomView)\n"
                + "showHelp(RP_exportrep.htm)\nshowHelp(RP_GlobalFilters.htm)", calls());
    }

    @Test
    public void helperChecksWorkAsWritten() {
        // These helpers are loaded by the test's own class loader, not by AppletHost's, so they
        // run without starting the applet.
        assertTrue(Validations.isValidPortRange("80", "8080"));
        assertFalse(Validations.isValidPort("65536"));
        assertTrue(Validations.isValidEmailId("admin@example.com"));
        assertFalse(Validations.isValidEmailId(".admin@example.com"));
        assertTrue(Validations.isValidTimeBounds(9, 0, 17, 30));
        assertFalse(Validations.isValidTimeBounds(17, 0, 9, 0));
        assertTrue(Validations.isValidIPRange("192.0.2.1", "192.0.2.9"));
        // Empty tokens between "~~" are dropped.
        assertEquals(Arrays.asList("a", "b", "c"), CommonUtils.tokenizeCFGData("a~b~~c"));
        // A "-" is inserted between adjacent tildes.
        assertEquals("a~-~b", CommonUtils.normalizeConfigLine("a~~b"));
        // Here the empty token between the bars is kept, and the spaces around each token are
        // gone.
        assertEquals(Arrays.asList("a", "", "b"), CommonUtils.getTokenizedData("a || b", "|"));
        assertTrue(Validations.isValidText("Q1 2026", "", true));
        assertFalse(Validations.isValidText("", "/", false));
        Element root = new Element("a"), child = new Element("b");
        // The Document gives child a root, so the path runs root first, then child.
        new Document(root.addContent(child));
        assertEquals(Arrays.asList(root, child), CommonUtils.getPathFromRoot(child));
    }
}
