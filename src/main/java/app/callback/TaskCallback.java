/*
 * A listener for a task holder opening or closing and for a finished file's path.
 */
package app.callback;

public interface TaskCallback {
    void onOpened(TaskHolder holder);

    void onFileReady(String str);

    void onClosed(TaskHolder holder);
}
