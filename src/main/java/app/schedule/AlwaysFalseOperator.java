/*
 * A Boolean UnaryOperator that ignores its argument, null included, and returns Boolean.FALSE on
 * every call.
 */
package app.schedule;

import java.util.function.UnaryOperator;

public final class AlwaysFalseOperator implements UnaryOperator<Boolean> {

    // 始终返回 false 的 UnaryOperator
    @Override
    public final Boolean apply(Boolean ignored) {
        // 参数未使用
        return Boolean.FALSE;
    }
}
