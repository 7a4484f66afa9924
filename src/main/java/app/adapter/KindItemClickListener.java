/*
 * Handles a tap on a kind cell. A tap on a real kind marks only that kind as clicked and makes its
 * id the detail screen's current kind id. A tap at the index just past the last kind opens
 * AddKindPopActivity instead. In both cases the detail screen's kind adapter is refreshed and its
 * items reloaded.
 */
package app.adapter;

import android.view.View;

import app.db.task.AddDetailKindAdapter;

import com.talvinor.easykeep.activity.AddKindPopActivity;

public final class KindItemClickListener implements View.OnClickListener {
    public final KindAdapter adapter;
    public final int position;
    public final KindAdapter.KindHolder holder;

    public KindItemClickListener(KindAdapter adapter, int position, KindAdapter.KindHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        final KindAdapter adapter = this.adapter;
        final int position = this.position;

        // A position equal to the list size is the extra slot after the last kind, and it changes
        // no flags.
        if (adapter.kinds.size() != position) {
            // Clearing every flag first keeps at most one kind marked as clicked.
            for(int i=0;i<adapter.kinds.size();i++) {
                adapter.kinds.get(i).setIsClick(false);
            }

            adapter.kinds.get(position).setIsClick(true);
        }
        // Both casts require a KindGridAdapter owned by an AddDetailKindAdapter; any other
        // pairing throws ClassCastException.
        KindGridAdapter ownerGrid = (KindGridAdapter)adapter;
        final AddDetailKindAdapter owner = ((AddDetailKindAdapter)ownerGrid.owner);
        // This test uses the detail screen's own kinds list. That list and adapter.kinds must have
        // the same size for both checks to pick the same slot.
        if (owner.detailActivity.kinds.size() == position) {
            owner.detailActivity.navigator.startActivityWithTransition(AddKindPopActivity.class, 0);
        } else {
            owner.detailActivity.kindId = owner.detailActivity.kinds.get(position).getId();
        }
        owner.detailActivity.kindAdapter.notifyDataSetChanged();
        owner.detailActivity.loadItems();
    }
}
