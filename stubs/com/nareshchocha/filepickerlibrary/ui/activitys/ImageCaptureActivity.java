package com.nareshchocha.filepickerlibrary.ui.activitys;

/**
 * Stand-in for the file picker library's photo capture screen (io.github.chochanaresh:filepicker,
 * which the registry does not serve): no camera runs; see {@link PickerStandIn}.
 */
public final class ImageCaptureActivity extends PickerStandIn {
}
