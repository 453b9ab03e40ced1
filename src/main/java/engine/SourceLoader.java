package engine;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.ModelLoader;

/**
 * State of one source load that FragmentViewBinding's data callbacks report to (its copy of
 * Glide's SourceGenerator, which Glide keeps package-private): the request being loaded, where
 * fetched data goes, the key of the original data, the disk cache strategy and data waiting to be
 * written to the cache.
 */
public final class SourceLoader {
    /**
     * These fields are volatile so that values written on the fetcher's callback thread are seen
     * by the loading thread.
     */
    public volatile ModelLoader.LoadData activeRequest;
    public FetchCallback callback;
    public volatile OriginalKey originalKey;
    public DiskCacheStrategy cacheStrategy;
    public volatile Object dataToCache;
}
