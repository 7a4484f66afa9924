/*
 * UI-thread step that hands the stored cursor to onResult and then closes it, so onResult must
 * read everything it needs before returning.
 */
package app.database.task;

public final class QueryResultTask implements Runnable {
    public final AsyncQuery task;

    public QueryResultTask(AsyncQuery task) {
        this.task = task;
    }

    @Override
    public final void run() {
        AsyncQuery query = this.task;
        query.onResult(query.cursor);
        query.cursor.close();
    }
}
