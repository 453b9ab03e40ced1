/*
 * Wraps an OptionsBundle so it serves as a use-case, image-output and thread config at once.
 * getConfig returns that same bundle, and CAPTURE_TYPES_OPTION declares a List-valued option with
 * a null default under the key shown.
 */
package app.camera;

import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.Config;

import androidx.camera.core.internal.ThreadConfig;

import java.util.List;

public final class StreamSharingConfig implements UseCaseConfig, ImageOutputConfig, ThreadConfig {

    public final OptionsBundle config;
    public static final Config.Option CAPTURE_TYPES_OPTION = Config.Option.create("camerax.core.streamSharing.captureTypes", List.class, null);

    public StreamSharingConfig(OptionsBundle config) {
        this.config = config;
    }

    @Override
    public final Config getConfig() {
        return this.config;
    }
}
