/*
 * Checked exception that only hands its message to Exception; callers must catch or declare it.
 */
package app.error;

public class BackupPasswordException extends Exception {

    public BackupPasswordException(String errorMessage) {
        super(errorMessage);
    }

}
