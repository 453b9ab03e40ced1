package com.nareshchocha.filepickerlibrary.models;

import android.net.Uri;

/**
 * Stand-in for the file picker library's result (io.github.chochanaresh:filepicker, which the
 * registry does not serve): the picked file's Uri, or null when nothing was picked.
 */
public final class FilePickerResult {
    public final Uri uri;

    public FilePickerResult(Uri uri) {
        this.uri = uri;
    }
}
