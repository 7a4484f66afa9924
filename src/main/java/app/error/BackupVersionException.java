/*
 * Checked exception holding just a message, passed straight to Exception; callers must catch or
 * declare it.
 */
package app.error;

public class BackupVersionException extends Exception {

    public BackupVersionException(String errorMessage) {
        super(errorMessage);
    }

}
