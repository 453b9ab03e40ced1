package com.nareshchocha.filepickerlibrary.models;

import java.io.Serializable;

/**
 * Stand-in for the file picker library's options for picking a document
 * (io.github.chochanaresh:filepicker, which the registry does not serve). Only whether several
 * files may be picked; null, as in the defaults the app passes, means one.
 */
public final class DocumentFilePickerConfig implements Serializable {
    public Boolean allowMultiple;
}
