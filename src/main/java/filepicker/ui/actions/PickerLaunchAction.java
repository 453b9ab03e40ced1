/*
 * Zero-argument action over three untyped captures whose meaning depends on kind. Kinds 0 and 1
 * clear a boolean state, then finish the picker activity with a message formatted from the
 * selected or the skipped items. Any other kind forwards the source's items to the host's
 * dispatcher and returns its result.
 */
package filepicker.ui.actions;

import com.bumptech.glide.d_2;
import com.nareshchocha.filepickerlibrary.ui.activitys.DocumentFilePickerActivity;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.AppUtils;
import binding.ItemsBinding;
import checks.Checks;
import core.VoidResult;
import dispatch.Dispatcher;
import functions.ZeroArgFunction;
import routing.Host;
import routing.Request;
import routing.Source;
import runtime.MutableState;

public final class PickerLaunchAction implements ZeroArgFunction {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public PickerLaunchAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        VoidResult result = VoidResult.INSTANCE;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0: {
                int w = DocumentFilePickerActivity.w;
                ((MutableState) third).setValue(Boolean.FALSE);
                // This list is the only difference from kind 1, which uses the skipped items. The
                // flag held in third is cleared just before it is read.
                ArrayList list = ((ItemsBinding) second).getSelectedItems();
                DocumentFilePickerActivity activity = (DocumentFilePickerActivity) first;
                // Resource 2131689792 takes one format argument, built from the item list by
                // d_2.b.
                AppUtils.finishWithError(activity, activity.getString(2131689792, new Object[]{d_2.b(list)}));
                break;
            }
            case 1: {
                int w = DocumentFilePickerActivity.w;
                ((MutableState) third).setValue(Boolean.FALSE);
                ArrayList list = ((ItemsBinding) second).getSkippedItems();
                DocumentFilePickerActivity activity = (DocumentFilePickerActivity) first;
                AppUtils.finishWithError(activity, activity.getString(2131689792, new Object[]{d_2.b(list)}));
                break;
            }
            default: {
                Dispatcher dispatcher = ((Host) first).dispatcher;
                // A null dispatcher on the host fails here rather than inside the dispatch call.
                Checks.checkNotNull(dispatcher);
                List items = ((Source) second).getItems();
                // Unlike the other kinds, this branch returns the dispatcher's result instead of
                // VoidResult.
                return dispatcher.dispatch(((Request) third).target.id, items);
            }
        }
        return result;
    }
}
