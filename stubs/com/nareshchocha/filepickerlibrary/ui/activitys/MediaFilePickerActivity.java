package com.nareshchocha.filepickerlibrary.ui.activitys;

/**
 * Stand-in for the file picker library's image/video picking screen
 * (io.github.chochanaresh:filepicker, which the registry does not serve); see {@link PickerStandIn}.
 */
public final class MediaFilePickerActivity extends PickerStandIn {
}
