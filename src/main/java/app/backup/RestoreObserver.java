/*
 * Declares no methods; implementers take on no contract through it.
 */
package app.backup;

public interface RestoreObserver {
}
