/*
 * Click handler for one currency row. On a tap it reads the "id", "mark" and "name_short" values
 * from the row's map as strings and passes them to the adapter's onCurrencySelected.
 */
package app.adapter;

import android.view.View;

import java.util.Map;
import java.util.Objects;

public final class CurrencySelectListener
implements View.OnClickListener {
    public final CurrencyAdapter adapter;
    public final Map item;

    public CurrencySelectListener(CurrencyAdapter currencyAdapter, Map map) {
        this.adapter = currencyAdapter;
        this.item = map;
    }

    @Override
    public final void onClick(View view) {
        CurrencyAdapter currencyAdapter = this.adapter;
        Map map = this.item;
        Objects.requireNonNull(currencyAdapter);
        currencyAdapter.onCurrencySelected((String) map.get("id"), (String) map.get("mark"), (String) map.get("name_short"));
    }
}
