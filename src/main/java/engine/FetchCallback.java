package engine;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * Where a source load hands its outcome (Glide's FetcherReadyCallback, which Glide keeps inside a
 * package-private interface).
 */
public interface FetchCallback {
    /**
     * Called when loading the source failed. key names the original data's cache entry.
     */
    void onFetchFailed(OriginalKey key, Exception error, DataFetcher fetcher, DataSource dataSource);

    /** Runs the load again on the given reason's executor (2: data to write to the cache). */
    void reschedule(int reason);

    /**
     * Called with the fetched data and the key it was loaded under.
     */
    void onFetchReady(Key sourceKey, Object data, DataFetcher fetcher, DataSource dataSource, OriginalKey originalKey);
}
