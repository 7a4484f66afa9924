// Stand-in for Tencent WCDB's com.tencent.wcdb.support.CancellationSignal (WCDB is not served here).
package com.tencent.wcdb.support;

/**
 * A signal to cancel a running statement. The project only ever passes null; the stand-in
 * database does not cancel.
 */
public final class CancellationSignal {
}
