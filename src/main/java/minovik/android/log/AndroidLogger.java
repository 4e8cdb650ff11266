/*
 * Logger backed by android.util.Log that writes under one tag, given directly or taken from a
 * class's simple name. The enabled checks compare the shared LoggerFactory.level with Android
 * priorities. debug and error ignore that level.
 */
package minovik.android.log;

import android.util.Log;

public class AndroidLogger implements Logger {
    private final String tag;

    public AndroidLogger(Class<?> clazz) {
        this(clazz.getSimpleName());
    }

    public AndroidLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void debug(String message) {
        Log.d(tag, message);
    }

    @Override
    public void error(String message, Throwable th) {
        Log.e(tag, message, th);
    }

    @Override
    public boolean isDebugEnabled() {
        return LoggerFactory.level <= Log.DEBUG;
    }

    @Override
    public void error(String message) {
        Log.e(tag, message);
    }

    @Override
    public boolean isInfoEnabled() {
        return LoggerFactory.level <= Log.INFO;
    }
}
