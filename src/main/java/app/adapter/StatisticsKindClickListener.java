/*
 * Opens StatisticsDetailActivity for one kind when its row is tapped, carrying the kind's fields
 * as string extras. The tap is dropped when AppHelper.isFastClick flags it.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvinor.easykeep.activity.StatisticsDetailActivity;
import app.connect.AppHelper;
import app.theme.backup.KindAmountDto;

public final class StatisticsKindClickListener implements android.view.View.OnClickListener {
    public final StatisticsKindAdapter adapter;
    public final KindAmountDto kind;
    public StatisticsKindClickListener(StatisticsKindAdapter adapter, KindAmountDto kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (AppHelper.isFastClick(view, 1000L)) {
            return;
        }
        // The keys kindId, icon, name, money and color, all strings, are what the started activity
        // receives, so renaming a key changes what it gets.
        Bundle bundle = new Bundle();
        bundle.putString("kindId", kind.getId());
        bundle.putString("icon", kind.getIcon());
        bundle.putString("name", kind.getName());
        bundle.putString("money", kind.getMoney());
        bundle.putString("color", kind.getColor());
        Activity activity = adapter.activity;
        Intent intent = new Intent(activity, StatisticsDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Zero for both animations makes the new screen appear without a transition.
        activity.overridePendingTransition(0, 0);
    }
}
