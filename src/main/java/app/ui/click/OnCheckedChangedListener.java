package app.ui.click;

/**
 * Receives a picker choice: its position and the item at that position. (app.ui.base's
 * ItemSelectListener is the same contract under its old name; nothing uses it any more.)
 */
public interface OnCheckedChangedListener {
    /**
     * Takes a position and an item, unlike CompoundButton's callback of the same name.
     */
    void onCheckedChanged(int pos, Object item);
}
