package input;

/**
 * One pointer of a pointer event as FragmentViewBinding's hover check reads it: its id and whether
 * it is pressed. Compose's PointerInputEventData has these, but its id getter has a mangled name
 * Java cannot call.
 */
public final class PointerChange {
    /**
     * Identifies one pointer: the same id across events means the same pointer.
     */
    public long id;
    public boolean pressed;
}
