package com.nareshchocha.filepickerlibrary.models;

import java.io.Serializable;

/**
 * Stand-in for the file picker library's options for taking a photo (io.github.chochanaresh:filepicker,
 * which the registry does not serve). The app always passes the defaults, so it holds none.
 */
public final class ImageCaptureConfig implements Serializable {
}
