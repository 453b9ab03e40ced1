/*
 * Receives a login's result: success, or failure with its error message.
 */
package app.login;

public interface LoginListener {
    void onSuccess();
    void onFailure(String error);
}
