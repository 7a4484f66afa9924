/*
 * Handles a tap on a kind row by building a confirmation message and handing it, with the tapped
 * kind's id, to KindDeleteListener. The message joins, in order, sure_delete, the name stored in
 * the activity's bundle, transfer_to, the tapped kind's name and kind_question.
 */
package app.adapter;

import android.view.View;

import app.db.task.AddKindTransferAdapter;
import app.db.task.KindDeleteListener;

import com.talvinor.easykeep.R;

import java.util.Map;

public final class TransferClickListener implements View.OnClickListener {
    public final KindListAdapter adapter;
    public final Map item;

    public TransferClickListener(KindListAdapter adapter, Map item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        final KindListAdapter adapter = this.adapter;
        final Map item = this.item;

        // Values are cast to String, so a non-string value throws ClassCastException and a missing
        // key gives null.
        String kindId = (String)item.get("id");
        String name = (String)item.get("name");

        // The adapter must also be an AddKindTransferAdapter; otherwise the cast throws.
        AddKindTransferAdapter transferAdapter = (AddKindTransferAdapter)adapter;
        String message = transferAdapter.activity.getString(R.string.sure_delete) + transferAdapter.activity.bundle.getString("name") + transferAdapter.activity.getString(R.string.transfer_to) + name + transferAdapter.activity.getString(R.string.kind_question);
        new KindDeleteListener(transferAdapter, transferAdapter.activity, message, kindId);
    }

}
