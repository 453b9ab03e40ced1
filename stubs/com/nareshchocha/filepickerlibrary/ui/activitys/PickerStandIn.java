package com.nareshchocha.filepickerlibrary.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * Stand-in for the file picker library's picker screens (io.github.chochanaresh:filepicker, which
 * the registry does not serve). There is no chooser, camera or gallery here: the screen answers at
 * once with the newest file in the app's files/picker folder (put there by whoever drives the app,
 * e.g. a test), as a file Uri with its path in the "FILE_PATH" extra, or cancels with an "ERROR"
 * extra when the folder holds no file.
 */
public abstract class PickerStandIn extends Activity {
    /** The folder the stand-in picks from. */
    public static File folder(android.content.Context context) {
        return new File(context.getFilesDir(), "picker");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File picked = null;
        File[] files = folder(this).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && (picked == null || file.lastModified() > picked.lastModified())) {
                    picked = file;
                }
            }
        }
        Intent result = new Intent();
        if (picked == null) {
            result.putExtra("ERROR", "没有可选择的文件");
            setResult(RESULT_CANCELED, result);
        } else {
            result.setData(Uri.fromFile(picked));
            result.putExtra("FILE_PATH", picked.getAbsolutePath());
            result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
