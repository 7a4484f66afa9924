package app.backup;

import java.io.File;

/**
 * Runs on the UI thread; the export target (an ExportFileOpener) opens the finished
 * file.
 */
public final class ExportXlsDoneRunnable implements Runnable {

    public final ExportObserver exportTarget;
    public final File file;

    public ExportXlsDoneRunnable(ExportObserver exportTarget, File file) {
        this.exportTarget = exportTarget;
        this.file = file;
    }

    @Override
    public final void run() {
        this.exportTarget.openFile(this.file);
    }
}
