package app.schedule;

/**
 * View binding of the repeat settings screen ("重复日程"). The field names are those the screen
 * was written against (a shape builder's, merged with this binding in the release build):
 * topLeftCorner the title row (ItemRowBinding), topRightCorner the save Button, bottomRightCorner,
 * bottomLeftCorner, topLeftSize, topRightSize and bottomRightSize the five repeat options
 * (不重复 … 每年), bottomLeftSize and topEdge the two end options (never / until a date),
 * rightEdge the end-date row, bottomEdge the end-options block, leftEdge the end-date text.
 */
public final class RepeatSettingsBinding {
    /**
     * Fields are typed Object. RepeatSettingsFragment casts each one back to the view type named
     * above, so storing a different type fails at that cast with ClassCastException.
     */
    public Object topLeftCorner;
    public Object topRightCorner;
    public Object bottomRightCorner;
    public Object bottomLeftCorner;
    public Object topLeftSize;
    public Object topRightSize;
    public Object bottomRightSize;
    public Object bottomLeftSize;
    public Object topEdge;
    public Object rightEdge;
    public Object bottomEdge;
    public Object leftEdge;
}
