/*
 * Groups static helpers that share no state. They create a file and expose it through
 * FileProvider, resolve theme colors, capture an SSLSession as a Handshake and do color
 * arithmetic. Others check arguments, pack two 32-bit values into a long, wrap a callback-style
 * Request in a future, and format messages leniently with %s. isColorDark only reuses a per-thread
 * scratch array held by ColorUtils. Subclasses supply the abstract members, which build an Intent
 * from an input and turn a result code and Intent back into an object.
 */
package app.util;

import logs.Logger;

import functions.ListWrapper;

import app.util.InflaterUtils;

import compose.AndroidLocals;

import tls.Handshake;
import tls.TlsVersion;
import tls.TlsVersions;
import tls.CipherSuite;

import certs.Certificates;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import runtime.Composer;

import collections.EmptyList;

import app.callbacks.DragData;

import theme.ThemeAttrs;

import content.ResourceCompat;

import concurrent.CallbackCompleter;
import concurrent.Request;
import concurrent.CompleterFuture;
import concurrent.PendingFuture;

import activity.ImmediateResult;

import logging.LogLevel;

import graphics.util.ColorUtils;

public abstract class StringResources {

    /**
     * Returns null for a null file, or when the file still does not exist after a creation attempt
     * whose failures are only logged; otherwise the provider authority is the package name plus
     * ".library.fileprovider".
     */
    public static Uri getFileUri(Context appContext, File file) {
        boolean success;
        if (file == null) {
            return null;
        }

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logger.log(
                        "IO exception creating file: " + file.getPath(),
                        LogLevel.ERROR_LOG,
                        e,
                        4
                );
            } catch (SecurityException e2) {
                Logger.log(
                        "Security exception creating file: " + file.getPath(),
                        LogLevel.ERROR_LOG,
                        e2,
                        4
                );
            }
        }

        // Success is judged by existence alone, so the result of createNewFile is not needed.
        success = file.exists();

        if (!success) {
            return null;
        }

        Context applicationContext;
        Uri result = null;

        try {
            // getUriForFile declares no checked exception; this keeps the IOException handler below valid.
            if (false) {
                throw (IOException) null;
            }
            // A runtime exception from getUriForFile, such as IllegalArgumentException for a file
            // outside the provider's configured paths, is not caught and reaches the caller.
            applicationContext = appContext.getApplicationContext();

            result = FileProvider.getUriForFile(
                    applicationContext,
                    applicationContext.getPackageName() + ".library.fileprovider",
                    file
            );
        } catch (IOException e3) {
            Logger.log(
                    "IO exception getting URI for file: " + file.getPath(),
                    LogLevel.ERROR_LOG,
                    e3,
                    4
            );
        }

        return result;
    }

    public static File resolveChildFile(File parent, String name) {
        File result = null;

        // A missing parent is only created here, and the call returns null even when mkdirs
        // succeeds; the child File is built only on a call made once the parent exists, and
        // nothing is created on disk for it.
        if (!parent.exists()) {
            try {
                if (!parent.mkdirs()) {
                    Logger.log(
                            "Failed to create directory: " + parent.getPath(),
                            LogLevel.ERROR_LOG,
                            null,
                            12
                    );
                }
            } catch (SecurityException e) {
                Logger.log(
                        "Security exception creating directory: " + parent.getPath(),
                        LogLevel.ERROR_LOG,
                        e,
                        4
                );
            }
        } else {
            try {
                result = new File(parent.getPath() + File.separator + name);
            } catch (SecurityException e2) {
                Logger.log(
                        "Security exception creating file: " + parent.getPath() + File.separator + name,
                        LogLevel.ERROR_LOG,
                        e2,
                        4
                );
            }
        }

        return result;
    }

    public static int getThemeColor(Context context, int i, int by) {
        Integer value;


        // An attribute pointing at a resource yields that resource's color, an inline value yields
        // its raw data, and an unresolved attribute yields the fallback by.
        TypedValue themeAttr = ThemeAttrs.resolve(context, i);

        if (themeAttr != null) {
            final int resourceId = themeAttr.resourceId;
            if (resourceId != 0) {
                value = ResourceCompat.getColor(context, resourceId);
            } else {
                value = themeAttr.data;
            }
        } else {
            value = null;
        }

        return (value != null) ? value : by;
    }

    public static int resolveThemeAttr(View view, int attr) {
        Context context = view.getContext();

        Context context2 = view.getContext();
        // Unlike getThemeColor there is no fallback; resolveOrThrow receives the view's canonical
        // class name along with the attribute.
        TypedValue themeAttr = ThemeAttrs.resolveOrThrow(
                attr,
                view.getClass().getCanonicalName(),
                context2
        );
        int resourceId = themeAttr.resourceId;
        if (resourceId != 0) {
            return ResourceCompat.getColor(context, resourceId);
        }
        return themeAttr.data;
    }

    public static Handshake readHandshake(SSLSession session) throws IOException {
        String cipherSuite = session.getCipherSuite();

        // A null cipher suite or protocol raises IllegalStateException, while the NULL cipher
        // suites and the NONE protocol, which SSLSession reports without a completed handshake,
        // raise IOException.
        if (cipherSuite == null) {
            throw new IllegalStateException("cipherSuite == null");
        } else {
            if (cipherSuite.equals("TLS_NULL_WITH_NULL_NULL") || cipherSuite.equals("SSL_NULL_WITH_NULL_NULL")) {
                throw new IOException("cipherSuite == ".concat(cipherSuite));
            }
            CipherSuite cipherSuiteForJavaName = CipherSuite.Companion.forJavaName(cipherSuite);
            String protocol = session.getProtocol();
            if (protocol == null) {
                throw new IllegalStateException("tlsVersion == null");
            }
            if ("NONE".equals(protocol)) {
                throw new IOException("tlsVersion == NONE");
            }
            TlsVersion tlsVersionForJavaName = TlsVersions.forJavaName(protocol);

            List peerCertificates;

            try {
                // An unverified peer yields an empty peer list instead of an exception.
                peerCertificates = Certificates.toList(session.getPeerCertificates());
            } catch (SSLPeerUnverifiedException e) {
                peerCertificates = EmptyList.INSTANCE;
            }

            return new Handshake(tlsVersionForJavaName, cipherSuiteForJavaName, Certificates.toList(session.getLocalCertificates()), new ListWrapper(2, peerCertificates));
        }
    }

    // Converts the color to XYZ and compares its Y component with 0.5.
    public static boolean isColorDark(int i) {
        double d;
        // Color 0 returns false without conversion; for other colors alpha is ignored, so
        // 0xFF000000 gives Y 0 and returns true.
        if (i != 0) {
            ThreadLocal tempArray = ColorUtils.TEMP_ARRAY;
            // Created on first use in each thread and reused by later calls on that thread.
            double[] threadLocalTempDouble3Array = (double[]) tempArray.get();
            if (threadLocalTempDouble3Array == null) {
                threadLocalTempDouble3Array = new double[3];
                tempArray.set(threadLocalTempDouble3Array);
            }
            int red = Color.red(i);
            int green = Color.green(i);
            int blue = Color.blue(i);
            if (threadLocalTempDouble3Array.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
            // Each channel is linearised from sRGB: values under 0.04045 are divided by 12.92 and
            // the rest go through the 2.4 power curve; channel 10 gives 0.0392, then about
            // 0.00304.
            double d2 = red / 255.0d;
            if (d2 < 0.04045d) {
                d = d2 / 12.92d;
            } else {
                d = Math.pow((d2 + 0.055d) / 1.055d, 2.4d);
            }
            double d3 = green / 255.0d;
            if (d3 < 0.04045d) {
                d3 /= 12.92d;
            } else {
                d3 = Math.pow((d3 + 0.055d) / 1.055d, 2.4d);
            }
            double d4 = blue / 255.0d;
            if (d4 < 0.04045d) {
                d4 /= 12.92d;
            } else {
                d4 = Math.pow((d4 + 0.055d) / 1.055d, 2.4d);
            }
            // Each line applies one row of the linear-RGB-to-XYZ matrix; the Y row weights green
            // most, so 0xFF00FF00 gives Y 71.5 and is not dark, while 0xFF0000FF gives 7.2 and is.
            double d5 = (d4 * 0.1805d) + ((d3 * 0.3576d) + (d * 0.4124d));
            threadLocalTempDouble3Array[0] = d5 * 100.0d;
            double d6 = (d4 * 0.0722d) + ((d3 * 0.7152d) + (d * 0.2126d));
            threadLocalTempDouble3Array[1] = d6 * 100.0d;
            threadLocalTempDouble3Array[2] = ((d4 * 0.9505d) + ((d3 * 0.1192d) + (d * 0.0193d))) * 100.0d;
            // Y is luminance on a 0-100 scale, and the result is true only at or below 50. White gives Y
            // 100, so false; 0xFF808080 gives about 21.6, so true. X and Z are written but not
            // read here.
            if (threadLocalTempDouble3Array[1] / 100.0d <= 0.5d) {
                return true;
            }
        }
        return false;
    }

    public static int compositeOver(int i, float f, int i2) {
        // The alpha of i2 is scaled by f and rounded before compositing with i; alpha 200 with f
        // 0.5 becomes 100.
        float alpha = Color.alpha(i2);
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(i2, Math.round(alpha * f)), i);
    }

    public static int safeRound(float by) {
        // Infinities are not rejected; Math.round clamps them to Integer.MAX_VALUE or
        // Integer.MIN_VALUE.
        if (Float.isNaN(by)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }

        return Math.round(by);
    }


    public static final String getStringResource(int i, Composer composer) {
        // The configuration local is consumed and its value discarded; the string comes from the
        // context local's resources.
        composer.consume(AndroidLocals.configuration);
        return ((Context) composer.consume(AndroidLocals.context)).getResources().getString(i);
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkFromToIndex(int fromIndex, int toIndex, int size) {
        // Bounds are checked before order, so (2, 5, 4) throws IndexOutOfBoundsException, (3, 2,
        // 4) throws IllegalArgumentException, and equal indices such as (4, 4, 4) pass.
        if (fromIndex < 0 || toIndex > size) {
            String badly = "fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size;
            throw new IndexOutOfBoundsException(badly);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException(InflaterUtils.concat(fromIndex, "fromIndex: ", toIndex, " > toIndex: "));
        }
    }

    // Packs the x and y float bits of the drag event into one long.
    public static final long getDragPosition(DragData dragData) {
        DragEvent event = (DragEvent) dragData.event;
        float x = event.getX();
        float y = event.getY();
        // y is masked to 32 bits so a negative y cannot sign-extend over x; x 1.0f puts 0x3F800000
        // in the upper half and y fills the lower half.
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    public static final long toLongPair(int value) {
        // The lower half is always zero, so value 1 gives 4294967296 and a negative value sets the
        // result's sign bit.
        return ((long) value << 32) | (((long) 0) & 0xFFFFFFFFL);
    }

    public static CompleterFuture getFuture(Request request) {
        // The completer and future refer to each other; the tag defaults to the request's class
        // and is replaced by any non-null tag attachCompleter returns.
        CallbackCompleter completer = new CallbackCompleter();
        completer.cancellationFuture = new PendingFuture();
        CompleterFuture future = new CompleterFuture(completer);
        completer.future = future;
        completer.tag = request.getClass();
        try {
            Object tag = request.attachCompleter(completer);
            if (tag != null) {
                completer.tag = tag;
                return future;
            }
        } catch (Exception e) {
            future.delegate.setException(e);
        }
        return future;
    }

    public ImmediateResult getOptionsFor(Context context, Object input) {
        // Default returns null.
        return null;
    }

    public abstract Intent createIntent(Context context, Object obj);

    public abstract View getChildView(int index);

    public abstract boolean hasFeature();

    public abstract Object parseResult(int resultCode, Intent intent);

    public static String formatMessage(String template, Object... objArr) {
        // The first pass rewrites objArr in place, which is the caller's own array when one is
        // passed directly; null becomes "null", and an argument whose toString throws is logged at
        // WARNING and replaced by a placeholder naming its class, hex identity hash and exception
        // class.
        int i = 0;
        while (true) {
            if (i >= objArr.length) {
                break;
            }
            Object obj = objArr[i];
            if (obj == null) {
                obj = "null";
            } else {
                try {
                    obj = obj.toString();
                } catch (Exception e) {
                    Class cls = obj.getClass();
                    String str = cls.getName() + '@' + Integer.toHexString(System.identityHashCode(obj));
                    java.util.logging.Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(str), e);
                    obj = InflaterUtils.startBuilder("<", str, " threw ").append(e.getClass().getName()).append(">").toString();
                }
            }
            objArr[i] = obj;
            i++;
        }

        // Capacity guesses 16 characters per argument plus the template; each "%s" is filled in
        // order, leftover placeholders stay literal and leftover arguments are appended in
        // brackets. ("x=%s", 1, 2) fills "x=1", finds no second "%s" and gives "x=1 [2]", while
        // ("%s>%s", 1) gives "1>%s".
        StringBuilder sb = new StringBuilder((objArr.length * 16) + template.length());
        int i2 = 0;
        int i3 = 0;
        while (true) {
            if (i2 >= objArr.length) {
                break;
            }
            int indexOf = template.indexOf("%s", i3);
            if (indexOf != -1) {
                sb.append(template, i3, indexOf);
                sb.append(objArr[i2]);
                i3 = indexOf + 2;
                i2++;
            } else {
                break;
            }
        }
        sb.append(template, i3, template.length());
        if (i2 < objArr.length) {
            sb.append(" [");
            sb.append(objArr[i2]);
            int i4 = i2 + 1;
            while (i4 < objArr.length) {
                sb.append(", ");
                sb.append(objArr[i4]);
                i4++;
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
