/*
 * Decides which currency the statistics screen shows, then starts the follow-up query for that
 * currency's latest record date. onResult reads the selection from StatisticsFragment's static
 * fields and may overwrite currentId, currentName and currentMark from the cursor. It ends by
 * launching a DateRangeQuery on a new thread, so the date step always sees the currency chosen
 * here.
 */
package app.analysis;

import java.util.ArrayList;
import java.util.List;

import app.database.RecordDatabase;
import app.database.task.AsyncQuery;
import app.database.task.StatisticsQuery;
import app.database.task.StatisticsLoader;
import app.model2.DateRangeType;
import app.model2.PayType;

import app.util.SqlHelper;
import android.database.Cursor;

public class RecordCountQuery extends AsyncQuery {

    public final StatisticsFragment owner;

    public RecordCountQuery(final StatisticsFragment owner, final String query,
            final String... args) {
        super(query, args);
        this.owner = owner;
    }

    @Override
    public void prepare() {
        // Do nothing.
    }

    @Override
    public void onResult(final Cursor cursor) {
        // While countPending is set, the current currency is kept as long as it has records under
        // the pay filter. With 3 matching rows nothing changes and countPending stays true; with 0
        // rows the cursor row replaces it and the flag clears.
        if (StatisticsFragment.countPending) {
            String query = "SELECT count(*) FROM ekhist\nWHERE curr_id = ?\n";
            final List<String> params = new ArrayList<>();
            params.add(StatisticsFragment.currentId);
            if (!StatisticsFragment.payFilter.equals(PayType.All)) {
                query = SqlHelper.concat(query, "AND pay = ?\n");
                params.add(StatisticsFragment.payFilter.getCode());
            }
            final int data = this.owner.database.queryInt(query,
                    params.toArray(new String[0]));
            if (data == 0) {
                // An empty cursor leaves the old selection in place, but countPending is still
                // cleared.
                if (cursor.moveToNext()) {
                    StatisticsFragment.currentId = cursor.getString(0);
                    StatisticsFragment.currentName = cursor.getString(1);
                    StatisticsFragment.currentMark = cursor.getString(2);
                }
                StatisticsFragment.countPending = false;
            }
        } else if (cursor.moveToNext()) {
            StatisticsFragment.currentId = cursor.getString(0);
            StatisticsFragment.currentName = cursor.getString(1);
            StatisticsFragment.currentMark = cursor.getString(2);
        }
        if (!StatisticsFragment.dateAutoSet)
            StatisticsFragment.periodType = DateRangeType.CHOOSE_MON;
        final RecordDatabase database = this.owner.database;
        final StatisticsQuery dateQuery = new DateRangeQuery(this.owner,
                "SELECT date FROM ekhist\nWHERE curr_id = ?\nORDER BY date DESC\nLIMIT 1",
                StatisticsFragment.currentId);
        // The date query is given the owner's activity and open connection, copied from the
        // RecordDatabase before the thread starts.
        dateQuery.activity = database.activity;
        dateQuery.database = database.database;
        new Thread(new StatisticsLoader(dateQuery)).start();
    }
}
