/*
 * Runs once an export file is ready. It shows an "output complete" toast, then asks Android to
 * open the file in a viewer app through a FileProvider content URI. The MIME type is chosen from
 * the file name alone. If no installed app can handle the intent, the exception is swallowed, so
 * the user sees only the toast.
 */
package app.db.task;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.backup.ExportObserver;
import app.model.theme.UiHelpers;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.OutputKeepActivity;

import java.io.File;

/**
 * 開啟匯出檔的類別
 * 
 */
public class ExportFileOpener implements ExportObserver {
    public final OutputKeepActivity activity;

	public ExportFileOpener(OutputKeepActivity outputKeepActivity) {
        activity = outputKeepActivity;
	}

    @Override
    public void openFile(File file) {
        UiHelpers.showToast(activity, activity.getString(R.string.output_complete));
        
        // 開啟檔案
        if (file.getName().contains("xls")) {
            // Any name containing "xls" opens as Excel (an .xlsx under the Office Open XML type), and
            // every other file opens as CSV. The authority must match the FileProvider declared as
            // <package>.fileprovider.
            Uri path = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileprovider", file);
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            // The viewer app needs this read grant to open the content URI; without it, access to
            // the file would be refused.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The type is chosen by name only. For example, a name such as export_xls.csv contains
            // "xls" but does not end in .xlsx, so it is sent as application/vnd.ms-excel.
            objIntent.setDataAndType(path, file.getName().endsWith(".xlsx")
                    ? "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" : "application/vnd.ms-excel");
            try {
            	activity.startActivity(objIntent);
            } catch (ActivityNotFoundException e) {
                // 無可開啟的應用程式時不處理
            }
        } else {
            // The URI and intent are built as in the spreadsheet branch; only the MIME type
            // differs.
            Uri path = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileprovider", file);
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(path, "text/csv");
            try {
            	activity.startActivity(objIntent);
            } catch (ActivityNotFoundException e) {
                // 無可開啟的應用程式時不處理
            }
        }
    }
}
