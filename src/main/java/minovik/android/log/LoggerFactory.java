package minovik.android.log;

import android.util.Log;

/**
 * Builds a new AndroidLogger tagged with the given name on each call. level is the shared
 * threshold the loggers' checks read, starting at DEBUG.
 */
public class LoggerFactory {
    public static int level = Log.DEBUG;
    public static Logger getLogger(String name) {
        return createLogger(name, null);
    }

    private static Logger createLogger(String name, Class<?> clazz) {
        Logger logger;
        if (clazz != null) {
            logger = new AndroidLogger(clazz);
        } else {
            logger = new AndroidLogger(name);
        }
        return logger;
    }
}
