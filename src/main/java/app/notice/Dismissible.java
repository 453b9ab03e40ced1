/*
 * One-method listener that BridgeTask kind 2 calls before it leaves the notice web page.
 */
package app.notice;

public interface Dismissible {
    void onDismiss();
}
