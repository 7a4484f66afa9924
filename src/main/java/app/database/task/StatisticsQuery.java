/*
 * Holds the input and the result shared by StatisticsLoader and StatisticsUiUpdater; dateText
 * starts empty, which the updater treats as no data when the query returns nothing.
 */
package app.database.task;

import android.app.Activity;

import com.tencent.wcdb.database.SQLiteDatabase;

public abstract class StatisticsQuery {
    public Activity activity;
    public SQLiteDatabase database;
    public String sql;
    public String[] args;
    public String dateText;

    public StatisticsQuery(String sql, String... args) {
        this.sql = sql;
        this.args = args;
        this.dateText = "";
    }
}
