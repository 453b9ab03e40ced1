package holder;

/**
 * Views of a screen kept by position: the title-row binding and up to six views, each cast by the
 * screen that reads it. The about and account-security screens fill it.
 */
public final class BindingHolder {
    /**
     * Fields are typed Object so one holder fits both screens; a wrong cast fails only when the
     * field is read.
     */
    public Object header;
    public Object firstView;
    public Object secondView;
    public Object thirdView;
    public Object fourthView;
    public Object fifthView;
    public Object sixthView;
}
