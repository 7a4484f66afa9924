/*
 * Reacts to a currency picked from the list shown on AddDetailActivity. It saves the id under the
 * "curr" setting, copies the id and symbol into the activity and shows the currency name. It then
 * redraws the amount with the new symbol and closes the picker panel.
 */
package app.db.task;

import android.annotation.SuppressLint;
import android.app.Activity;

import app.connect.AppHelper;
import app.adapter.CurrencyAdapter;

import com.talvinor.easykeep.activity.AddDetailActivity;

public class CurrencyPickAdapter extends CurrencyAdapter {
    public final AddDetailActivity detailActivity;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCurrencySelected(String id, String currency, String name) {
        AppHelper.saveSetting(detailActivity, "curr", id);
        // 変更して表示します
        detailActivity.currencyId = id;
        detailActivity.currencyMark = currency;
        detailActivity.currencyView.setText(name);
        // Only the prefix changes here: the stored moneyValue is reused without any conversion.
        detailActivity.moneyView.setText(
                app.util.SqlHelper.newBuilder(currency)
                .append(detailActivity.moneyValue).toString());
        // ドロアーを閉じます
        detailActivity.togglePanel(false);
    }

    public CurrencyPickAdapter(AddDetailActivity currentActivity, Activity activity) {
        super(activity);
        detailActivity = currentActivity;
    }
}
