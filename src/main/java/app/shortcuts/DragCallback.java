package app.shortcuts;

import java.util.ArrayList;

import q2.x_2;

//drag class
public final class DragCallback extends x_2 {

    /**
     * The selected list that drag moves reorder; it is shared with the fragment's selectedItems.
     */
    public ArrayList items;
}
