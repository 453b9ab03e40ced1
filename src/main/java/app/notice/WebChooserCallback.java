package app.notice;

import app.view.InsetsListener;
import app.view.WindowInsetsState;

import android.net.Uri;
import android.view.View;

import com.lanratra.xinshengjingoa.core.view.SoftKeyboardLayout;

import app.result.ValueListener;
import app.graphics.Bounds;
import app.picker.ChooserResult;

public final class WebChooserCallback implements ValueListener, InsetsListener {
    public final int kind;
    public final NoticeWebFragment owner;

    public WebChooserCallback(NoticeWebFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onResult(Object obj) {
        int i = this.kind;
        ChooserResult path = (ChooserResult) obj;
        switch (i) {
            case 0:
                NoticeWebFragment owner = this.owner;
                owner.getClass();
                if (path.uri != null) {
                    owner.filePathCallback.onReceiveValue(new Uri[]{path.uri});
                    return;
                } else {
                    owner.filePathCallback.onReceiveValue(new Uri[0]);
                    return;
                }
            case 1:
                NoticeWebFragment owner2 = this.owner;
                owner2.getClass();
                if (path.uri != null) {
                    owner2.filePathCallback.onReceiveValue(new Uri[]{path.uri});
                    return;
                } else {
                    owner2.filePathCallback.onReceiveValue(new Uri[0]);
                    return;
                }
            default:
                NoticeWebFragment owner3 = this.owner;
                owner3.getClass();
                if (path.uri != null) {
                    owner3.filePathCallback.onReceiveValue(new Uri[]{path.uri});
                    return;
                } else {
                    owner3.filePathCallback.onReceiveValue(new Uri[0]);
                    return;
                }
        }
    }

    @Override
    public WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState windowInsets) {
        NoticeWebFragment owner = this.owner;
        owner.getClass();
        Bounds insets = windowInsets.insetsImpl.getInsets(7);
        owner.listHolder = insets;
        ((SoftKeyboardLayout) owner.binding17.keyboardLayout).setLimit(insets.bottom);
        return windowInsets;
    }
}
