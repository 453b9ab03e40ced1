/*
 * Holds the file id and URL of one selectable avatar, filled from server data and read when that
 * avatar is chosen.
 */
package app.account;

public final class DefaultAvatar {
    public String fileId;
    public String fileUrl;
}
