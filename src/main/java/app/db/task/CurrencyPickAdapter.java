package app.db.task;

import android.annotation.SuppressLint;
import android.app.Activity;

import app.connect.AppHelper;
import app.adapter.CurrencyAdapter;

import com.talvinor.easykeep.activity.AddDetailActivity;

public class CurrencyPickAdapter extends CurrencyAdapter {
    public final AddDetailActivity activity3;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCurrencySelected(String id, String currency, String name) {
        // The chosen id is saved under "curr" before the on-screen fields change.
        AppHelper.saveSetting(activity3, "curr", id);
        // 変更して表示します
        activity3.currencyId = id;
        activity3.currencyMark = currency;
        activity3.currencyView.setText(name);
        // The amount is redrawn with the new symbol as the raw moneyValue, without formatMoney.
        activity3.moneyView.setText(
                app.util.SqlHelper.newBuilder(currency)
                .append(activity3.moneyValue).toString());
        // ドロアーを閉じます
        activity3.togglePanel(false);
    }

    public CurrencyPickAdapter(AddDetailActivity currentActivity, Activity activity) {
        super(activity);
        activity3 = currentActivity;
    }
}
