package app.company;

/**
 * One quick-access app of the workbench catalogue (assets/shortcuts.json): its permission key, the
 * name shown under its icon, a one-line description and the H5 route it opens. An entry without a
 * key is the grid's "添加常用" cell.
 */
public final class CompanyItem {
    public String key;
    public String name;
    public String subtitle;
    /**
     * The H5 route the app opens; the key, not the url, is what marks the add cell.
     */
    public String url;
}
