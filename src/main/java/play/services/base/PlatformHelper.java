/*
 * Helper whose objects implement several small interfaces: a fixed handler strategy and GIF data
 * encoder, a resource factory, a no-op release, typeface creation, and a dismiss hook that writes
 * a flag into a shared header map. kind only changes toString. Static helpers add piecewise-linear
 * interpolation and signature checks over PackageInfo, where isGoogleSigned decides which known
 * certificates matchSignature may try.
 */
package play.services.base;

import resources.Resource;
import resources.ResourceProvider;
import resources.ResourceWrapper;

import app.notice.Dismissible;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import lifecycle.Releasable;
import fonts.Cleaner;
import fonts.FontFamily;
import fonts.FontStyle;
import handlers.HandlerOptions;
import handlers.HandlerSpec;
import geometry.Bounds;
import geometry.Options;
import logs.Logcat;
import app.net.ApiHeaders;
import holders.DrawableHolder;
import drawables.DrawableState;
import drawables.WeakRef;
import buffers.BufferFiles;
import checks.Checks;

public final class PlatformHelper implements ResourceProvider, HandlerSpec, Dismissible, Releasable, Cleaner {
    public static PlatformHelper instance;
    public final int kind;

    public PlatformHelper(int kind) {
        this.kind = kind;
    }

    @Override // handlers.HandlerSpec
    public final int getStrategy(HandlerOptions handlerOptions) {
        return 1;
    }

    @Override // resources.ResourceProvider
    public final Resource create(long size, Bounds bounds, Options options) {
        return new ResourceWrapper(Logcat.create(0L, size));
    }

    @Override // lifecycle.Releasable
    public final void release(Object value) {
    }

    @Override // fonts.Cleaner
    public final Typeface createNamed(FontFamily fontFamily, FontStyle fontStyle, int style) {
        // The family only has to be non-null; the typeface is always built from sans-serif.
        fontFamily.getClass();
        return createTypeface("sans-serif", fontStyle, style);
    }

    @Override // app.notice.Dismissible
    public final void onDismiss() {
        // Each dismiss writes the fixed key with value 1 into the shared ApiHeaders.values map.
        ApiHeaders.values.put("事务列表需要刷新", "1");
    }

    @Override // fonts.Cleaner
    public final Typeface createDefault(FontStyle fontStyle, int style) {
        return createTypeface(null, fontStyle, style);
    }

    public final String toString() {
        switch (this.kind) {
            // Kind 2 names itself RectangleShape; every other kind uses Object's default.
            case 2:
                return "RectangleShape";
            default:
                return super.toString();
        }
    }

    @Override // handlers.HandlerSpec
    public final boolean encode(Object data, File file, HandlerOptions handlerOptions) {
        WeakRef weakRef = (WeakRef) ((DrawableHolder) data).get();
        try {
            // asReadOnlyBuffer gives a view with its own position, so writing it out leaves the
            // decoder's buffer position unchanged.
            BufferFiles.writeToFile(((DrawableState) weakRef.state.frameLoader).decoder.data.asReadOnlyBuffer(), file);
            return true;
        } catch (IOException e) {
            // On failure, the warning is logged only when the tag allows level 5 (WARN), and the
            // method returns false.
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            return false;
        }
    }

    /**
     * Piecewise-linear lookup on |value|, with the sign restored at the end. inputs must be sorted
     * ascending for binarySearch, with outputs at matching indices. For inputs [1, 2], outputs
     * [10, 30] and value -1.5, the search misses at insertion point 1, lower is 0, the fraction is
     * 0.5, and the result is -(10 + 20 * 0.5) = -20.
     */
    public static final float interpolate(float value, float[] inputs, float[] outputs) {
        float abs = Math.abs(value);
        float signum = Math.signum(value);
        int binarySearch = Arrays.binarySearch(inputs, abs);
        if (binarySearch >= 0) {
            return outputs[binarySearch] * signum;
        }
        // index of the closest input below abs, -1 when abs is below all inputs
        int lower = (-binarySearch) - 2;
        // Past the last input, the line through the origin and the last point is extended. Value 4
        // gives 30 / 2 * 4 = 60, and a last input of 0 gives 0.
        if (lower >= inputs.length - 1) {
            float lastInput = inputs[inputs.length - 1];
            float lastOutput = outputs[inputs.length - 1];
            if (lastInput == 0.0f) {
                return 0.0f;
            }
            return (lastOutput / lastInput) * value;
        }
        float startInput;
        float endInput;
        float startOutput;
        float endOutput;
        // Below the first input, the segment starts at (0, 0), so value 0.5 gives 10 * 0.5 = 5.
        if (lower == -1) {
            startInput = 0.0f;
            endInput = inputs[0];
            startOutput = 0.0f;
            endOutput = outputs[0];
        } else {
            startInput = inputs[lower];
            endInput = inputs[lower + 1];
            startOutput = outputs[lower];
            endOutput = outputs[lower + 1];
        }
        // The fraction is clamped to 0..1, and equal segment ends give 0 instead of dividing by
        // zero.
        return (((endOutput - startOutput) * Math.max(0.0f, Math.min(1.0f, startInput == endInput ? 0.0f : (abs - startInput) / (endInput - startInput)))) + startOutput) * signum;
    }

    public static Typeface createTypeface(String familyName, FontStyle fontStyle, int style) {
        // The plain default typeface is used only for style 0, the normal FontStyle and no family
        // name. Otherwise the weight comes from fontStyle, and style 1 requests italic.
        if (style == 0 && Checks.areEqual(fontStyle, FontStyle.normalStyle) && (familyName == null || familyName.length() == 0)) {
            return Typeface.DEFAULT;
        }
        return Typeface.create(familyName == null ? Typeface.DEFAULT : Typeface.create(familyName, 0), fontStyle.weight, style == 1);
    }

    public static final CertificateHolder matchSignature(PackageInfo packageInfo, CertificateHolder... certificateHolders) {
        Signature[] signatures = packageInfo.signatures;
        if (signatures == null) {
            return null;
        }
        // Any count other than exactly one returns null after logging the warning.
        if (signatures.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
        }
        SignatureBytes signatureBytes = new SignatureBytes(packageInfo.signatures[0].toByteArray());
        // Holders are tried in argument order, and the first equal one is returned.
        for (int index = 0; index < certificateHolders.length; index++) {
            if (certificateHolders[index].equals(signatureBytes)) {
                return certificateHolders[index];
            }
        }
        return null;
    }

    public static final boolean isGoogleSigned(PackageInfo packageInfo) {
        boolean acceptAny;
        if (packageInfo != null && ("com.android.vending".equals(packageInfo.packageName) || "com.google.android.gms".equals(packageInfo.packageName))) {
            // these packages may match any known certificate only when installed as system apps
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // A null applicationInfo leaves only the first known certificate to be tried.
            acceptAny = applicationInfo != null && (applicationInfo.flags & 129) != 0;
        } else {
            acceptAny = true;
        }
        // A null package or a null signature array returns false.
        if (packageInfo != null && packageInfo.signatures != null) {
            CertificateHolder matchSignature;
            if (acceptAny) {
                matchSignature = matchSignature(packageInfo, SignatureConfig.certificates);
            } else {
                matchSignature = matchSignature(packageInfo, SignatureConfig.certificates[0]);
            }
            return matchSignature != null;
        }
        return false;
    }
}
