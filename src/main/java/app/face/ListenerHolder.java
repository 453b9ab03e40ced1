/*
 * Pairs an int kind code with an arbitrary value and only stores them; readers must cast value
 * according to kind.
 */
package app.face;

import app.notice.NoticeItem;

import java.util.ArrayList;

/**
 * 持有类型编号与对应的值
 */
public final class ListenerHolder {
    public final Object value;
    public final int kind;

    public ListenerHolder(int kind, Object obj) {
        this.kind = kind;
        this.value = obj;
    }

    private final void unusedCheck(NoticeItem notice) {}

    private final void unusedInit() {}

    private final void unusedFill(ArrayList list) {}
}
