package app.error;

/**
 * Checked exception; the given message is what getMessage() returns to callers.
 */
public class ThemeRestoreException extends Exception {

    public ThemeRestoreException(String errorMessage) {
        super(errorMessage);
    }

}
