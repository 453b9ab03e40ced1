/*
 * Plain holder for one notice. Its defaults make a notice optional and already read.
 */
package app.notice;

import java.util.Date;

public final class NoticeItem {
    public String author;
    public String boardName;
    public Date createTime;
    public String deptName;
    public String id;
    public boolean mustRead = false;
    public boolean read = true;
    public String title;
}
