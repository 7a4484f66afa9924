/*
 * Worker-thread export of history rows within a date range. It opens its own RecordDatabase and
 * queries joined kind, item, history and currency rows. It then writes them as xlsx, xls or csv,
 * chosen by the format's ordinal. On success it posts the matching done runnable so the target
 * opens the file; on IOException it posts ExportFailRunnable.
 */
package app.backup;

import android.database.Cursor;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import app.connect.AppHelper;
import app.database.RecordDatabase;
import app.ui.picker.LoadingDialogFragment;

public final class ExportRunnable implements Runnable {

    public final RecordExporter exportData;
    public final ExportObserver exportTarget;
    public final LoadingDialogFragment progressDialog;

    public ExportRunnable(RecordExporter exportData, ExportObserver exportTarget, LoadingDialogFragment progressDialog) {
        this.exportData = exportData;
        this.exportTarget = exportTarget;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        RecordExporter exportData = this.exportData;
        RecordDatabase database = new RecordDatabase(exportData.activity);
        // The two dates bind to BETWEEN ? AND ?, which includes both ends, and are passed as
        // strings.
        String[] args = {exportData.startDate, exportData.endDate};
        Cursor cursor = database.db.rawQuery("SELECT c.date, a.name, b.name, c.pay, a.is_cost, c.money, d.name_short, c.remark \nFROM ekkind a, ekitem b, ekhist c, ekcurr d \nWHERE a.id = b.kind_id \nAND b.id = c.item_id \nAND d.id = c.curr_id \nAND c.date BETWEEN ? AND ? \nORDER BY c.date;",
                args);
        try {
            // Name is EasyKeepOutput_ plus today's date as yyyy-MM-dd, with the extension added
            // per format, so two exports of one format on the same day share a path.
            String path = AppHelper.ensureDirectory(exportData.outputDir) + "EasyKeepOutput_" + AppHelper.formatDate(new Date(), "yyyy-MM-dd");
            // Ordinal 0 gives .xlsx, 1 gives .xls and 2 gives .csv; any other ordinal writes
            // nothing and posts no UI runnable, leaving only the cleanup below.
            switch (exportData.format.ordinal()) {
                case 0: {
                    File file = new File(path + ".xlsx");
                    exportData.createExcelExporter(cursor).exportXlsx(file);
                    exportData.activity.runOnUiThread(new ExportXlsxDoneRunnable(this.exportTarget, file));
                    break;
                }
                case 1: {
                    File file = new File(path + ".xls");
                    exportData.createExcelExporter(cursor).exportXls(file);
                    exportData.activity.runOnUiThread(new ExportXlsDoneRunnable(this.exportTarget, file));
                    break;
                }
                case 2: {
                    // For csv, writeCsv gets only the cursor, and the File is built afterwards
                    // purely to hand to the done runnable.
                    exportData.writeCsv(cursor);
                    File file = new File(path + ".csv");
                    exportData.activity.runOnUiThread(new ExportCsvDoneRunnable(this.exportTarget, file));
                    break;
                }
            }
        } catch (IOException e) {
            exportData.activity.runOnUiThread(new ExportFailRunnable(this.exportTarget, e));
        }
        // Runs after both success and IOException, followed by dismiss on the progress dialog.
        cursor.close();
        database.db.close();
        // The dialog is dismissed here for every outcome, since neither the done runnables nor
        // ExportFailRunnable dismiss it.
        this.progressDialog.dismiss();
    }
}
