package com.nareshchocha.filepickerlibrary.utilities;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the file picker library's path helper (io.github.chochanaresh:filepicker, which the
 * registry does not serve). A file: Uri gives its own path; a content: Uri is copied into the
 * app's cache under its display name and that copy's path is given, so the caller always gets a
 * readable file. Null when the Uri cannot be read.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = displayName(context, uri);
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File copy = new File(dir, name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return null;
        }
        return copy.getAbsolutePath();
    }

    /** The provider's display name, else the Uri's last segment, else "file". */
    private static String displayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return new File(cursor.getString(0)).getName();
            }
        } catch (Exception ignored) {
            // fall back to the Uri itself
        }
        String last = uri.getLastPathSegment();
        return last != null && !last.isEmpty() ? new File(last).getName() : "file";
    }
}
