/*
 * Runs a StatisticsQuery on whatever thread calls run and keeps column 0 of the last returned row
 * as dateText, leaving it unchanged when there are no rows. It then posts StatisticsUiUpdater to
 * the UI thread.
 */
package app.database.task;

import android.database.Cursor;

public final class StatisticsLoader implements Runnable {
    public final StatisticsQuery query;

    public StatisticsLoader(StatisticsQuery query) {
        this.query = query;
    }

    @Override
    public final void run() {
        StatisticsQuery query = this.query;
        Cursor res = query.database.rawQuery(query.sql, query.args);
        if (res != null) {
            while (res.moveToNext()) {
                query.dateText = res.getString(0);
            }
            res.close();
        }
        query.activity.runOnUiThread(new StatisticsUiUpdater(query));
    }
}
