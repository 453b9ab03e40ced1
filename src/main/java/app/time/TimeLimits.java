package app.time;

public abstract class TimeLimits implements Comparable<TimeLimits> {
    public static final int ZERO = 0;
    public static final long MAX_DELAY = Long.MAX_VALUE;
    /**
     * This equals Long.MIN_VALUE + 3, so it is not the negation of MAX_DELAY.
     */
    public static final long MIN_DELAY = -9223372036854775805L;

    static {
        // Reading the flag makes sure DurationJvmKt is initialized together with this class.
        boolean ignored = kotlin.time.DurationJvmKt.getDurationAssertionsEnabled();
    }
}
