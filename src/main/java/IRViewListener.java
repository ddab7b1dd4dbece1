import java.util.List;

/**
 * Listener notified about IR view changes.
 *
 */
public interface IRViewListener {
    /**
     * Will be invoked, when new view added.
     *
     * @param viewName name of the view
     * @param qids list of queryIds
     */
    public void viewAdded(String viewName, List qids);
}
