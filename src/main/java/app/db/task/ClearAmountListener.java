/*
 * Long-press handler that resets the amount on AddDetailActivity. Both the amount and the formula
 * become "0", the formula line is blanked and hidden, and the amount view shows the currency mark
 * followed by 0.
 */
package app.db.task;

import android.view.View;

import com.talvinor.easykeep.activity.AddDetailActivity;

/**
 * 金額フィールド長押しイベント
 * 金額をリセットします
 * 
 */
public final class ClearAmountListener implements View.OnLongClickListener {
    public final AddDetailActivity activity;

    @Override
    public final boolean onLongClick(View v) {
        activity.moneyValue = "0";
        activity.formulaText = "0";
        activity.formulaView.setText("");
        activity.formulaView.setVisibility(View.GONE);
        activity.moneyView.setText(activity.currencyMark + activity.moneyValue);
        // Returning false leaves the long click unconsumed.
        return false;
    }

    public ClearAmountListener(AddDetailActivity currentActivity) {
        this.activity = currentActivity;
    }
}
