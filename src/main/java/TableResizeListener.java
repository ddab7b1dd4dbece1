import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * Listens to the resizing of a table's scroll pane: the table fills the
 * viewport when its columns fit, and scrolls sideways when they don't.
 */
public class TableResizeListener extends ComponentAdapter {
    private JTable table;
    private JScrollPane scroll;

    public TableResizeListener(JTable table, JScrollPane scroll) {
        this.table = table;
        this.scroll = scroll;
    }

    public void componentResized(ComponentEvent e) {
        TableColumnModel columns = table.getColumnModel();
        int width = 0;
        for (int i = 0; i < columns.getColumnCount(); i++) {
            width += columns.getColumn(i).getPreferredWidth();
        }
        // Strict less-than: columns that exactly fill the viewport switch auto-resize off.
        // Stretching only when they fit keeps narrow tables full width; wider ones keep preferred
        // widths and scroll sideways.
        table.setAutoResizeMode((width < scroll.getViewport().getWidth())
                ? JTable.AUTO_RESIZE_ALL_COLUMNS : JTable.AUTO_RESIZE_OFF);
    }
}
