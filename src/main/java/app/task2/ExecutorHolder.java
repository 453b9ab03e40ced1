package app.task2;

public final class ExecutorHolder {
    public static final int corePoolSize;
    public static final ExecutorHolder INSTANCE = new ExecutorHolder();
    public final tasks.MainThreadExecutor executor = new tasks.MainThreadExecutor(1);
    public static final int maxPoolSize;

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        corePoolSize = availableProcessors + 1;
        maxPoolSize = (availableProcessors * 2) + 1;
    }
}
