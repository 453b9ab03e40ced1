/*
 * Builds, once at class load, the default configuration for image analysis: a 640x480 default
 * resolution, a 4:3 target aspect ratio, a resolution selector bounded at VGA, surface occupancy
 * priority 1, the image analysis capture type and SDR input. The options go into an
 * ImageAnalysis.Builder's mutable config and are then frozen into DEFAULT_CONFIG.
 */
package app.camera;

import android.util.Size;

import androidx.camera.core.AspectRatio;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ImageAnalysisConfig;
import androidx.camera.core.impl.ImageInputConfig;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.MutableConfig;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.internal.utils.SizeUtil;
import androidx.camera.core.resolutionselector.AspectRatioStrategy;
import androidx.camera.core.resolutionselector.ResolutionSelector;
import androidx.camera.core.resolutionselector.ResolutionStrategy;

public final class ImageAnalysisDefaults {

    /**
     * Set only in the static block below; callers read it as the base configuration for image
     * analysis.
     */
    public static final ImageAnalysisConfig DEFAULT_CONFIG;

    static {

        Size IMAGE_ANALYSIS_DEFAULT_RESOLUTION = new Size(640, 480);
        DynamicRange IMAGE_ANALYSIS_DEFAULT_DYNAMIC_RANGE = DynamicRange.SDR;

        AspectRatioStrategy aspectRatioStrategy =
                AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY;
        Size boundSize = SizeUtil.RESOLUTION_VGA;

        // Aims for the VGA bound and, when a camera lacks that size, takes the closest larger size
        // before trying smaller ones.
        ResolutionStrategy resolutionStrategy = new ResolutionStrategy(boundSize, ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER);
        ResolutionSelector IMAGE_ANALYSIS_DEFAULT_RESOLUTION_SELECTOR =
                new ResolutionSelector.Builder().setAspectRatioStrategy(aspectRatioStrategy).setResolutionStrategy(resolutionStrategy).build();

        ImageAnalysis.Builder builder = new ImageAnalysis.Builder();

        Config.Option option = ImageOutputConfig.OPTION_DEFAULT_RESOLUTION;
        MutableConfig mutableOptionsBundle = builder.getMutableConfig();
        mutableOptionsBundle.insertOption(option, IMAGE_ANALYSIS_DEFAULT_RESOLUTION);
        mutableOptionsBundle.insertOption(UseCaseConfig.OPTION_SURFACE_OCCUPANCY_PRIORITY, 1);
        mutableOptionsBundle.insertOption(ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO, AspectRatio.RATIO_4_3);


        mutableOptionsBundle.insertOption(ImageOutputConfig.OPTION_RESOLUTION_SELECTOR, IMAGE_ANALYSIS_DEFAULT_RESOLUTION_SELECTOR);
        mutableOptionsBundle.insertOption(UseCaseConfig.OPTION_CAPTURE_TYPE, UseCaseConfigFactory.CaptureType.IMAGE_ANALYSIS);
        // The range above is SDR, so this only throws if that local value is changed to anything
        // other than SDR.
        if (!IMAGE_ANALYSIS_DEFAULT_DYNAMIC_RANGE.equals(DynamicRange.SDR)) {
            throw new UnsupportedOperationException(
                    "ImageAnalysis currently only supports SDR");
        }
        mutableOptionsBundle.insertOption(ImageInputConfig.OPTION_INPUT_DYNAMIC_RANGE, IMAGE_ANALYSIS_DEFAULT_DYNAMIC_RANGE);

        // OptionsBundle.from turns the filled mutable bundle into a read-only options bundle,
        // which backs the final config.
        DEFAULT_CONFIG = new ImageAnalysisConfig(OptionsBundle.from(mutableOptionsBundle));

    }
}
