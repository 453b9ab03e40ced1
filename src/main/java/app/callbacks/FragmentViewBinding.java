/*
 * Bundles many unrelated roles into one object, selected by kind, with two untyped slots whose
 * contents depend on the role. The roles are camera use-case attach maps keyed by id, a grouped
 * LRU linked structure for pooled values, per-key write locks, a digest-backed safe-key cache, a
 * cached encrypted config reader, Glide fetch and decode callbacks, and future callbacks that
 * complete Completers or pass surface results to consumers. Constructors set kind and fill primary
 * and secondary. Every other method casts those slots to the types its role expects, so calling a
 * method on an instance built for another role throws ClassCastException. A static singleton holds
 * the parsed shortcut table.
 */
package app.callbacks;

import app.binding.DrawingDelegate;
import androidx.core.util.Pools;
import graphics.util.Bounds;
import androidx.camera.core.impl.CameraFactory;
import androidx.core.util.Preconditions;
import androidx.camera.core.InitializationException;
import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.utils.Threads;
import androidx.camera.core.impl.utils.futures.FutureCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.provider.FontsContractCompat;
import androidx.core.util.Consumer;
import androidx.lifecycle.MutableLiveData;
import app.company.CompanyItem;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.pool.FactoryPools;
import com.google.common.util.concurrent.ListenableFuture;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Multi-purpose callback and helper; {@link #kind} selects which behaviour applies.
 */
public final class FragmentViewBinding implements FutureCallback, DataFetcher.DataCallback, ResourceEncoder, Downsampler.DecodeCallbacks, config.ConfigReader, Flow {

    /**
     * Only onSuccess, onFailure and toString branch on kind; the other methods rely on the slot
     * types alone, so kind must match the constructor that filled the slots.
     */
    public final int kind;
    /**
     * Contents vary by role: a lock object, a Completer, a consumer, the LRU sentinel node, a lock
     * map, a key cache, a camera id or the shortcut map; secondary is likewise role-specific.
     */
    public Object primary;
    public Object secondary;
    /**
     * Created on the first loadShortcuts call and returned unchanged by every later call.
     */
    public static FragmentViewBinding instance;

    public FragmentViewBinding(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * All four fields are read with getString, so a missing field throws JSONException and the
     * method returns null rather than a partly filled item.
     */
    public static CompanyItem parsePermissionInfo(JSONObject jsonObject) {
        try {
            CompanyItem permissionInfo = new CompanyItem();
            permissionInfo.key = jsonObject.getString("permission");
            permissionInfo.name = jsonObject.getString("name");
            permissionInfo.subtitle = jsonObject.getString("description");
            permissionInfo.url = jsonObject.getString("link");
            return permissionInfo;
        } catch (JSONException ignored) {
            return null;
        }
    }

    /**
     * The Glide listener applies the target size and options when ImageDecoder reports the header.
     * Any result that is not an AnimatedImageDrawable, such as a still image's drawable, is
     * rejected with IOException.
     */
    public static imaging.AnimatedResource decodeAnimatedImage(ImageDecoder.Source source, int targetWidth, int targetHeight, Options options) throws IOException {
        DefaultOnHeaderDecodedListener listener = new DefaultOnHeaderDecodedListener(targetWidth, targetHeight, options);
        Drawable decoded = ImageDecoder.decodeDrawable(source, listener);
        if (decoded instanceof AnimatedImageDrawable) {
            return new imaging.AnimatedResource((AnimatedImageDrawable) decoded);
        }
        throw new IOException("Received unexpected drawable type for animated image, failing: " + decoded);
    }

    /**
     * The first call builds a kind-12 instance and fills it from the asset. secondary becomes the
     * JSONArray and primary a HashMap from each entry's "permission" value to its JSON object. The
     * instance is stored even when reading or parsing fails, so later calls never retry and see
     * null slots. Two entries with the same permission leave only the later one in the map.
     */
    public static FragmentViewBinding loadShortcuts(Context context) {
        byte[] bytes;
        if(instance ==null){
            instance = new FragmentViewBinding(12, false);
            instance.primary = null;
            instance.secondary = null;
            AssetManager assets = context.getAssets();
            InputStream inputStream = null;
            try {
                inputStream = assets.open("shortcuts.json");
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                bytes = buffer;
            } catch (IOException ignored) {
                bytes = null;
            } catch (Throwable throwable) {
                if(inputStream!=null){
                    try {
                        inputStream.close();
                        throw throwable;
                    } catch (IOException closeError) {
                        throw throwable;
                    }
                }
                throw throwable;
            }
            // This close also runs after the close inside the try has succeeded; errors from this
            // second close are ignored.
            if(inputStream!=null){
                try {
                    inputStream.close();
                } catch (IOException closeError) {
                }
            }
            if (bytes != null) {
                try {
                    // The array is assigned before the map exists, so a parse error leaves
                    // secondary set and primary null, while an error partway through the loop
                    // leaves a partially filled map.
                    instance.secondary = new JSONArray(new String(bytes, StandardCharsets.UTF_8));
                    HashMap byPermission = new HashMap();
                    instance.primary = byPermission;
                    for (int i = 0; i < ((JSONArray) instance.secondary).length(); i++) {
                        JSONObject shortcut = ((JSONArray) instance.secondary).getJSONObject(i);
                        ((HashMap) instance.primary).put(shortcut.getString("permission"), shortcut);
                    }
                } catch (JSONException ignored) {
                }
            }
        }
        return instance;
    }

    /**
     * Only ids already registered are updated; unknown ids are ignored, so this never adds a use
     * case.
     */
    public void updateUseCase(String useCaseId, SessionConfig sessionSpec, UseCaseConfig useCaseSpec) {
        if (!((LinkedHashMap) this.secondary).containsKey(useCaseId)) {
            return;
        }

        camera.AttachInfo updated = new camera.AttachInfo(sessionSpec, useCaseSpec);
        camera.AttachInfo existingOne = (camera.AttachInfo) ((LinkedHashMap) this.secondary).get(useCaseId);
        // The attached and active flags carry over from the old entry, so swapping configs does
        // not detach or deactivate the use case.
        updated.attached = existingOne.attached;
        updated.active = existingOne.active;

        ((LinkedHashMap) this.secondary).put(useCaseId, updated);
    }

    /**
     * Tells Glide this encoder writes the transformed resource.
     */
    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        return EncodeStrategy.TRANSFORMED;
    }

    /**
     * secondary is the stream the decoder read from. If that stream recorded an IOException, the
     * decoded bitmap goes back to the pool before the exception is rethrown. rethrow lets the
     * checked exception leave a method that does not declare it.
     */
    @Override
    public void onDecodeComplete(BitmapPool encoder, Bitmap source) {
        ExceptionPassthroughInputStream target = (ExceptionPassthroughInputStream) this.secondary;
        IOException ioException;
        try {
            ioException = target.getException();
            if(ioException!=null){
                if(source!=null){
                    encoder.put(source);
                }
                throw ioException;
            } else {
                return;
            }
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    /**
     * secondary is another instance whose primary holds a list of PointerChange. The first change
     * with a matching id decides the answer; an id with no change returns false.
     */
    public boolean isActive(long pointerId) {
        Iterator it = ((ArrayList) ((FragmentViewBinding) this.secondary).primary).iterator();

        Object next;
        while(true){
            if(!it.hasNext()){
                next = null;
                break;
            } else {
                next = it.next();
                if(((input.PointerChange) next).id == pointerId){
                    break;
                }
            }
        }

        if(next!=null){
            return ((input.PointerChange) next).pressed;
        }
        return false;
    }

    /**
     * The failure is forwarded only while the loader's active request is still this one (primary).
     * Callbacks from superseded requests are dropped silently.
     */
    @Override
    public void onLoadFailed(Exception error) {
        engine.SourceLoader loadState = (engine.SourceLoader) this.secondary;
        if (loadState.activeRequest != null && loadState.activeRequest == ((ModelLoader.LoadData) this.primary)) {
            engine.SourceLoader state2 = (engine.SourceLoader) this.secondary;
            ModelLoader.LoadData request = (ModelLoader.LoadData) this.primary;
            engine.FetchCallback callback = state2.callback;
            engine.OriginalKey key = state2.originalKey;
            com.bumptech.glide.load.data.DataFetcher fetcher = request.fetcher;
            callback.onFetchFailed(key, error, fetcher, fetcher.getDataSource());
            return;
        }
    }

    /**
     * Uses the same staleness check as onLoadFailed. Data is handed straight to onFetchReady only
     * when it is null or the disk strategy will not cache it.
     */
    @Override
    public void onDataReady(Object data) {
        engine.SourceLoader loadState = (engine.SourceLoader) this.secondary;
        if (loadState.activeRequest != null && loadState.activeRequest == ((ModelLoader.LoadData) this.primary)) {
            engine.SourceLoader state2 = (engine.SourceLoader) this.secondary;
            ModelLoader.LoadData request = (ModelLoader.LoadData) this.primary;
            DiskCacheStrategy diskStrategy = state2.cacheStrategy;
            // Cacheable data is parked in dataToCache and the callback is asked to reschedule with
            // code 2 instead of being delivered here.
            if (data != null && diskStrategy.isDataCacheable(request.fetcher.getDataSource())) {
                state2.dataToCache = data;
                state2.callback.reschedule(2);
            } else {
                engine.FetchCallback callback = state2.callback;
                Key sourceKey = request.sourceKey;
                com.bumptech.glide.load.data.DataFetcher fetcher = request.fetcher;
                callback.onFetchReady(sourceKey, data, fetcher, fetcher.getDataSource(), state2.originalKey);
            }
            return;
        }
    }

    /**
     * Runs with the buffered stream's monitor held so fixing the mark limit does not interleave
     * with other synchronized use of the same stream.
     */
    @Override
    public void onObtainBounds() {
        RecyclableBufferedInputStream buffer = (RecyclableBufferedInputStream) this.primary;
        synchronized(buffer){
            buffer.fixMarkLimit();
        }
    }

    /**
     * Successful lookups are cached per key in primary, so each key is decrypted at most once
     * unless decryption returns null. The reader comes from the DrawingDelegate in secondary. Its
     * decryptor is built lazily on the first miss and stored on the reader, so all later misses
     * reuse it.
     */
    @Override
    public String getString(String key, String defValue) {
        ConcurrentHashMap cache = (ConcurrentHashMap) this.primary;
        String cached = (String) cache.get(key);
        if(cached!=null){
            return cached;
        }
        crypto.SecretsReader reader = (crypto.SecretsReader) ((DrawingDelegate) this.secondary).reader;
        String result;
        // Mode 0 always uses fixed key parameters and "agc_" resources. Every other mode first
        // tries a flexible configuration and reads values under "agc_plugin_".
        switch (reader.mode) {
            case 0: {
                security.Decryptor decryptor = reader.decryptor;
                String resourceName = reader.resourceName;
                Context context = reader.context;
                // The four key parts and the salt come from fixed resource names under the "agc_"
                // prefix.
                if (decryptor == null) {
                    String rx = resources.ResourceStrings.read(context, resourceName, "agc_",
                            "/AD91D45E3E72DB6989DDCB13287E75061FABCB933D886E6C6ABEF0939B577138");
                    String ry = resources.ResourceStrings.read(context, resourceName, "agc_",
                            "/B314B3BF013DF5AC4134E880AF3D2B7C9FFBE8F0305EAC1C898145E2BCF1F21C");
                    String rz = resources.ResourceStrings.read(context, resourceName, "agc_",
                            "/C767BD8FDF53E53D059BE95B09E2A71056F5F180AECC62836B287ACA5793421B");
                    String salt = resources.ResourceStrings.read(context, resourceName, "agc_",
                            "/DCB3E6D4C2CF80F30D89CDBC412C964DA8381BB84668769391FBCC3E329AD0FD");
                    crypto.KeyParams params = new crypto.KeyParams(rx, ry, rz, salt, "PBKDF2WithHmacSHA1", 5000);
                    reader.decryptor = new security.Decryptor(params);
                }
                // The encrypted value is the resource named by the key itself, under the same
                // "agc_" prefix.
                result = reader.decryptor.decrypt(resources.ResourceStrings.read(context, resourceName, "agc_", key));
                break;
            }
            default: {
                security.Decryptor decryptor = reader.decryptor;
                String resourceName = reader.resourceName;
                Context context = reader.context;
                if (decryptor == null) {
                    // A missing crypto_component resource skips straight to the fixed-key fallback
                    // below.
                    String componentConfig = resources.ResourceStrings.read(context, resourceName, "agc_plugin_", "crypto_component");
                    security.Decryptor flexible;
                    if (componentConfig != null) {
                        try {
                            // The resource is decoded with ByteCodec, read as UTF-8 JSON and must
                            // hold rx, ry, rz, salt, iterationCount and algorithm. Any missing
                            // field or decoding error is logged and leaves flexible null.
                            String json = new String(crypto.ByteCodec.decode(componentConfig), "utf-8");
                            JSONObject object = new JSONObject(json);
                            String rx = object.getString("rx");
                            String ry = object.getString("ry");
                            String rz = object.getString("rz");
                            String salt = object.getString("salt");
                            int iterationCount = object.getInt("iterationCount");
                            String algorithm = object.getString("algorithm");
                            crypto.KeyParams params = new crypto.KeyParams(rx, ry, rz, salt, algorithm, iterationCount);
                            flexible = new security.Decryptor(params);
                        } catch (UnsupportedEncodingException | JSONException | IllegalArgumentException e) {
                            Log.e("AGC_FlexibleDecrypt", "FlexibleDecrypt exception: " + e.getMessage());
                            flexible = null;
                        }
                    } else {
                        flexible = null;
                    }
                    // Stored even when null, so the fallback below runs and replaces it.
                    reader.decryptor = flexible;
                }
                // Without a usable flexible configuration, fall back to the fixed key material.
                if (reader.decryptor == null) {
                    Log.w("AGC_FlexibleDecrypt", "decrypt Flexible Decrypt error, use old instead");
                    Log.d("AGC_FixedDecrypt", "init");
                    String rx = resources.ResourceStrings.read(context, resourceName, "agc_",
                            "/AD91D45E3E72DB6989DDCB13287E75061FABCB933D886E6C6ABEF0939B577138");
                    String ry = resources.ResourceStrings.read(context, resourceName, "agc_",
                            "/B314B3BF013DF5AC4134E880AF3D2B7C9FFBE8F0305EAC1C898145E2BCF1F21C");
                    String rz = resources.ResourceStrings.read(context, resourceName, "agc_",
                            "/C767BD8FDF53E53D059BE95B09E2A71056F5F180AECC62836B287ACA5793421B");
                    String salt = resources.ResourceStrings.read(context, resourceName, "agc_",
                            "/DCB3E6D4C2CF80F30D89CDBC412C964DA8381BB84668769391FBCC3E329AD0FD");
                    crypto.KeyParams params = new crypto.KeyParams(rx, ry, rz, salt, "PBKDF2WithHmacSHA1", 5000);
                    reader.decryptor = new security.Decryptor(params);
                }
                // Even when the fixed fallback key is used, values in this mode are read under the
                // "agc_plugin_" prefix.
                result = reader.decryptor.decrypt(resources.ResourceStrings.read(context, resourceName, "agc_plugin_", key));
                break;
            }
        }
        // Null results are not cached, so a missing or undecryptable key is looked up and
        // decrypted again on every call.
        if(result==null){
            return null;
        }
        cache.put(key, result);
        return result;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // The running reduce of the upstream flow with the operation, as kotlinx's own operator does it.
        Object outcome = FlowKt.runningReduce((Flow) this.primary, (Function3) this.secondary).collect(collector, continuation);
        // A suspended collection returns the suspension marker so the caller's continuation
        // resumes later; otherwise the flow finished and Unit is returned.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : Unit.INSTANCE;
    }

    /**
     * secondary maps keys to group nodes and primary is the sentinel of a circular doubly linked
     * list. This looks up or creates the group for the key, moves it right after the sentinel (the
     * most-recent end), then pops its newest value. When a group already exists, offer() is called
     * on the passed key and the stored node is used instead.
     */
    public Object pollLruEntry(pooling.PoolKey key) {
        HashMap cache = (HashMap) this.secondary;
        pooling.GroupEntry entry = (pooling.GroupEntry) cache.get(key);
        if(entry==null){
            entry = new pooling.GroupEntry(key);
            cache.put(key, entry);
        } else {
            key.offer();
        }
        // Unlinking a freshly created node dereferences its prev and next, so GroupEntry's
        // constructor must leave them pointing at valid nodes.
        pooling.GroupEntry prev = entry.prev;
        prev.next = entry.next;
        entry.next.prev = prev;
        // Relinks between the sentinel and its old successor, making this group the first one that
        // toString and pollLeastRecent's backward walk reach last.
        entry.prev = (pooling.GroupEntry) this.primary;
        entry.next = entry.prev.next;
        entry.next.prev = entry;
        entry.prev.next = entry;

        // A group that never received a value has a null list and yields null.
        ArrayList list = entry.values;
        int size;
        if(list!=null) {
            size = list.size();
        } else {
            size = 0;
        }
        // Values come back last-in first-out within a group: with values [a, b], b is returned and
        // [a] remains.
        if(size>0){
            ArrayList list2 = entry.values;
            return list2.remove(size - 1);
        }
        return null;
    }

    /**
     * Adds the session config of each attached use case to one validating builder, in the map's
     * insertion order. The ids are logged with the camera id held in primary.
     */
    public SessionConfig.ValidatingBuilder buildAttachState() {
        SessionConfig.ValidatingBuilder state = new SessionConfig.ValidatingBuilder();
        ArrayList list = new ArrayList();

        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) secondary).entrySet()) {
            camera.AttachInfo info = (camera.AttachInfo) entry.getValue();
            if (info.attached) {
                state.add(info.sessionSpec);
                list.add((String) entry.getKey());
            }
        }
        AppUtils.debug("UseCaseAttachState", "All use case: " + list + " for camera: " + ((String) primary));

        return state;
    }

    /**
     * Attached entries are selected, not active ones. The result is an unmodifiable view of a
     * fresh list, so later map changes do not show through it.
     */
    public Collection getActiveUseCases() {
        ArrayList list = new ArrayList();

        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) secondary).entrySet()) {
            if (((camera.AttachInfo) entry.getValue()).attached) {
                list.add(((camera.AttachInfo) entry.getValue()).sessionSpec);
            }
        }
        return Collections.unmodifiableCollection(list);
    }

    /**
     * Same selection as getActiveUseCases, but it returns each use case's own config instead of
     * its session config.
     */
    public Collection getActiveUseCaseBindings() {
        ArrayList list = new ArrayList();

        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) secondary).entrySet()) {
            if (((camera.AttachInfo) entry.getValue()).attached) {
                list.add(((camera.AttachInfo) entry.getValue()).useCaseSpec);
            }
        }

        return Collections.unmodifiableCollection(list);
    }

    /**
     * The snapshot is taken under the lock object in primary, so callers can iterate it without
     * holding that lock. Equal values collapse into one element.
     */
    public LinkedHashSet copyValues() {
        LinkedHashSet copy;
        synchronized (this.primary) {
            copy = new LinkedHashSet<>(((LinkedHashMap) this.secondary).values());
        }
        return copy;
    }

    /**
     * Must be called on the main thread; an uninitialized reader (null primary) fails the state
     * check with IllegalStateException.
     */
    public int getAvailableImageCount() {
        Threads.checkMainThread();
        Preconditions.checkState(this.primary != null, "The ImageReader is not initialized.");
        SafeCloseImageReaderProxy holder = (SafeCloseImageReaderProxy) this.primary;
        synchronized (holder) {
            return holder.getCapacity();
        }
    }

    /**
     * primary is an LRU cache from key to hex string, and secondary is a pool of digest holders.
     * On a miss the key writes itself into the pooled digest and each digest byte becomes two hex
     * characters. The result is put back into the cache even on a hit, which refreshes its
     * recency.
     */
    public String computeSafeKey(Key key) {
        String safeKey;
        synchronized (((LruCache) this.primary)) {
            safeKey = (String) ((LruCache) this.primary).get(key);
        }
        if (safeKey == null) {
            locking.DigestHolder alert = (locking.DigestHolder) ((Pools.Pool) this.secondary).acquire();
            try {
                key.updateDiskCacheKey(alert.digest);
                byte[] digest = alert.digest.digest();
                // The hex buffer is shared by every caller, so filling it and copying it into a
                // String happen under its lock. Its length sets the key's length, so it must be
                // exactly twice the digest length.
                char[] buffer = util.HexUtil.SHA_BUFFER;
                synchronized (buffer) {
                    for (int i = 0; i < digest.length; i++) {
                        // Masking with 255 removes sign extension: byte -85 becomes 171, whose
                        // high nibble 10 and low nibble 11 select digits[10] and digits[11].
                        int value = digest[i] & 255;
                        int index = i * 2;
                        char[] digits = util.HexUtil.HEX_DIGITS;
                        buffer[index] = digits[value >>> 4];
                        buffer[index + 1] = digits[value & 15];
                    }
                    safeKey = new String(buffer);
                }
            } finally {
                ((Pools.Pool) this.secondary).release(alert);
            }
        }
        synchronized (((LruCache) this.primary)) {
            ((LruCache) this.primary).put(key, safeKey);
        }
        return safeKey;
    }

    /**
     * Holds the lock in primary while filling the camera map in secondary. Duplicate ids from the
     * factory are dropped by the LinkedHashSet, and an id already in the map is replaced. If
     * getCamera fails, cameras added before the failure stay in the map, and the error surfaces as
     * InitializationException.
     */
    public void addCameras(CameraFactory cameraSource) throws InitializationException {
        synchronized (this.primary) {
            try {
                Iterator it = new LinkedHashSet<>(cameraSource.getAvailableCameraIds()).iterator();

                while(it.hasNext()){
                    String cameraId = (String) it.next();
                    AppUtils.debug("CameraRepository", "Added camera: " + cameraId);
                    ((LinkedHashMap) this.secondary).put(cameraId, cameraSource.getCamera(cameraId));
                }
            } catch (CameraUnavailableException error) {
                throw new InitializationException(error);
            }
        }
    }

    /**
     * Unknown ids report false instead of throwing; known ids report the attached flag.
     */
    public boolean isCameraEnabled(String cameraId) {
        if(!((LinkedHashMap) this.secondary).containsKey(cameraId)){
            return false;
        }
        return ((camera.AttachInfo) ((LinkedHashMap) this.secondary).get(cameraId)).attached;
    }

    public void acquireNextImage() {
        Threads.checkMainThread();
        // The thread check runs first, then the image-count check, which runs the same main-thread
        // check again.
        Preconditions.checkState(getAvailableImageCount() > 0, "Too many acquire images. Close image to be able to process next.");
        throw null;
    }

    public FragmentViewBinding(ViewGroup viewGroup, Object outputs, View surfaceView, int kind) {
        this.kind = kind;
        primary = outputs;
        secondary = surfaceView;
    }

    /**
     * Stores the lower and upper insets as Bounds under kind 29, which toString prints.
     */
    public FragmentViewBinding(WindowInsetsAnimation.Bounds bounds) {
        this.kind = 29;
        this.primary = Bounds.fromInsets(bounds.getLowerBound());
        this.secondary = Bounds.fromInsets(bounds.getUpperBound());
    }

    /**
     * Kind 0 treats cancellation as cancelling the future in secondary without interrupting it.
     * Any other error still completes the Completer normally with null. The checkState calls fail
     * if the target was already completed or cancelled.
     */
    @Override
    public void onFailure(Throwable error) {
        switch(this.kind){
            case 0:
                if (error instanceof RequestCancelledException) {
                    Preconditions.checkState(((ListenableFuture) this.secondary).cancel(false));
                } else {
                    Preconditions.checkState(((CallbackToFutureAdapter.Completer) this.primary).set(null));
                }
                return;
            case 1:
                // Kind 1 accepts only cancellation; after the check the consumer receives result
                // code 1 for the surface.
                boolean cancelled = error instanceof RequestCancelledException;
                Preconditions.checkState(cancelled, "Camera surface session should only fail with request cancellation. Instead failed due to:\n" + error);
                ((Consumer) this.primary).accept(new SurfaceResult(1, (Surface) this.secondary));
                return;
            // Kind 4 completes with an empty list instead of the error and cancels the scheduled
            // future with interruption allowed.
            case 4:
                List list = Collections.unmodifiableList(Collections.EMPTY_LIST);
                ((CallbackToFutureAdapter.Completer) this.primary).set(list);
                ((ScheduledFuture) this.secondary).cancel(true);
                return;
            case 18:
                ((CallbackToFutureAdapter.Completer) this.primary).setException(error);
                return;
            // Kind 18 propagates the error to its Completer; every other kind, such as the
            // texture-release role, treats any failure as an illegal state.
            default:
                throw new IllegalStateException("SurfaceReleaseFuture did not complete nicely.", error);
        }
    }

    /**
     * Kind 0 completes with null and checks that this first completion took effect. Kind 1 reports
     * code 0 for the surface. Kind 4 copies the result list before completing and cancels the
     * scheduled future. Kind 18 ignores the result and completes with secondary.
     */
    @Override
    public void onSuccess(Object result) {
        switch(this.kind){
            case 0:
                Preconditions.checkState(((CallbackToFutureAdapter.Completer) this.primary).set(null));
                return;
            case 1:
                ((Consumer) this.primary).accept(new SurfaceResult(0, (Surface) this.secondary));
                return;
            case 4:
                ArrayList list = new ArrayList((List) result);

                ((CallbackToFutureAdapter.Completer) this.primary).set(list);
                ((ScheduledFuture) this.secondary).cancel(true);
                return;
            case 18:
                ((CallbackToFutureAdapter.Completer) this.primary).set(this.secondary);
                return;
            default:
                // For other kinds, a result code of 3 is rejected. Otherwise the SurfaceTexture is
                // released and the preview's pending texture reference is cleared.
                Preconditions.checkState(((SurfaceResult) result).code != 3, "Unexpected result from SurfaceRequest. Surface was provided twice.");
                AppUtils.debug("TextureViewImpl", "SurfaceTexture about to manually be destroyed");
                ((SurfaceTexture) this.primary).release();
                preview.TexturePreview holderWithLegacyListenerList = ((preview.TextureListener) this.secondary).preview;
                if (holderWithLegacyListenerList.pendingTexture!=null) {
                    holderWithLegacyListenerList.pendingTexture = null;
                }
                return;
        }
    }

    /**
     * Takes the Bitmap out of the BitmapDrawable resource, wraps it with the pool in primary and
     * delegates writing to the bitmap encoder in secondary.
     */
    @Override
    public boolean encode(Object resource, File file, Options options) {
        BitmapResource wrapped = new BitmapResource(((BitmapDrawable) ((Resource) resource).get()).getBitmap(), (BitmapPool) this.primary);
        return ((ResourceEncoder) this.secondary).encode(wrapped, file, options);
    }

    @Override
    public String toString() {
        switch(this.kind){
            default:
                return super.toString();
            case 9:
                // Walks from the sentinel's successor back around to the sentinel, most recently
                // moved group first. Two groups give "GroupedLinkedMap( {k1:2}, {k2:0} )", with
                // the trailing ", " trimmed.
                StringBuilder sb2 = new StringBuilder("GroupedLinkedMap( ");
                boolean didContainEntry = false;
                pooling.GroupEntry first = (pooling.GroupEntry) this.primary;
                pooling.GroupEntry entry = first.next;
                while (!entry.equals(first)) {
                    didContainEntry = true;
                    sb2.append('{');
                    sb2.append(entry.key);
                    sb2.append(':');
                    ArrayList list = entry.values;
                    sb2.append(list!=null ? list.size() : 0);
                    sb2.append("}, ");
                    entry = entry.next;
                }
                if (didContainEntry) {
                    sb2.delete(sb2.length() - 2, sb2.length());
                }
                sb2.append(" )");
                return sb2.toString();
            case 23:
                return "SecurityResourcesReader{mKey=, encrypt=true}";
            case 29:
                return "Bounds{lower=" + ((Bounds) this.primary) + " upper=" + ((Bounds) this.secondary) + "}";
        }
    }

    /**
     * Code 0 delivers the typeface; any other code is passed through as the failure reason. Both
     * callbacks are posted to the Handler in secondary, so they run on that Handler's thread.
     */
    public void postResult(tasks.TypefaceResult result) {
        FontsContractCompat.FontRequestCallback callback = (FontsContractCompat.FontRequestCallback) this.primary;
        if(result.code==0){
            ((Handler) this.secondary).post(() -> callback.onTypefaceRetrieved(result.value));
        } else {
            ((Handler) this.secondary).post(() -> callback.onTypefaceRequestFailed(result.code));
        }

    }

    /**
     * A new group is linked just before the sentinel, at the least-recent end, and an existing
     * group is not moved. Adding values never changes recency; only pollLruEntry does. Values
     * append to the group's list, so the newest is popped first.
     */
    public void addLruEntry(pooling.PoolKey key, Object value) {
        HashMap cache = (HashMap) this.secondary;
        pooling.GroupEntry entry = (pooling.GroupEntry) cache.get(key);
        if(entry==null){
            entry = new pooling.GroupEntry(key);
            entry.prev = entry;
            entry.prev = ((pooling.GroupEntry) this.primary).prev;
            entry.next = (pooling.GroupEntry) this.primary;
            ((pooling.GroupEntry) this.primary).prev = entry;
            entry.prev.next = entry;
            cache.put(key, entry);
        } else {
            key.offer();
        }
        if(entry.values==null){
            entry.values = new ArrayList();
        }
        entry.values.add(value);
    }

    /**
     * primary maps safe keys to write locks, and secondary is a pool of spare locks. Under this
     * object's monitor the holder count is decremented. At zero the lock leaves the map and
     * returns to the pool while the pool holds fewer than 10. An unknown key throws from
     * checkNotNull and a count below 1 throws IllegalStateException. The underlying lock is
     * unlocked only after the monitor is released.
     */
    public void releaseLock(String safeKey) {
        locking.WriteLock writeLock;
        synchronized (this) {
            writeLock = (locking.WriteLock) ((HashMap) this.primary).get(safeKey);

            com.bumptech.glide.util.Preconditions.checkNotNull(writeLock, "Argument must not be null");
            int interestedThreads = writeLock.interestedThreads;
            if(interestedThreads < 1){
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey + ", interestedThreads: " + writeLock.interestedThreads);
            }
            writeLock.interestedThreads = interestedThreads - 1;
            if(writeLock.interestedThreads ==0){
                locking.WriteLock lock2 = (locking.WriteLock) ((HashMap) this.primary).remove(safeKey);
                if(!lock2.equals(writeLock)){
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + writeLock + ", but actually removed: " + lock2 + ", safeKey: " + safeKey);
                }
                locking.LockPool pool = (locking.LockPool) this.secondary;
                synchronized (pool.queue) {
                    if(pool.queue.size() < 10){
                        pool.queue.offer(lock2);
                    }
                }
            }
        }
        writeLock.lock.unlock();
    }

    /**
     * Walks backward from the least-recent end and returns the newest value of the first group
     * that has one. Empty groups passed on the way are unlinked, removed from the key map and have
     * offer() called on their key. The method returns null once only the sentinel remains.
     */
    public Object pollLeastRecent() {
        pooling.GroupEntry head = ((pooling.GroupEntry) this.primary).prev;
        while (!head.equals((pooling.GroupEntry) this.primary)) {
            ArrayList list = head.values;
            int size;
            if(list!=null){
                size = list.size();
            } else {
                size = 0;
            }
            Object removedEntry = null;
            if(size>0){
                ArrayList list2 = head.values;
                removedEntry = list2.remove(size -1);
            }
            if(removedEntry!=null){
                return removedEntry;
            }
            pooling.GroupEntry prev = head.prev;
            prev.next = head.next;
            head.next.prev = prev;
            ((HashMap) this.secondary).remove(head.key);
            head.key.offer();
            // After unlinking, head.prev still points at the predecessor, so the walk continues
            // correctly.
            head = head.prev;
        }

        return null;
    }

    /**
     * Takes the slots in reverse parameter order; the boolean only distinguishes this overload.
     */
    public FragmentViewBinding(int kind, Object secondary, Object primary, boolean reversed) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Leaves both slots null; loadShortcuts fills them afterwards.
     */
    public FragmentViewBinding(int kind, boolean empty) {
        this.kind = kind;
    }

    /**
     * Kind 23 holds the decrypted-value cache used by getString and the delegate that supplies its
     * reader.
     */
    public FragmentViewBinding(Context context, String name) {
        this.kind = 23;
        this.primary = new ConcurrentHashMap<>();
        this.secondary = new DrawingDelegate(context, name);
    }

    /**
     * Kind 6 holds the camera id for logging and an insertion-ordered map from use-case id to
     * attach info.
     */
    public FragmentViewBinding(String cameraId) {
        this.kind = 6;
        this.secondary = new LinkedHashMap<>();
        this.primary = cameraId;
    }

    /**
     * Kind 3 sets the lock object and map used by copyValues and addCameras. Kind 9 sets the LRU
     * sentinel and key map. Kind 10 sets the lock map and lock pool. Kind 11 sets a cache of
     * maximum size 1000 and a thread-safe pool of 10 digest holders. Kinds 5 and 13 get their own
     * slot values, and every other kind leaves both slots null.
     */
    public FragmentViewBinding(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                primary = new Object();
                secondary = new LinkedHashMap<>();
                new HashSet<>();
                return;
            case 5:
                primary = new MutableLiveData();
                secondary = new HashMap<>();
                return;
            case 9:
                primary = new pooling.GroupEntry(null);
                secondary = new HashMap<>();
                return;
            case 10:
                primary = new HashMap<>();
                secondary = new locking.LockPool();
                return;
            case 11:
                primary = new LruCache(1000L);
                secondary = FactoryPools.threadSafe(10, new factories.DigestFactory());
                return;
            case 13:
                primary = new Rect();
                secondary = new Rect();
                return;
            default:
                new HashSet<>();
                return;
        }
    }

    /**
     * Rethrows the given throwable without requiring it to be declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so any Throwable passes through unchanged; the return
        // type lets callers write throw rethrow(e) so the compiler sees the path end.
        throw (T) thrown;
    }
}
