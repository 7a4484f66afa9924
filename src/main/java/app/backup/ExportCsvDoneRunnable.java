package app.backup;

import app.db.task.ExportFileOpener;

import java.io.File;

/**
 * Runs on the UI thread; the export target must be an ExportFileOpener, which opens the finished
 * file.
 */
public final class ExportCsvDoneRunnable implements Runnable {

    public final ExportObserver exportTarget;
    public final File file;

    public ExportCsvDoneRunnable(ExportObserver exportTarget, File file) {
        this.exportTarget = exportTarget;
        this.file = file;
    }

    @Override
    public final void run() {
        ((ExportFileOpener) this.exportTarget).openFile(this.file);
    }
}
