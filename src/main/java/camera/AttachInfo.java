package camera;

import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.UseCaseConfig;

/**
 * One use case's entry in the camera's attach state (FragmentViewBinding's copy of CameraX
 * UseCaseAttachState): its session and use case configs and whether it is attached and active.
 * CameraX keeps its own UseCaseAttachInfo constructor and flags package-private, so the copy has
 * this one.
 */
public final class AttachInfo {
    /**
     * The configs are fixed per entry. New configs need a new entry.
     */
    public final SessionConfig sessionSpec;
    public final UseCaseConfig useCaseSpec;
    /**
     * Both flags start false and change independently of each other.
     */
    public boolean attached;
    public boolean active;

    public AttachInfo(SessionConfig sessionSpec, UseCaseConfig useCaseSpec) {
        this.sessionSpec = sessionSpec;
        this.useCaseSpec = useCaseSpec;
    }
}
