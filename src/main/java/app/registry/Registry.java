/*
 * Holds Glide load-path lookup state: a shared empty LoadPath, an ArrayMap cache and an
 * AtomicReference holder; the class itself has no methods.
 */
package app.registry;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class Registry {
    /**
     * Its one DecodePath has Object types, an empty decoder list and the unit transcoder, so it
     * has no decoder to run.
     */
    public static final LoadPath NO_PATHS_SIGNAL = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.EMPTY_LIST, UnitTranscoder.get(), null)), null);
    /**
     * ArrayMap is not synchronized, so callers on several threads need their own locking.
     */
    public final ArrayMap cache = new ArrayMap();
    public final AtomicReference holder = new AtomicReference<>();
}
