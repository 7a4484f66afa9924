/*
 * Opens AddKindActivity for an existing kind. It copies the kind's id, name, icon, isCost, color,
 * isDefault and sort strings from the row's map into the intent extras and sets isAdd to false.
 * The screen then starts with slide enter and exit animations.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.AddKindActivity;
import com.talvinor.easykeep.adapter.recyclerview.KindSettingAdapter;

import java.util.Map;

public final class EditKindClickListener implements View.OnClickListener {
    public final KindSettingAdapter adapter;
    public final Map item;

    public EditKindClickListener(KindSettingAdapter adapter, Map item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        final KindSettingAdapter adapter = this.adapter;
        final Map item = this.item;

        Bundle arguments = new Bundle();
        // Each value is cast to String, so map values must be strings or null. A missing key is
        // passed on as null.
        arguments.putString("id", (String) item.get("id"));
        arguments.putString("name", (String) item.get("name"));
        arguments.putString("icon", (String) item.get("icon"));
        arguments.putString("isCost", (String) item.get("isCost"));
        arguments.putString("color", (String) item.get("color"));
        arguments.putString("isDefault", (String) item.get("isDefault"));
        arguments.putString("sort", (String) item.get("sort"));
        arguments.putBoolean("isAdd", false);

        Activity ct = adapter.activity;
        Intent intent = new Intent(ct, AddKindActivity.class);
        intent.putExtras(arguments);
        ct.startActivity(intent);
        // This is called right after startActivity so the slide animations replace the default
        // transition for this launch.
        ct.overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
    }
}
