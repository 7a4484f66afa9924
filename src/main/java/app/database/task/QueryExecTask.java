/*
 * Background step of runAsync: runs the query's SQL on the worker thread, stores the cursor in the
 * query, then posts QueryResultTask to the Activity's UI thread.
 */
package app.database.task;

public final class QueryExecTask implements Runnable {
    public final AsyncQuery task;

    public QueryExecTask(AsyncQuery task) {
        this.task = task;
    }

    @Override
    public final void run() {
        AsyncQuery query = this.task;
        query.cursor = query.database.rawQuery(query.sql, query.args);
        query.activity.runOnUiThread(new QueryResultTask(query));
    }
}
