/*
 * Runs on the UI thread after StatisticsLoader and turns the loaded yyyyMMdd date into the
 * statistics period, then starts the per-category totals query. The query must be a
 * DateRangeQuery, whose owner supplies the views, the Activity and the RecordDatabase. An empty
 * date shows the no-data layout and hides export. Otherwise, unless StatisticsFragment.dateAutoSet
 * is set, it writes StatisticsFragment.startDate and endDate from the date and the month start day
 * stored in preferences, then runs CategorySummaryQuery asynchronously with those bounds and
 * currentId.
 */
package app.database.task;

import android.view.View;

import app.analysis.CategorySummaryQuery;
import app.analysis.DateRangeQuery;
import app.analysis.StatisticsFragment;
import app.connect.AppHelper;
import app.model2.PayType;

public final class StatisticsUiUpdater implements Runnable {
    public final StatisticsQuery query;

    public StatisticsUiUpdater(StatisticsQuery query) {
        this.query = query;
    }

    @Override
    public final void run() {
        StatisticsQuery query = this.query;
        String eachDate;
        eachDate = query.dateText;

        // The cast throws ClassCastException for any other StatisticsQuery subclass.
        DateRangeQuery dd = (DateRangeQuery) query;
        if (eachDate != null && !eachDate.isEmpty()) {
            dd.owner.noDataLayout.setVisibility(View.GONE);
            dd.owner.exportButton.setVisibility(View.VISIBLE);

            if (!StatisticsFragment.dateAutoSet) {
                String yyyyMMdd, yyyy, MM, day, dateFirst;
                yyyyMMdd = eachDate;
                // Expects eachDate to hold at least eight characters in yyyyMMdd form; substring
                // throws on anything shorter.
                yyyy = yyyyMMdd.substring(0, 4);
                MM = yyyyMMdd.substring(4, 6);
                day = yyyyMMdd.substring(6, 8);
                dateFirst = AppHelper.getPrefString(dd.owner.activity, "statisticsMonFirstDate");

                // A day before the configured month start day counts toward the previous month
                if (Integer.parseInt(day) < Integer.parseInt(dateFirst.isEmpty() ? "1" : dateFirst)) {
                    // Example with month start day 10: date 20240105 has day 05 below 10, so MM
                    // becomes 00 and then wraps to 12 with the year set to 2023.
                    MM = AppHelper.twoDigits(Integer.parseInt(MM) - 1);
                    // January goes back to December of the year before.
                    if (MM.equals("00")) {
                        yyyy = String.valueOf(Integer.parseInt(yyyy) - 1);
                        MM = "12";
                    }
                }

                // With the default start day the period is the calendar month. endDate uses day 31
                // for every month, so in shorter months the upper bound is a date string that
                // sorts after the month's last real day.
                if (dateFirst.isEmpty() || dateFirst.equals("1")) {
                    StatisticsFragment.startDate = yyyy + MM + "01";
                    StatisticsFragment.endDate = yyyy + MM + "31";
                }
                else {
                    // A December period ends in January of the next year; for example, start day
                    // 10 in 202312 gives 20231210 to 20240109.
                    if (MM.equals("12")) {
                        StatisticsFragment.startDate = yyyy + MM + dateFirst;
                        StatisticsFragment.endDate = (Integer.parseInt(yyyy) + 1) + "01" + AppHelper.twoDigits(Integer.parseInt(dateFirst) - 1);
                    }
                    else {
                        // Otherwise the period ends on the day before the start day in the
                        // following month; for example, start day 10 in 202403 gives 20240310 to
                        // 20240409.
                        StatisticsFragment.startDate = yyyy + MM + dateFirst;
                        StatisticsFragment.endDate = (new StringBuilder(yyyy)).append(AppHelper.twoDigits(Integer.parseInt(MM) + 1)).append(AppHelper.twoDigits(Integer.parseInt(dateFirst) - 1)).toString();
                    }
                }

                // The month label comes from the raw loaded date, not from the shifted yyyy and
                // MM.
                dd.owner.dateView.setText(AppHelper.convertDateFormat(yyyyMMdd, "yyyyMMdd", "yyyy/MM"));
            }

            String sql;
            // Both queries sum money per category over the date range and currency; a specific pay
            // filter also adds its code to the WHERE clause.
            if (StatisticsFragment.payFilter.equals(PayType.All)) {
                sql =
                    "SELECT SUM(a.money), c.id, c.name, c.color, c.icon, c.is_cost\n" +
                    "FROM ekhist a, ekitem b, ekkind c\n" +
                    "WHERE a.item_id = b.id\n" +
                    "AND b.kind_id = c.id\n" +
                    "AND a.date BETWEEN ? AND ?\n" +
                    "AND a.curr_id = ?\n" +
                    "GROUP BY c.id\n" +
                    "ORDER BY c.sort;";
            } else {
                sql =
                    "SELECT SUM(a.money), c.id, c.name, c.color, c.icon, c.is_cost\n" +
                    "FROM ekhist a, ekitem b, ekkind c\n" +
                    "WHERE a.item_id = b.id\n" +
                    "AND b.kind_id = c.id\n" +
                    "AND a.date BETWEEN ? AND ?\n" +
                    "AND a.curr_id = ?\n" +
                    "AND a.pay = " + StatisticsFragment.payFilter.getCode() + "\n" +
                    "GROUP BY c.id\n" +
                    "ORDER BY c.sort;";
            }

            // The three ? marks bind in order to startDate, endDate and currentId.
            dd.owner.database.runAsync(new CategorySummaryQuery(dd.owner, sql, StatisticsFragment.startDate, StatisticsFragment.endDate, StatisticsFragment.currentId));
        }
        else {
            dd.owner.noDataLayout.setVisibility(View.VISIBLE);
            dd.owner.exportButton.setVisibility(View.INVISIBLE);
        }
    }
}
