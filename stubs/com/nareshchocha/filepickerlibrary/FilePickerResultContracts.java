package com.nareshchocha.filepickerlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.nareshchocha.filepickerlibrary.models.DocumentFilePickerConfig;
import com.nareshchocha.filepickerlibrary.models.FilePickerResult;
import com.nareshchocha.filepickerlibrary.models.ImageCaptureConfig;
import com.nareshchocha.filepickerlibrary.models.PickMediaConfig;
import com.nareshchocha.filepickerlibrary.ui.activitys.DocumentFilePickerActivity;
import com.nareshchocha.filepickerlibrary.ui.activitys.ImageCaptureActivity;
import com.nareshchocha.filepickerlibrary.ui.activitys.MediaFilePickerActivity;

import java.io.Serializable;

/**
 * Stand-in for the file picker library's activity-result contracts
 * (io.github.chochanaresh:filepicker, which the registry does not serve): each starts the matching
 * picker screen with its options in the "config" extra and reads the picked file's Uri back (null
 * when the screen did not answer RESULT_OK with one).
 */
public final class FilePickerResultContracts {
    private FilePickerResultContracts() {
    }

    static Intent start(Context context, Class<? extends Activity> screen, Serializable config) {
        return new Intent(context, screen).putExtra("config", config);
    }

    static FilePickerResult read(int resultCode, Intent intent) {
        return new FilePickerResult(resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null);
    }

    /** Take a photo. */
    public static final class ImageCapture extends ActivityResultContract<ImageCaptureConfig, FilePickerResult> {
        @Override
        public Intent createIntent(Context context, ImageCaptureConfig input) {
            return start(context, ImageCaptureActivity.class, input);
        }

        @Override
        public FilePickerResult parseResult(int resultCode, Intent intent) {
            return read(resultCode, intent);
        }
    }

    /** Pick an image or a video. */
    public static final class PickMedia extends ActivityResultContract<PickMediaConfig, FilePickerResult> {
        @Override
        public Intent createIntent(Context context, PickMediaConfig input) {
            return start(context, MediaFilePickerActivity.class, input);
        }

        @Override
        public FilePickerResult parseResult(int resultCode, Intent intent) {
            return read(resultCode, intent);
        }
    }

    /** Pick a document. */
    public static final class PickDocumentFile extends ActivityResultContract<DocumentFilePickerConfig, FilePickerResult> {
        @Override
        public Intent createIntent(Context context, DocumentFilePickerConfig input) {
            return start(context, DocumentFilePickerActivity.class, input);
        }

        @Override
        public FilePickerResult parseResult(int resultCode, Intent intent) {
            return read(resultCode, intent);
        }
    }
}
