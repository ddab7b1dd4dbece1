/*
 * Drives the refusals and edge branches behind the jobs. Each refusal is triggered with
 * clickForMessage so its text can be compared, and a final calls() equal to "" shows that no page
 * call went out. Other profiles, server types and users are chosen by overriding parameters at
 * start.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.Arrays;

import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.Test;

/** The checks and branches that the jobs rest on. */
public class RulesTest extends AppletDriver {

    @Test
    public void userWithoutViewsGetsDashboards() throws Exception {
        // A user without saved views gets only the two dashboards, and Device Dashboards is
        // opened.
        start(ADMIN, "userFolder=C:\\profiles\\nobody");
        assertEquals(Arrays.asList("Select View", "Device Dashboards", "Host Dashboards"), items(combo(applet, 0)));
        assertEquals("changeView(Device Dashboards)", calls());
    }

    @Test
    public void viewNameChecks() throws Exception {
        start(ADMIN);
        click(button(applet, "Manage Views"));
        click(button(window("Manage Views"), "New"));
        Frame create = window("Create View");
        JTextField name = (JTextField) all(create, JTextField.class).get(0);
        // One report for a count of 1, so only the name check can fail.
        choose(combo(create, 0), " 1 ");
        select(tree(create), "Top Attacks");
        calls();
        String invalid = "Enter a valid view name, without special characters.";
        // The name field starts empty, which is refused.
        assertEquals(invalid, clickForMessage(button(create, "  OK  ")));
        type(name, "Q1/Q2");
        // A slash counts as a special character.
        assertEquals(invalid, clickForMessage(button(create, "  OK  ")));
        type(name, " weekly ");
        // " weekly " counts as the existing Weekly; the message shows the trimmed name.
        assertEquals("The view weekly already exists. Enter a different name.",
                clickForMessage(button(create, "  OK  ")));
        type(name, "Reports of the first quarter of 2026");
        // This name has 36 characters, above the limit of 32.
        assertEquals("The view name cannot be longer than 32 characters.",
                clickForMessage(button(create, "  OK  ")));
        // No refused step called the page.
        assertEquals("", calls());
    }

    @Test
    public void reportCountAndGroupChecks() throws Exception {
        start(ADMIN);
        click(button(applet, "Manage Views"));
        Frame manage = window("Manage Views");
        choose(combo(manage, 0), "Weekly");
        JTree tree = tree(manage);
        calls();
        select(tree, "Top Attacks");
        // One report while the count combo still shows the view's stored count.
        assertEquals("The number of selected reports does not match the number of reports.",
                clickForMessage(button(manage, "Save")));
        choose(combo(manage, 1), " 1 ");
        select(tree, "Device Reports");
        // Count and selection now match, but a group node is refused.
        assertEquals("Select reports only, not report groups.", clickForMessage(button(manage, "Save")));
        assertEquals("", calls());
    }

    @Test
    public void exportWithoutReportsIsRefused() throws Exception {
        start(GUEST);
        click(button(applet, "Export Report"));
        Frame export = window("Export Report");
        calls();
        // An empty selection is refused.
        assertEquals("Select at least one report.", clickForMessage(button(export, "Generate Report")));
        select(tree(export), "Top Attacks");
        click(button(export, "Generate Report"));
        // With one report and no other choices, the format defaults to HTML and the filter flag is
        // empty.
        assertEquals("ExportReport(100|HTML|)", calls());
    }

    @Test
    public void globalFiltersIpAndNumberChecks() throws Exception {
        start(ADMIN);
        click(button(applet, "Global Filters"));
        Frame filters = window("Global Filters");
        JTextField[] fields = (JTextField[]) all(filters, JTextField.class).toArray(new JTextField[0]);
        // Depth-first order of the window's text fields decides which field is which.
        JTextField records = fields[0], subRecords = fields[1], from = fields[2], to = fields[3], ip = fields[4];
        calls();

        type(ip, "192.0.2.10");
        assertEquals("The client IP address or name is already in the list.", clickForMessage(button(filters, "Add")));
        type(ip, "web server");
        assertEquals("Enter a valid IP address or name to add.", clickForMessage(button(filters, "Add")));
        type(ip, "192.0.2.300");
        // An octet of 300 is out of range.
        assertEquals("Enter a valid IP address or name to add.", clickForMessage(button(filters, "Add")));
        // Delete without a selected address.
        assertEquals("Select a client IP address or name to delete.", clickForMessage(button(filters, "Delete")));

        type(records, "abc");
        assertEquals("Enter a number from 1 to 999 for the number of records.", clickForMessage(button(filters, "OK")));
        type(records, "20");
        type(subRecords, "1000");
        // 1000 is above 999; records was fixed first, so only this field fails.
        assertEquals("Enter a number from 1 to 999 for the number of records.", clickForMessage(button(filters, "OK")));
        type(subRecords, "5");

        click(button(filters, "Range"));
        type(from, "192.0.2.1");
        // Three octets are not a full address.
        type(to, "192.0.2");
        assertEquals("Enter valid IP addresses for the range.", clickForMessage(button(filters, "OK")));
        type(from, "192.0.2.1");
        type(to, "192.0.2.9");
        assertEquals("", calls());
        click(button(filters, "OK"));
        // NSR takes the second field's 5 and NR the first field's 20; the range replaces the
        // listed addresses.
        assertEquals("updateGlobalFilters(DF:[Head Office],~CL_IP:192.0.2.1-192.0.2.9~NSR:5~NR:20~)", calls());
    }

    @Test
    public void centralServerFiltersSelectOnlyWhatResolves() throws Exception {
        // serverType=1 selects another form of the filter line.
        start(ADMIN, "userFolder=C:\\profiles\\central", "serverType=1");
        click(button(applet, "Global Filters"));
        Frame filters = window("Global Filters");
        assertEquals(Arrays.asList("Lab", "Ops"), selected(tree(filters)));
        select(tree(filters), "Lab", "203.0.113.6");
        calls();
        click(button(filters, "OK"));
        // Here each group entry carries the server's address as a prefix.
        assertEquals("updateGlobalFilters(DF:[198.51.100.1:Lab],198.51.100.1:Ops:d203.0.113.6,"
                + "~CL_IP:~NSR:10~NR:20~)", calls());
    }

    @Test
    public void guestWithDefaultQueriesOnlyIsTold() throws Exception {
        start(GUEST, "userName=visitor", "userFolder=C:\\profiles\\visitor");
        // This guest gets a message and no window.
        assertEquals("You have access to the default reports only.",
                clickForMessage(button(applet, "Manage Views")));
        assertEquals("You have access to the default reports only.",
                clickForMessage(button(applet, "Export Report")));
        // Confirms that neither window opened.
        assertNull(window("Manage Views"));
        assertNull(window("Export Report"));
    }

    @Test
    public void validIpAddresses() {
        assertTrue(Validations.isValidIP("192.0.2.1"));
        assertTrue(Validations.isValidIP("0.0.0.1"));
        assertFalse(Validations.isValidIP("0.0.0.0"));
        assertFalse(Validations.isValidIP("192.0.2.256"));
        assertFalse(Validations.isValidIP("192.0.2"));
        assertFalse(Validations.isValidIP("192.0.x.1"));
    }
}
