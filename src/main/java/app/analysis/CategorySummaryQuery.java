/*
 * Turns the rows of a per-kind amount query into the statistics screen's state. Each row becomes a
 * KindAmountDto filed as income or expense, both totals and the net are formatted, the period
 * label is set, and the pager and its tabs are rebuilt from the new lists. All results are written
 * to fields of the owning StatisticsFragment, so each run replaces what the pager shows.
 */
package app.analysis;

import java.util.ArrayList;

import app.connect.AppHelper;
import app.database.task.AsyncQuery;
import app.theme.backup.KindAmountDto;
import app.ui.pager.StatisticsPagerAdapter;

import app.util.SqlHelper;
import android.database.Cursor;

public class CategorySummaryQuery extends AsyncQuery {

    public final StatisticsFragment owner;

    public CategorySummaryQuery(final StatisticsFragment owner, final String query,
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
        // New lists on each run keep rows of an earlier query from carrying over; an empty cursor
        // leaves both lists empty and both totals formatted from 0.
        this.owner.incomeItems = new ArrayList<KindAmountDto>();
        this.owner.expenseItems = new ArrayList<KindAmountDto>();
        double incomeData = 0, expenseData = 0;
        // Columns by position: 0 amount, 1 id, 2 name, 3 colour, 4 icon, 5 a flag that picks the
        // list.
        while (cursor.moveToNext()) {
            final KindAmountDto amountDto = new KindAmountDto();
            amountDto.setMoney(AppHelper.formatMoney(String.valueOf(cursor.getDouble(0))));
            amountDto.setId(cursor.getString(1));
            amountDto.setName(cursor.getString(2));
            amountDto.setColor(cursor.getString(3));
            amountDto.setIcon(cursor.getString(4));
            amountDto.setIsCost(cursor.getString(5));

            // Flag "1" adds the row to the income list and total, and any other value goes to
            // expense; sums use the raw double, not the formatted text.
            if (cursor.getString(5).equals("1")) {
                incomeData += cursor.getDouble(0);
                this.owner.incomeItems.add(amountDto);
            } else {
                expenseData += cursor.getDouble(0);
                this.owner.expenseItems.add(amountDto);
            }
        }
        this.owner.incomeTotal = AppHelper.formatMoney(String.valueOf(incomeData));
        this.owner.expenseTotal = AppHelper.formatMoney(String.valueOf(expenseData));

        // By ordinal of the period type: 1 shows a month, 2 a year, 0 and 3 a date range
        switch (StatisticsFragment.periodType.ordinal()) {
            case 0:
            case 3:
                this.owner.dateView.setText(
                        AppHelper.formatDate(StatisticsFragment.startDate, "yyyyMMdd",
                                "yyyy/MM/dd") + " - " +
                                AppHelper.formatDate(StatisticsFragment.endDate, "yyyyMMdd",
                                        "yyyy/MM/dd"));
                break;
            case 1:
                this.owner.dateView.setText(
                        AppHelper.formatDate(StatisticsFragment.startDate, "yyyyMMdd", "yyyy/MM"));
                break;
            case 2:
                this.owner.dateView.setText(
                        AppHelper.formatDate(StatisticsFragment.startDate, "yyyyMMdd", "yyyy"));
                break;
        }
        // Net is expense minus income; e.g. expense 30 and income 50 give -20.
        String profitText = AppHelper.formatSignedAmount(String.valueOf(expenseData - incomeData));
        // A result without a leading sign gets "+", so the next step can always split off one sign
        // character.
        if (!profitText.substring(0, 1).equals("+") &&
                !profitText.substring(0, 1).equals("-"))
            profitText = SqlHelper.concat("+", profitText);

        // The mark is inserted after that sign, e.g. a text such as "-20" with mark "$" becomes
        // "-$20".
        profitText = profitText.substring(0, 1) + StatisticsFragment.currentMark +
                profitText.substring(1);
        this.owner.profitView.setText(profitText);

        this.owner.tabLayout.setupWithViewPager(this.owner.viewPager);
        // Keeps the pages next to the shown one created, so switching tabs does not rebuild them.
        this.owner.viewPager.setOffscreenPageLimit(1);
        this.owner.viewPager.setAdapter(
                new StatisticsPagerAdapter(
                        this.owner.activity,
                        this.owner.incomeTotal,
                        this.owner.expenseTotal,
                        this.owner.incomeItems,
                        this.owner.expenseItems));

        this.owner.viewPager.addOnPageChangeListener(new PageChangeListener(this.owner));
    }

}
