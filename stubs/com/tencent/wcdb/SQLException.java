// Stand-in for Tencent WCDB's com.tencent.wcdb.SQLException (WCDB is not served here).
package com.tencent.wcdb;

/**
 * An error while running SQL; the stand-in database throws it in place of Android's SQLException.
 */
public class SQLException extends RuntimeException {
    public SQLException(String message) {
        super(message);
    }

    public SQLException(String message, Throwable cause) {
        super(message, cause);
    }
}
