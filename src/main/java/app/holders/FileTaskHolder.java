package app.holders;

/**
 * Links a task tab to the page holder it is bound to (kind 14); the tab's helpers do nothing while
 * the tab has no link.
 */
public final class FileTaskHolder {
    public final int kind;
    public final Object holder;
    public final Object tab;

    /**
     * The boolean argument is not stored; kind, holder and tab are kept as given.
     */
    public FileTaskHolder(int kind, Object holder, Object tab, boolean unused) {
        this.kind = kind;
        this.holder = holder;
        this.tab = tab;
    }
}
