/*
 * Composable restart callback shared by six render calls, chosen by kind. Kinds 0 to 3 re-enter s
 * on the document, image capture, media or video capture activity with a list and two
 * zero-argument callbacks. Kind 4 shows PromptDialog with two strings, and any other kind renders
 * a PickerRow from a modifier and an option. The untyped fields are cast to what each branch
 * expects, so the constructor's arguments must match the kind. Every branch passes the stored
 * change flags with bit 0 forced on.
 */
package filepicker.ui.actions;

import com.nareshchocha.filepickerlibrary.ui.activitys.DocumentFilePickerActivity;
import com.nareshchocha.filepickerlibrary.ui.activitys.ImageCaptureActivity;
import com.nareshchocha.filepickerlibrary.ui.activitys.MediaFilePickerActivity;
import com.nareshchocha.filepickerlibrary.ui.activitys.VideoCaptureActivity;

import java.util.ArrayList;

import config.PickerOption;
import core.AnyFunction;
import core.VoidResult;
import functions.OneArgFunction;
import functions.SaveFunction;
import functions.TwoArgFunction;
import functions.ZeroArgFunction;
import modifiers.UiModifier;
import prompts.PromptDialog;
import rows.PickerRow;
import runtime.Flags;
import runtime.UiComposer;

public final class PickerRouteLambda implements TwoArgFunction {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final AnyFunction firstCallback;
    public final AnyFunction secondCallback;
    public final int changed;

    /**
     * owner and payload hold an activity and a list for kinds 0 to 3, two strings for kind 4, and
     * a UiModifier and a PickerOption otherwise. The callbacks are zero-argument functions except
     * in the last kind, where they are a one-argument function and a SaveFunction.
     */
    public PickerRouteLambda(Object owner, Object payload, AnyFunction firstCallback, AnyFunction secondCallback, int changed, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        VoidResult result = VoidResult.INSTANCE;
        Object payload = this.payload;
        Object owner = this.owner;
        AnyFunction secondCallback = this.secondCallback;
        AnyFunction firstCallback = this.firstCallback;
        int changed = this.changed;
        switch (this.kind) {
            case 0: {
                // Each branch reads the composer itself and null-checks the Integer argument;
                // otherwise that argument's value is ignored.
                UiComposer composer = (UiComposer) composerArg;
                ((Integer) changedArg).getClass();
                int w = DocumentFilePickerActivity.w;
                // changed | 1 sets bit 0 before the update. A stored 4 becomes 5, while an odd
                // value such as 5 is unchanged.
                int flags = Flags.update(changed | 1);
                // The payload must be an ArrayList, not just any List, for this cast to hold.
                ArrayList list = (ArrayList) payload;
                ZeroArgFunction onFirst = (ZeroArgFunction) firstCallback;
                ZeroArgFunction onSecond = (ZeroArgFunction) secondCallback;
                ((DocumentFilePickerActivity) owner).s(list, onFirst, onSecond, composer, flags);
                break;
            }
            case 1: {
                UiComposer composer = (UiComposer) composerArg;
                ((Integer) changedArg).getClass();
                int y = ImageCaptureActivity.y;
                int flags = Flags.update(changed | 1);
                ArrayList list = (ArrayList) payload;
                ZeroArgFunction onFirst = (ZeroArgFunction) firstCallback;
                ZeroArgFunction onSecond = (ZeroArgFunction) secondCallback;
                ((ImageCaptureActivity) owner).s(list, onFirst, onSecond, composer, flags);
                break;
            }
            case 2: {
                UiComposer composer = (UiComposer) composerArg;
                ((Integer) changedArg).getClass();
                int w = MediaFilePickerActivity.w;
                int flags = Flags.update(changed | 1);
                ArrayList list = (ArrayList) payload;
                ZeroArgFunction onFirst = (ZeroArgFunction) firstCallback;
                ZeroArgFunction onSecond = (ZeroArgFunction) secondCallback;
                ((MediaFilePickerActivity) owner).s(list, onFirst, onSecond, composer, flags);
                break;
            }
            case 3: {
                UiComposer composer = (UiComposer) composerArg;
                ((Integer) changedArg).getClass();
                int y = VideoCaptureActivity.y;
                int flags = Flags.update(changed | 1);
                ArrayList list = (ArrayList) payload;
                ZeroArgFunction onFirst = (ZeroArgFunction) firstCallback;
                ZeroArgFunction onSecond = (ZeroArgFunction) secondCallback;
                ((VideoCaptureActivity) owner).s(list, onFirst, onSecond, composer, flags);
                break;
            }
            // Here owner and payload go to PromptDialog.show as strings, so they must be String
            // instances or the casts throw.
            case 4: {
                UiComposer composer = (UiComposer) composerArg;
                ((Integer) changedArg).intValue();
                int flags = Flags.update(changed | 1);
                PromptDialog.show((String) owner, (String) payload, (ZeroArgFunction) firstCallback, (ZeroArgFunction) secondCallback, composer, flags);
                break;
            }
            // Reached by kind 5 or any value outside 0 to 4. owner must be a UiModifier and
            // payload a PickerOption.
            default: {
                UiComposer composer = (UiComposer) composerArg;
                ((Integer) changedArg).getClass();
                int flags = Flags.update(changed | 1);
                OneArgFunction onFirst = (OneArgFunction) firstCallback;
                SaveFunction onSecond = (SaveFunction) secondCallback;
                PickerRow.render((UiModifier) owner, (PickerOption) payload, onFirst, onSecond, composer, flags);
                break;
            }
        }
        return result;
    }
}
