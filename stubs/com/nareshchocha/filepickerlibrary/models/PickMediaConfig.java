package com.nareshchocha.filepickerlibrary.models;

import java.io.Serializable;

/**
 * Stand-in for the file picker library's options for picking an image or video (io.github.chochanaresh:filepicker,
 * which the registry does not serve). The app always passes the defaults, so it holds none.
 */
public final class PickMediaConfig implements Serializable {
}
