/*
 * Wraps one delegate object per instance and exposes many unrelated operations over it, with an
 * int kind recording which constructor chose that delegate. Most methods simply cast delegate to
 * the type they need, such as a download-record SQLiteDatabase, a service proxy, a vector of
 * pending requests, an HTTP connection, a styled node or a fragment. A caller must therefore only
 * invoke methods that match the instance's delegate, or the cast throws ClassCastException. The
 * download-record writers share one path: they build ContentValues and pass them to updateById,
 * which updates the filedownloader table by _id. Only getColor and toString branch on kind; every
 * other method depends solely on the delegate's runtime type.
 */
package app.delegate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.util.checks.ThrowHelpers;
import arch.Function;
import cct.CctBackend;
import cct.SendResponse;
import collection.MutableVector;
import compat.LegacyHelper;
import config.MapBuilder;
import connection.ConnectionListener;
import connection.ConnectionPool;
import core.Done;
import coroutines.Waiter;
import database.DownloadDatabase;
import database.DownloadDbOpenHelper;
import edit.FileTaskHolder;
import emoji.TextViewHelper;
import encoders.EncodingException;
import encoding.DataEncoder;
import fragment.FragmentHost;
import fragment.FragmentLog;
import fragment.HostFragment;
import fragment.HostedFragment;
import graphics.ColorValue;
import helpers.ListHelpers;
import http.ConnectionFactory;
import json.EncoderConfig;
import json.JsonWriter;
import logging.TransportLog;
import logs.BatchedLogRequest;
import logs.LogResponse;
import material.ColorHolder;
import material.ContentColorLocals;
import material.FixedColor;
import material.StyledNode;
import material.TextLocals;
import model.ConnectionModel;
import model.DownloadModel;
import nullness.NullChecks;
import persistence.SqliteEventStore;
import play.services.base.PlatformHelper;
import ranges.IndexRange;
import request.PendingRequest;
import runtime.RuntimeChecks;
import service.LauncherTask;
import service.LocalServiceProxy;
import service.RemoteServiceProxy;
import service.ServiceProxy;
import app.util.InflaterUtils;
import synchronization.GuardedSection;
import tasks.TaskRunner;
import threads.WorkerThreadFactory;
import util.DownloadConfig;
import util.DownloadUtils;
import util.NamedThreadFactory;

/**
 * Implements several interfaces at once, but each interface method works only on instances whose
 * delegate has the matching type.
 */
public final class TypedDelegate implements ServiceProxy, DownloadDatabase, Observer, Function, GuardedSection {
    /**
     * Set by every constructor except the int constructor's kind 11 branch. It is public and not
     * final, so code elsewhere may replace it, while kind, being final, keeps its original value.
     */
    public Object delegate;
    /**
     * Fixed per constructor: 13 for MapBuilder, 5 for the connection pool, 20 for Serializable, 12
     * for the thread pool, 19 for TextView and 18 for EditText. The int constructors store
     * whatever value they are given.
     */
    public final int kind;

    /**
     * Pairs any kind with a caller-supplied delegate; nothing checks that the two agree.
     */
    public TypedDelegate(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Reads the row at the cursor's current position by column name, so the caller must first move
     * the cursor onto a row, as findById does with moveToNext. pathAsDirectory is true only when
     * the stored short equals 1, and status is narrowed from short to byte. The query must return
     * every named column; a SELECT * over filedownloader does.
     */
    public static DownloadModel fromCursor(Cursor cursor) {
        DownloadModel fileDownloadModel = new DownloadModel();
        fileDownloadModel.id = cursor.getInt(cursor.getColumnIndex("_id"));
        fileDownloadModel.url = cursor.getString(cursor.getColumnIndex("url"));
        String path = cursor.getString(cursor.getColumnIndex("path"));
        boolean pathAsDirectory = cursor.getShort(cursor.getColumnIndex("pathAsDirectory")) == 1;
        fileDownloadModel.path = path;
        fileDownloadModel.pathAsDirectory = pathAsDirectory;
        fileDownloadModel.setStatus((byte) cursor.getShort(cursor.getColumnIndex("status")));
        fileDownloadModel.setSoFar(cursor.getLong(cursor.getColumnIndex("sofar")));
        fileDownloadModel.setTotal(cursor.getLong(cursor.getColumnIndex("total")));
        fileDownloadModel.errMsg = cursor.getString(cursor.getColumnIndex("errMsg"));
        fileDownloadModel.eTag = cursor.getString(cursor.getColumnIndex("etag"));
        fileDownloadModel.filename = cursor.getString(cursor.getColumnIndex("filename"));
        fileDownloadModel.connectionCount = cursor.getInt(cursor.getColumnIndex("connectionCount"));
        return fileDownloadModel;
    }

    /**
     * POSTs the body as gzip-compressed JSON and maps the outcome to SendResponse(code, redirect
     * URL, next-request delay). Failures while writing return early without reading any response.
     * A 200 is the only code whose body is parsed.
     */
    public SendResponse sendRequest(ViewModelProvider viewModelProvider) throws IOException {
        CctBackend backend = (CctBackend) this.delegate;
        URL url = (URL) viewModelProvider.url;
        TransportLog.debug("CctTransportBackend", "Making request to: %s", url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically, so 3xx codes reach the check below and go back
        // to the caller together with their Location URL.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/2.3.3 android/");
        // Declares the gzip body written below; it must stay in step with the GZIPOutputStream
        // wrapping.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) viewModelProvider.apiKey;
        // The key header is added only when a key is supplied.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Try-with-resources closes the gzip stream before the connection stream, which writes the
        // gzip trailer, so the body is complete only once this block ends. ConnectException and
        // UnknownHostException have their own earlier clause and report 500. Encoding failures and
        // every other IOException report 400.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
            DataEncoder encoder = backend.encoder;
            BatchedLogRequest body = (BatchedLogRequest) viewModelProvider.body;
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
            EncoderConfig encoderConfig = (EncoderConfig) encoder.config;
            JsonWriter jsonWriter = new JsonWriter(bufferedWriter, encoderConfig.objectEncoders,
                    encoderConfig.valueEncoders, encoderConfig.fallbackEncoder, encoderConfig.ignoreNullValues);
            jsonWriter.add(body);
            jsonWriter.finish();
            // Pushes the buffered JSON into the gzip stream. The BufferedWriter is never closed
            // itself, so without this flush its buffered text would never reach the stream.
            jsonWriter.writer.flush();
        } catch (ConnectException | UnknownHostException e) {
            Log.e("TransportRuntime.".concat("CctTransportBackend"), "Couldn't open connection, returning with 500", e);
            return new SendResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Log.e("TransportRuntime.".concat("CctTransportBackend"), "Couldn't encode request, returning with 400", e);
            return new SendResponse(400, null, 0L);
        }
        // Reading the status completes the exchange. An IOException thrown here is not caught and
        // propagates to the caller.
        int responseCode = httpURLConnection.getResponseCode();
        Log.i("TransportRuntime.".concat("CctTransportBackend"), InflaterUtils.concat(responseCode, "Status Code: "));
        Log.i("TransportRuntime.".concat("CctTransportBackend"),
                "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
        Log.i("TransportRuntime.".concat("CctTransportBackend"),
                "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
        // Example: a 307 whose Location header names another endpoint yields SendResponse(307,
        // that URL, 0). new URL throws MalformedURLException if the header is absent or malformed.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new SendResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        if (responseCode != 200) {
            return new SendResponse(responseCode, null, 0L);
        }
        // Wraps the stream in GZIPInputStream only when the server declares gzip content encoding;
        // otherwise the raw stream is read.
        try (InputStream inputStream = httpURLConnection.getInputStream();
             InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream)
                     : inputStream) {
            long nextRequestMillis = LogResponse.parse(
                    new BufferedReader(new InputStreamReader(gZIPInputStream))).nextRequestMillis;
            return new SendResponse(responseCode, null, nextRequestMillis);
        }
    }

    /**
     * Returns the HTTP status for HTTP connections and 0 for any other URLConnection type.
     */
    public int getResponseCode() throws IOException {
        URLConnection connection = (URLConnection) this.delegate;
        return connection instanceof HttpURLConnection ? ((HttpURLConnection) connection).getResponseCode() : 0;
    }

    /**
     * Kind 26 resolves a node's colour through fallbacks; every other kind reads a fixed colour
     * from the delegate.
     */
    public long getColor() {
        switch (this.kind) {
            case 26:
                StyledNode node = (StyledNode) this.delegate;
                long color = node.style.getColor();
                // 16L marks an unset value; fall back to the values provided by the node's locals
                if (color == 16L) {
                    // First fallback is the content-colour local. It is used only when present and
                    // when its own value is not 16L.
                    ColorHolder holder = (ColorHolder) NodeChainUtils.readLocal(node, ContentColorLocals.CONTENT_COLOR);
                    if (holder != null) {
                        color = holder.value;
                        if (color != 16L) {
                            return color;
                        }
                    }
                    // Second fallback is the text-colour local. Its result is dereferenced
                    // directly, so that local must always be present. Its value is returned even
                    // if it is 16L too.
                    color = ((ColorValue) NodeChainUtils.readLocal(node, TextLocals.TEXT_COLOR)).value;
                }
                return color;
            default:
                return ((FixedColor) this.delegate).color;
        }
    }

    /**
     * Forwards to the fragment host's manager; requires a FragmentHost delegate.
     */
    public void markStateUnsaved() {
        ((FragmentHost) this.delegate).manager.markStateUnsaved();
    }

    /**
     * Builds the delegate from kind alone. Unlisted kinds, 0 among them, get a SortedNodeSet
     * ordered by NodeChainUtils.COMPARATOR, which is what addNode, removeNode and toString's case
     * 0 expect. Kind 11 leaves delegate null.
     */
    public TypedDelegate(int i) {
        this.kind = i;
        switch (this.kind) {
            case 3:
                // Starts with a 16-slot PendingRequest array; cancelAll and cancelPending work on
                // this vector.
                this.delegate = new MutableVector(new PendingRequest[16]);
                break;
            case 8:
                // Chooses the in-process proxy when the shared config says so and the remote one
                // otherwise. The ServiceProxy methods below forward to it.
                this.delegate = DownloadConfig.INSTANCE.sharedProcess ? new LocalServiceProxy() : new RemoteServiceProxy();
                break;
            case 9:
                LauncherTask launcherTask = new LauncherTask();
                LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
                launcherTask.queue = queue;
                // Three core and three maximum threads with an unbounded queue, so at most three
                // tasks run at once and further tasks wait instead of being rejected. The same
                // queue is also stored on the task object.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 3, 15L, TimeUnit.SECONDS, queue, new NamedThreadFactory("LauncherTask"));
                // Lets even core threads exit after 15 idle seconds, so an idle launcher holds no
                // threads.
                threadPoolExecutor.allowCoreThreadTimeOut(true);
                launcherTask.executor = threadPoolExecutor;
                this.delegate = launcherTask;
                break;
            case 10:
                this.delegate = new SparseArray<>();
                break;
            case 11:
                break;
            case 16:
                // Opens the database file at schema version 4, with the helper creating or
                // upgrading it as needed, and keeps the writable handle. Every download-record
                // method casts delegate to this SQLiteDatabase.
                this.delegate = new DownloadDbOpenHelper(com.bumptech.glide.e_2.a, "filedownloader.db", null, 4).getWritableDatabase();
                break;
            case 17:
                this.delegate = new LinkedHashSet<>();
                break;
            case 28:
                // Chooses by API level: 28 and above use PlatformHelper, older levels use
                // LegacyHelper.
                this.delegate = Build.VERSION.SDK_INT >= 28 ? new PlatformHelper(9) : new LegacyHelper();
                break;
            default:
                this.delegate = new SortedNodeSet(NodeChainUtils.COMPARATOR);
                break;
        }
    }

    /**
     * Copies the builder's entries into a new HashMap before wrapping it read-only, so later
     * changes to the builder do not reach this map.
     */
    public TypedDelegate(MapBuilder builder) {
        this.kind = 13;
        this.delegate = Collections.unmodifiableMap(new HashMap<>(builder.entries));
    }

    /**
     * Always kind 5. Builds a connection pool on the shared task runner, with minutes as the time
     * unit and the NONE listener, and passes the four ints, both flags and source straight to the
     * factory.
     */
    public TypedDelegate(int first, int second, int third, int fourth, boolean firstOption, boolean secondOption,
            TypedDelegate source) {
        this.kind = 5;
        TimeUnit unit = TimeUnit.MINUTES;
        TaskRunner taskRunner = TaskRunner.INSTANCE;
        ConnectionListener listener = ConnectionListener.NONE;
        NullChecks.checkNotNull(unit, "timeUnit");
        NullChecks.checkNotNull(taskRunner, "taskRunner");
        this.delegate = new ConnectionPool(taskRunner, unit, listener,
                new ConnectionFactory(taskRunner, first, second, third, fourth, firstOption, secondOption, source));
    }

    public TypedDelegate(Serializable serializable) {
        this.kind = 20;
        this.delegate = serializable;
    }

    /**
     * Unbounded cached pool with no core threads. The SynchronousQueue hands each task directly to
     * a thread, so a new thread is created whenever none is idle, and idle threads exit after 60
     * seconds.
     */
    public TypedDelegate(WorkerThreadFactory threadFactory) {
        this.kind = 12;
        this.delegate = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }

    public TypedDelegate(TextView textView) {
        this.kind = 19;
        this.delegate = new TextViewHelper(textView);
    }

    public TypedDelegate(EditText editText) {
        this.kind = 18;
        this.delegate = new FileTaskHolder(editText);
    }

    /**
     * Only attached nodes may be added; an unattached node is passed to
     * ThrowHelpers.throwIllegalState before the set is touched.
     */
    public void addNode(LayoutNode layoutNode) {
        if (!layoutNode.isAttached()) {
            ThrowHelpers.throwIllegalState("DepthSortedSet.add called on an unattached node");
        }
        ((SortedNodeSet) this.delegate).add(layoutNode);
    }

    /**
     * Applies the same attachment rule as addNode and returns the set's answer to whether the node
     * was removed.
     */
    public boolean removeNode(LayoutNode layoutNode) {
        if (!layoutNode.isAttached()) {
            ThrowHelpers.throwIllegalState("DepthSortedSet.remove called on an unattached node");
        }
        return ((SortedNodeSet) this.delegate).remove(layoutNode);
    }

    /**
     * Resumes each pending request's continuation with Done.INSTANCE in index order. The loop runs
     * from range.first to range.last inclusive and is skipped entirely when first exceeds last.
     */
    public void cancelAll() {
        MutableVector mutableVector = (MutableVector) this.delegate;
        IndexRange range = ListHelpers.range(0, mutableVector.size);
        int index = range.first;
        int last = range.last;
        if (index <= last) {
            while (true) {
                ((PendingRequest) mutableVector.content[index]).continuation.resume(Done.INSTANCE);
                if (index == last) {
                    break;
                }
                index++;
            }
        }
        // Cleared only after every resume, so the continuations run while their requests are still
        // in the vector.
        mutableVector.clear();
    }

    /**
     * Copies all continuations into an array before cancelling any of them, so the loop does not
     * depend on the vector if cancellation removes entries. Afterwards the vector must be empty,
     * meaning each cancellation is expected to remove its request; otherwise
     * RuntimeChecks.throwIllegalState is called.
     */
    public void cancelPending(CancellationException cancellationException) {
        MutableVector mutableVector = (MutableVector) this.delegate;
        int size = mutableVector.size;
        Waiter[] waiters = new Waiter[size];
        for (int index = 0; index < size; index++) {
            waiters[index] = ((PendingRequest) mutableVector.content[index]).continuation;
        }
        for (int index = 0; index < size; index++) {
            waiters[index].cancel(cancellationException);
        }
        if (mutableVector.size == 0) {
            return;
        }
        RuntimeChecks.throwIllegalState("uncancelled requests present");
    }

    @Override
    public void clear() {
        // Deletes every row from both tables with no WHERE clause and no enclosing transaction.
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) this.delegate;
        sQLiteDatabase.delete("filedownloader", null, null);
        sQLiteDatabase.delete("filedownloaderConnection", null, null);
    }

    /**
     * Closes the connection's input stream. Any IOException, including one raised while opening
     * the stream, is ignored.
     */
    public void closeStream() {
        try {
            ((URLConnection) this.delegate).getInputStream().close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void createOrUpdate(DownloadModel model) {
        // A null model is reported through a helper call and otherwise ignored.
        if (model == null) {
            com.bumptech.glide.f_2.z(this, "update but model == null!");
            return;
        }
        // Looks the id up first, then updates when a row exists and inserts otherwise. The lookup
        // and the write are separate statements, not one transaction.
        DownloadModel existing = findById(model.id);
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) this.delegate;
        if (existing != null) {
            sQLiteDatabase.update("filedownloader", model.toContentValues(), "_id = ? ", new String[]{String.valueOf(model.id)});
        } else {
            sQLiteDatabase.insert("filedownloader", null, model.toContentValues());
        }
    }

    @Override
    public void deleteConnections(int id) {
        ((SQLiteDatabase) this.delegate).execSQL("DELETE FROM filedownloaderConnection WHERE id = " + id);
    }

    @Override
    public Object execute() {
        // Deletes events older than the clean-up age inside a transaction and returns the deleted
        // count as an Integer. Example: time 10000 and cleanUpAge 3000 give a cutoff of 7000, so
        // rows with timestamp_ms below 7000 are removed.
        SqliteEventStore eventStore = (SqliteEventStore) this.delegate;
        long cutoff = eventStore.clock.getTime() - eventStore.config.cleanUpAge;
        SQLiteDatabase database = eventStore.getDatabase();
        database.beginTransaction();
        int deleted;
        try {
            deleted = database.delete("events", "timestamp_ms < ?", new String[]{String.valueOf(cutoff)});
            // Marking success before endTransaction is what commits; an exception from delete
            // skips this line and the transaction rolls back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return deleted;
    }

    @Override
    public ArrayList findConnections(int id) {
        ArrayList list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) this.delegate;
            int threshold = DownloadUtils.threshold;
            Locale locale = Locale.ENGLISH;
            cursor = sQLiteDatabase.rawQuery("SELECT * FROM filedownloaderConnection WHERE id = ?",
                    new String[]{Integer.toString(id)});
            while (cursor.moveToNext()) {
                ConnectionModel connectionModel = new ConnectionModel();
                connectionModel.id = id;
                connectionModel.index = cursor.getInt(cursor.getColumnIndex("connectionIndex"));
                connectionModel.startOffset = cursor.getLong(cursor.getColumnIndex("startOffset"));
                connectionModel.currentOffset = cursor.getLong(cursor.getColumnIndex("currentOffset"));
                connectionModel.endOffset = cursor.getLong(cursor.getColumnIndex("endOffset"));
                list.add(connectionModel);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    @Override
    public DownloadModel findById(int id) {
        Cursor cursor = null;
        try {
            SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) this.delegate;
            int threshold = DownloadUtils.threshold;
            Locale locale = Locale.ENGLISH;
            cursor = sQLiteDatabase.rawQuery("SELECT * FROM filedownloader WHERE _id = ?", new String[]{Integer.toString(id)});
            if (!cursor.moveToNext()) {
                return null;
            }
            return fromCursor(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Forwards unchanged to the ServiceProxy delegate, as do initialize, isConnected, isCancelled,
     * isRunning, validate and onReset.
     */
    @Override
    public byte getStatus(int id) {
        return ((ServiceProxy) this.delegate).getStatus(id);
    }

    @Override
    public void initialize(Context context) {
        ((ServiceProxy) this.delegate).initialize(context);
    }

    @Override
    public void insertConnection(ConnectionModel connectionModel) {
        ((SQLiteDatabase) this.delegate).insert("filedownloaderConnection", null, connectionModel.toContentValues());
    }

    @Override
    public boolean isConnected() {
        return ((ServiceProxy) this.delegate).isConnected();
    }

    @Override
    public boolean isCancelled() {
        return ((ServiceProxy) this.delegate).isCancelled();
    }

    @Override
    public boolean isRunning(int id) {
        return ((ServiceProxy) this.delegate).isRunning(id);
    }

    @Override
    public void markCompleted(int id, long soFar) {
        ContentValues contentValues = new ContentValues();
        // Sets status 3 and sofar through updateById; every other column keeps its value.
        contentValues.put("status", (byte) 3);
        contentValues.put("sofar", Long.valueOf(soFar));
        updateById(id, contentValues);
    }

    @Override
    public void markConnected(int id, long total, String etag, String filename) {
        ContentValues contentValues = new ContentValues();
        // Writes status 2, total, etag and filename in a single update.
        contentValues.put("status", (byte) 2);
        contentValues.put("total", Long.valueOf(total));
        contentValues.put("etag", etag);
        contentValues.put("filename", filename);
        updateById(id, contentValues);
    }

    @Override
    public void markError(int id, Exception exc) {
        ContentValues contentValues = new ContentValues();
        // Stores the exception's toString as errMsg with status 5 and leaves sofar unchanged.
        contentValues.put("errMsg", exc.toString());
        contentValues.put("status", (byte) 5);
        updateById(id, contentValues);
    }

    @Override
    public void markErrorWithProgress(int id, Exception exc, long soFar) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("errMsg", exc.toString());
        // Unlike markError, this uses status -1 and also records sofar.
        contentValues.put("status", (byte) -1);
        contentValues.put("sofar", Long.valueOf(soFar));
        updateById(id, contentValues);
    }

    @Override
    public void markPaused(int id, long soFar) {
        ContentValues contentValues = new ContentValues();
        // Writes status -2 together with the current sofar.
        contentValues.put("status", (byte) -2);
        contentValues.put("sofar", Long.valueOf(soFar));
        updateById(id, contentValues);
    }

    @Override
    public boolean remove(int id) {
        // True when at least one row was deleted. Connection rows for the same id are left in
        // place.
        return ((SQLiteDatabase) this.delegate).delete("filedownloader", "_id = ?", new String[]{String.valueOf(id)}) != 0;
    }

    @Override
    public void updateProgress(int id, String etag, long soFar, long total, int connectionCount) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("sofar", Long.valueOf(soFar));
        contentValues.put("total", Long.valueOf(total));
        contentValues.put("etag", etag);
        contentValues.put("connectionCount", Integer.valueOf(connectionCount));
        updateById(id, contentValues);
    }

    @Override
    public void removeTask(int id) {
        // Discards remove's boolean result.
        remove(id);
    }

    @Override
    public void updateConnectionCount(int id, int connectionCount) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("connectionCount", Integer.valueOf(connectionCount));
        ((SQLiteDatabase) this.delegate).update("filedownloader", contentValues, "_id = ? ", new String[]{Integer.toString(id)});
    }

    @Override
    public void updateConnectionOffset(int id, long currentOffset, int index) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("currentOffset", Long.valueOf(currentOffset));
        ((SQLiteDatabase) this.delegate).update("filedownloaderConnection", contentValues,
                "id = ? AND connectionIndex = ?", new String[]{Integer.toString(id), Integer.toString(index)});
    }

    /**
     * Shared writer for the mark and progress methods. An id with no row changes nothing and
     * raises no error.
     */
    public void updateById(int id, ContentValues contentValues) {
        ((SQLiteDatabase) this.delegate).update("filedownloader", contentValues, "_id = ? ", new String[]{String.valueOf(id)});
    }

    @Override
    public boolean validate(String url, String path, boolean pathAsDirectory) {
        return ((ServiceProxy) this.delegate).validate(url, path, pathAsDirectory);
    }

    @Override
    public void onReset() {
        ((ServiceProxy) this.delegate).onReset();
    }

    @Override
    public void onBlocked(int id) {
    }

    @Override
    public void onWait(int id) {
    }

    /**
     * Ignores the input and returns the host activity's result registry. It uses the host field
     * when set and falls back to requireHostActivity otherwise.
     */
    @Override
    public Object apply(Object input) {
        HostedFragment fragment = (HostedFragment) this.delegate;
        FragmentHost host = fragment.host;
        if (host != null) {
            return host.activity.resultRegistry;
        }
        return fragment.requireHostActivity().resultRegistry;
    }

    @Override
    public void onChanged(Object owner) {
        if (owner != null) {
            HostFragment fragment = (HostFragment) this.delegate;
            if (fragment.showsDialog) {
                View view = fragment.requireView();
                if (view.getParent() != null) {
                    // Throws because a view already placed in a container cannot also serve as the
                    // dialog's content view.
                    throw new IllegalStateException("DialogFragment can not be attached to a container view");
                }
                if (fragment.dialog != null) {
                    if (FragmentLog.isLoggable(3)) {
                        Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + fragment.dialog);
                    }
                    fragment.dialog.setContentView(view);
                }
            }
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return ((SortedNodeSet) this.delegate).toString();
            default:
                return super.toString();
        }
    }

}
