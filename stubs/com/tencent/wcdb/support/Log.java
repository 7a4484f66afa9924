// Stand-in for Tencent WCDB's com.tencent.wcdb.support.Log (WCDB is not served here): writes to android.util.Log.
package com.tencent.wcdb.support;

/**
 * WCDB's log with printf-style messages.
 */
public final class Log {
    private Log() {
    }

    /** Logs an error; the message is format filled with args. */
    public static void e(String tag, String format, Object... args) {
        android.util.Log.e(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }
}
