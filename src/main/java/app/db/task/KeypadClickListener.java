/*
 * Handles every tap on the AddDetailActivity keypad. Digits, the dot, + and - are passed to
 * appendInput, backspace trims formulaText, the check key saves the record, and the currency key
 * inflates a picker overlay driven by CurrencyPickAdapter. After any key, formulaText is reduced
 * to moneyValue and shown with the currency mark. Negative results become 0.
 */
package app.db.task;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.connect.AppHelper;
import app.model.theme.FormulaEvaluator;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.AddDetailActivity;

/** キーパッドイベント
 * 
 *
 */
public final class KeypadClickListener implements View.OnClickListener {
    public final AddDetailActivity activity;

    @Override
    public final void onClick(View v) {
        // The switch only edits formulaText or opens UI; the amount itself is derived after the
        // switch, whatever the id.
        int vid = v.getId();
        switch (vid) {
            case R.id.tv_0:
                activity.appendInput("0");
                break;
            case R.id.tv_1:
                activity.appendInput("1");
                break;
            case R.id.tv_2:
                activity.appendInput("2");
                break;
            case R.id.tv_3:
                activity.appendInput("3");
                break;
            case R.id.tv_4:
                activity.appendInput("4");
                break;
            case R.id.tv_5:
                activity.appendInput("5");
                break;
            case R.id.tv_6:
                activity.appendInput("6");
                break;
            case R.id.tv_7:
                activity.appendInput("7");
                break;
            case R.id.tv_8:
                activity.appendInput("8");
                break;
            case R.id.tv_9:
                activity.appendInput("9");
                break;
            case R.id.tv_dot:
                activity.appendInput(".");
                break;
            case R.id.iv_add:
                activity.appendInput("+");
                break;
            case R.id.iv_minus:
                activity.appendInput("-");
                break;
            case R.id.iv_backspace:
                // A formula of one character or fewer falls back to "0", so this key never leaves
                // formulaText empty.
                if (activity.formulaText.length() > 1) {
                    activity.formulaText =
                            activity.formulaText.substring(0, activity.formulaText.length() - 1);
                } else {
                    activity.formulaText = "0";
                }
                // When the trimmed text is a plain number, for example "12+" becoming "12", the
                // formula line is hidden; its text is still updated on the next line.
                if (AppHelper.isNumber(activity.formulaText)) {
                    activity.formulaView.setVisibility(View.GONE);
                }
                activity.formulaView.setText(activity.formulaText);
                break;
            case R.id.iv_check:
                if (!AppHelper.isFastClick(v, 1000L)) {
                    activity.saveRecord();
                }
                break;
            case R.id.ll_currency:
                // The view is inflated with a null parent, so the match-parent RelativeLayout
                // params are set by hand before it is added to rootLayout.
                activity.overlayView = LayoutInflater.from(activity).inflate(R.layout.item_currency_picker, null);
                activity.overlayView.setLayoutParams(
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                activity.rootLayout.addView(activity.overlayView);
                /*
                 * 初期化処理
                 */
                activity.overlayLayer = (FrameLayout)
                		activity.overlayView.findViewById(R.id.fl_layer);
                activity.panelLayout = (LinearLayout)
                		activity.overlayView.findViewById(R.id.ll_currPicker);
                TextView currencyTitle = (TextView)
                		activity.overlayView.findViewById(R.id.tv_title);
                RecyclerView currencyRecycler = (RecyclerView)
                		activity.overlayView.findViewById(R.id.rv_currency);
                AppHelper.setThemeColor(activity.panelLayout, activity.themeColor);
                AppHelper.setTextColor(currencyTitle, activity.textColor);
                AppHelper.setThemeColor(currencyTitle, activity.themeColor);
                AppHelper.setThemeColor(currencyRecycler, activity.accentColor);

                currencyRecycler.setLayoutManager(new LinearLayoutManager(
                		activity,
                		RecyclerView.VERTICAL,
                        false ));
                // The same activity is passed twice, both as the AddDetailActivity owner and as
                // the base Activity.
                currencyRecycler.setAdapter(new CurrencyPickAdapter(activity, activity));
                // Opens the newly added panel; CurrencyPickAdapter closes it again with
                // togglePanel(false) after a pick.
                activity.togglePanel(true);
                break;
            default:
                break;
        }
        // This step runs after every key, including check, currency and unknown ids, so moneyValue
        // is rederived from formulaText each time.
        String formula = activity.formulaText;
        // Four cases are tried in order: a plain number; a number plus one trailing operator,
        // where "12+" gives "12"; text ending in a digit, where "12+3" is evaluated; and anything
        // else, whose last character is dropped before evaluating.
        try {
            if (AppHelper.isNumber(formula)) {
                activity.moneyValue = formula;
            } else if (AppHelper.isNumber(formula.substring(0, formula.length() - 1))) {
                //末尾の演算子を除いた値を使います
                activity.moneyValue = formula.substring(0, formula.length() - 1);
            } else if (AppHelper.isNumber(
                    formula.substring(formula.length() - 1))) {
                //到数字時解析式輸入完成
                activity.moneyValue = FormulaEvaluator.evaluate(formula);
                // An integer result has its last three characters cut, which turns a two-decimal
                // string such as "15.00" into "15". Otherwise one trailing zero is dropped, so
                // "15.50" becomes "15.5".
                if (AppHelper.isIntegerValue(activity.moneyValue)) {
                    activity.moneyValue = activity.moneyValue.substring(
                    		0, activity.moneyValue.length() - 3);
                } else if (activity.moneyValue.substring(
                		activity.moneyValue.length() - 1).equals("0")) {
                    activity.moneyValue = activity.moneyValue.substring(
                    		0, activity.moneyValue.length() - 1);
                }
            } else {
                //未解析式完了
                activity.moneyValue = FormulaEvaluator.evaluate(formula.substring(0, formula.length() - 1));
                // Uses the same trimming as above, applied to the formula without its last
                // character. For example, "12+3-" fails the first three checks and evaluates
                // "12+3".
                if (AppHelper.isIntegerValue(activity.moneyValue)) {
                    activity.moneyValue = activity.moneyValue.substring(
                    		0, activity.moneyValue.length() - 3);
                } else if (activity.moneyValue.substring(
                        activity.moneyValue.length() - 1).equals("0")) {
                    activity.moneyValue = activity.moneyValue.substring(
                    		0, activity.moneyValue.length() - 1);
                }
            }
            // A negative total, for example "5-8" giving -3, is shown as 0 instead.
            if (Float.parseFloat(activity.moneyValue) < 0) {
                activity.moneyValue = "0";
            }
            activity.moneyView.setText(activity.currencyMark
            		+ AppHelper.formatMoney(activity.moneyValue));
        } catch (Exception e) {
            // Any substring, parse or evaluation failure is only printed, and the amount view is
            // left without an update for this tap.
            e.printStackTrace();
        }
    }

    public KeypadClickListener(AddDetailActivity currentActivity) {
        this.activity = currentActivity;
    }
}
