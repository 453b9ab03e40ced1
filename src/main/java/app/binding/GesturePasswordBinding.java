/*
 * Gathers a screen's views into one holder whose fields are all typed as plain View, so each of
 * three constructors can fill the same fields from a different set of widgets. The object does not
 * record which constructor built it, so a caller must cast each field back to the type its own
 * constructor call passed.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanratra.xinshengjingoa.core.view.GesturePasswordView;

public final class GesturePasswordBinding {

    /**
     * Holds the ConstraintLayout in the first two constructors but the Button argument in the
     * third.
     */
    public final View root;
    public final ImageView icon;
    public final View firstItem;
    public final View secondItem;
    public final View container;
    public final View content;
    public final View thirdItem;
    public final View fourthItem;
    public final TextView text;

    /**
     * The header binding is taken but not kept; firstItem and secondItem are image views and
     * thirdItem and fourthItem recycler views here.
     */
    public GesturePasswordBinding(ConstraintLayout root, ItemRowBinding header, ImageView icon, ImageView firstItem,
            ImageView secondItem, RelativeLayout container, SmartRefreshLayout content, RecyclerView thirdItem,
            RecyclerView fourthItem, TextView text) {
        this.root = root;
        this.icon = icon;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.container = container;
        this.content = content;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
        this.text = text;
    }

    /**
     * Here the recycler views go to firstItem and secondItem and the text views to thirdItem and
     * fourthItem, the reverse of the first constructor.
     */
    public GesturePasswordBinding(ConstraintLayout root, ImageView icon, RelativeLayout container,
            SmartRefreshLayout content, RecyclerView firstItem, RecyclerView secondItem, TextView text,
            TextView thirdItem, TextView fourthItem) {
        this.root = root;
        this.icon = icon;
        this.container = container;
        this.content = content;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.text = text;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
    }

    /**
     * The layout argument is not stored; root is the Button, container an EditText and content the
     * gesture view.
     */
    public GesturePasswordBinding(ConstraintLayout layout, Button root, EditText container,
            GesturePasswordView content, ImageView icon, ImageView firstItem, ImageView secondItem,
            LinearLayout thirdItem, LinearLayout fourthItem, TextView text) {
        this.root = root;
        this.container = container;
        this.content = content;
        this.icon = icon;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
        this.text = text;
    }
}
