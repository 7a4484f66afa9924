/*
 * Extends CurrencyAdapter so that picking a currency on the home screen stores its mark on the
 * host, recalculates totals for that currency id, then hides the picker.
 */
package app.analysis;

import android.app.Activity;

import app.adapter.CurrencyAdapter;

public class HomeCurrencyPickAdapter extends CurrencyAdapter {

    public final HomeFragment host;

    public HomeCurrencyPickAdapter(final HomeFragment host, final Activity activity) {
        super(activity);
        this.host = host;
    }

    @Override
    public void onCurrencySelected(String currencyId, String mark, String name) {
        this.host.currMark = mark;
        HomeFragment.updateTotals(this.host, currencyId);
        this.host.toggleCurrencyPicker(false);
    }
}
