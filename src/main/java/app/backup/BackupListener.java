/*
 * Marker type for backup listeners; the shown runnables cast it to BackupHost.
 */
package app.backup;

public interface BackupListener {
}
