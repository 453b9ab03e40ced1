package app.message;

/**
 * A company the user can sign in to, a row of the message screen's company switch.
 */
public final class CompanyItem {

    /**
     * The id identifies the company; the name is the row's text.
     */
    public String id;
    public String name;
}
