package com.nareshchocha.filepickerlibrary.utilities;

/**
 * Stand-in for the file picker library's log level (io.github.chochanaresh:filepicker, which the
 * registry does not serve): the levels the app's picker-result helpers log with.
 */
public enum LogLevel {
    INFO_LOG,
    ERROR_LOG
}
