package com.nareshchocha.filepickerlibrary.ui.activitys;

import com.nareshchocha.filepickerlibrary.models.DocumentFilePickerConfig;

/**
 * Stand-in for the file picker library's document picking screen
 * (io.github.chochanaresh:filepicker, which the registry does not serve); see {@link PickerStandIn}.
 * It answers with one file whatever the options allow.
 */
public final class DocumentFilePickerActivity extends PickerStandIn {
    /** The options it was started with (the "config" extra), or the defaults. */
    public DocumentFilePickerConfig getConfig() {
        Object config = getIntent().getSerializableExtra("config");
        return config instanceof DocumentFilePickerConfig ? (DocumentFilePickerConfig) config : new DocumentFilePickerConfig();
    }
}
