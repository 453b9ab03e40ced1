/*
 * Composable content callback bound to one picker activity. The composer and the change flags
 * arrive as untyped arguments, and the stored kind decides whether the activity's t runs behind a
 * skip check or runs every time with updated flags.
 */
package filepicker.ui.actions;

import com.nareshchocha.filepickerlibrary.ui.activitys.DocumentFilePickerActivity;

import core.VoidResult;
import functions.TwoArgFunction;
import runtime.Flags;
import runtime.UiComposer;

public final class DocumentPickerContent implements TwoArgFunction {
    public final int kind;
    public final DocumentFilePickerActivity activity;

    /**
     * Selects kind 0; the other constructor selects kind 1 whatever int it receives.
     */
    public DocumentPickerContent(DocumentFilePickerActivity activity) {
        this.kind = 0;
        this.activity = activity;
    }

    public DocumentPickerContent(DocumentFilePickerActivity activity, int variant) {
        this.kind = 1;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        VoidResult result = VoidResult.INSTANCE;
        DocumentFilePickerActivity activity = this.activity;
        UiComposer composer = (UiComposer) composerArg;
        Integer changed = (Integer) changedArg;
        switch (this.kind) {
            case 0:
                int intValue = changed;
                int w = DocumentFilePickerActivity.w;
                // Bit 0 and whether the low two bits differ from 2 decide execution. For changed 2
                // these are 0 and false; for 3 they are 1 and true.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    activity.t(0, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            default:
                changed.getClass();
                int w2 = DocumentFilePickerActivity.w;
                activity.t(Flags.update(1), composer);
                break;
        }
        return result;
    }
}
