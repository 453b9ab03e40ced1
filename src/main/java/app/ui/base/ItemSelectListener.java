/*
 * Callback receiving the position and object of a chosen list item.
 */
package app.ui.base;

public interface ItemSelectListener {
   public void onItemSelected(int pos,Object item);
}
