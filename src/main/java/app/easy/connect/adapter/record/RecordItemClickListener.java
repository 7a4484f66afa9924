/*
 * Click handler for one record row: it starts the detail screen with the record as an intent
 * extra, then plays a slide transition.
 */
package app.easy.connect.adapter.record;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talvinor.easyandroid.activity.ConnectRecordDataActivity;
import com.talvinor.easykeep.R;

import app.easy.connect.model.dto.ConnectRecordDTO;

/**
 * Opens the detail screen of a connect record.
 *
 * @see ConnectRecordAdapter
 */
public final class RecordItemClickListener implements View.OnClickListener {
    public final ConnectRecordAdapter adapter;
    public final ConnectRecordDTO record;

    public RecordItemClickListener(ConnectRecordAdapter adapter, ConnectRecordDTO record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public final void onClick(View it) {
        Activity activity = adapter.activity;
        Intent intent = new Intent(activity, ConnectRecordDataActivity.class);
        // The record travels as a Serializable extra under the key recordData, so the receiving
        // screen gets a deserialized copy, not this instance.
        intent.putExtra("recordData", record);
        activity.startActivity(intent);
        // Called right after startActivity so that the slide animations apply to the transition
        // just started.
        activity.overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
    }
}
