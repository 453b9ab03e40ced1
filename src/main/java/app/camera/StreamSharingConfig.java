package app.camera;

import C.J_2;
import C.U_2;
import C.l0_2;
import C.z_2;

import G.l_2;

import java.util.List;

public final class StreamSharingConfig implements l0_2, J_2, l_2 {

    public final U_2 config;
    /**
     * A List-typed option with a null default, looked up by this id.
     */
    public static final C.c_2 CAPTURE_TYPES_OPTION = new C.c_2("camerax.core.streamSharing.captureTypes", List.class, null);

    public StreamSharingConfig(U_2 config) {
        this.config = config;
    }

    /**
     * Returns the wrapped config field itself, so callers see its later changes.
     */
    @Override
    public final z_2 r() {
        return this.config;
    }
}
