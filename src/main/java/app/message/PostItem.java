package app.message;

/**
 * A post of the chosen company, a row of the message screen's post switch.
 */
public final class PostItem {

    /**
     * The id identifies the post; the name is the row's text.
     */
    public String id;
    public String name;
}
