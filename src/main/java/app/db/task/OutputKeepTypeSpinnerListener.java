/*
 * Stores the export format chosen in a spinner on the owning OutputKeepActivity, converting the
 * position through ExportFormat.toOutputKeepType.
 */
package app.db.task;

import android.view.View;
import android.widget.AdapterView;

import com.talvinor.easykeep.activity.OutputKeepActivity;

import app.model2.ExportFormat;

public class OutputKeepTypeSpinnerListener implements AdapterView.OnItemSelectedListener {
	public final OutputKeepActivity activity;
	
	public OutputKeepTypeSpinnerListener(OutputKeepActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long id){
		activity.exportType = ExportFormat.toOutputKeepType(pos);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
}
