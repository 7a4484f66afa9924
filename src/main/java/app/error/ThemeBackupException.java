package app.error;

/**
 * Checked exception, so callers must catch or declare backup failures.
 */
public class ThemeBackupException extends Exception {

    public ThemeBackupException(String errorMessage) {
        super(errorMessage);
    }

}
