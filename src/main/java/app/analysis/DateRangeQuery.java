package app.analysis;

import app.database.task.BackgroundQuery;

/**
 * Adds only a reference to the owning statistics fragment to BackgroundQuery.
 */
public class DateRangeQuery extends BackgroundQuery {

    public final StatisticsFragment owner;

    public DateRangeQuery(final StatisticsFragment owner, final String query,
            final String... args) {
        super(query, args);
        this.owner = owner;
    }

}
