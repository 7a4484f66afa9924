package app.backup;

import java.io.File;

/**
 * Target of an export: receives the written file.
 */
public interface ExportObserver {

    /** Called on the UI thread with the exported file. */
    void openFile(File file);
}
