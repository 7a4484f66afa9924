package app.analysis;

import app.database.task.StatisticsQuery;

/**
 * Adds only a reference to the owning statistics fragment to StatisticsQuery.
 */
public class DateRangeQuery extends StatisticsQuery {

    public final StatisticsFragment owner;

    public DateRangeQuery(final StatisticsFragment owner, final String query,
            final String... args) {
        super(query, args);
        this.owner = owner;
    }

}
