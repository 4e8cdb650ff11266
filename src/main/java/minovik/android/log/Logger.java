package minovik.android.log;

/**
 * Logging contract: debug and error output plus level checks.
 */
public interface Logger {
    void debug(String message);

    void error(String message, Throwable th);

    boolean isDebugEnabled();

    void error(String message);

    boolean isInfoEnabled();
}
