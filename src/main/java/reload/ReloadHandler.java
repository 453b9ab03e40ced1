package reload;

/**
 * Something that reloads its content when told to; the second action of WxAppReceiver calls it.
 */
public interface ReloadHandler {
    /**
     * Called once per matching broadcast, so repeated broadcasts reload repeatedly.
     */
    void reload();
}
