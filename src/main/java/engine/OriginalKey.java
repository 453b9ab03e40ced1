package engine;

import com.bumptech.glide.load.Key;

/** The cache key of a load's original data (Glide's package-private DataCacheKey). */
public interface OriginalKey extends Key {
}
