/*
 * Copies the face-position flags into the guide frame view and redraws it only when one of them
 * changed.
 */
package app.face;

import com.lanratra.xinshengjingoa.ui.FaceDetectorActivity;
import com.lanratra.xinshengjingoa.ui.FaceGuideFrameView;

/**
 * 引导框更新器 - 状态变化时刷新引导框
 */
public final class GuideFrameUpdater implements Runnable {
    public final FaceDetectorActivity activity;
    public final boolean inFrame;
    public final boolean centered;

    public GuideFrameUpdater(FaceDetectorActivity faceDetectorActivity, boolean inFrame, boolean centered) {
        this.activity = faceDetectorActivity;
        this.inFrame = inFrame;
        this.centered = centered;
    }

    @Override
    public final void run() {
        FaceGuideFrameView faceGuideFrameView = this.activity.guideFrame;
        boolean inFrame = this.inFrame;
        boolean centered = this.centered;
        // inFrame is stored as the view's warning flag and centered as its matched flag; when both
        // already match, invalidate is skipped and no redraw is queued.
        if (faceGuideFrameView.warning != inFrame || faceGuideFrameView.matched != centered) {
            faceGuideFrameView.warning = inFrame;
            faceGuideFrameView.matched = centered;
            faceGuideFrameView.invalidate();
        }
    }
}
