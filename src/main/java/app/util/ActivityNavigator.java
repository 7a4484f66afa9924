package app.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import b.b.c.j_2;
import b.m.b.p;

import com.talvinor.easykeep.R;

/**
 * Activity切換設置類
 *
 */
public class ActivityNavigator {
    /**
     * Every method below acts on this activity. Each constructor only stores it.
     */
    public Activity activity;

    public ActivityNavigator(p activity) {
        this.activity = activity;
        // Only this overload also calls activity.p() while constructing.
        activity.p();
    }

    public ActivityNavigator(Activity activity) {
        this.activity = activity;
    }

    public ActivityNavigator(j_2 activity) {
        this.activity = activity;
    }

    /**
     * Finishes first, then sets the transition. 0 turns animation off, 1 plays
     * back_enter/back_exit, 2 fades, and any other value keeps the default.
     */
    public void finishWithTransition(int transType) {
        activity.finish();
        switch (transType) {
            case 0: // 不會動
                activity.overridePendingTransition(0, 0);
                break;
            case 1: // 水平移動
                activity.overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
                break;
            case 2: // 淡入淡出
                activity.overridePendingTransition(R.anim.alpha_enter, R.anim.alpha_exit);
                break;
        }
    }

    /**
     * Activity指定
     */
    public void startActivityWithTransition(Class<?> target_activity, int transType) {
        // Same transType values as finishWithTransition, except that 1 uses slide_enter/slide_exit
        // here.
        Intent intent = new Intent(activity, target_activity);
        activity.startActivity(intent);

        switch (transType) {
            case 0: // 不會動
                activity.overridePendingTransition(0, 0);
                break;
            case 1: // 水平移動
                activity.overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
                break;
            case 2: // 淡入淡出
                activity.overridePendingTransition(R.anim.alpha_enter, R.anim.alpha_exit);
                break;
        }
    }

    /**
     * Activity指定（帶入資料）
     */
    public void startActivityWithExtras(Class<?> target_activity, int transType, Bundle extras) {
        Intent intent = new Intent(activity, target_activity);
        intent.putExtras(extras);
        activity.startActivity(intent);

        switch (transType) {
            case 0: // 不會動
                activity.overridePendingTransition(0, 0);
                break;
            case 1: // 水平移動
                activity.overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
                break;
            case 2: // 淡入淡出
                activity.overridePendingTransition(R.anim.alpha_enter, R.anim.alpha_exit);
                break;
        }
    }

    /**
     * The result returns to the calling activity's onActivityResult under requestCode.
     */
    public void startActivityForResultWithExtras(Class<?> target_activity, int transType, int requestCode, Bundle extras) {
        Intent intent = new Intent(activity, target_activity);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);

        switch (transType) {
            case 0: // 不會動
                activity.overridePendingTransition(0, 0);
                break;
            case 1: // 水平移動
                activity.overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
                break;
            case 2: // 淡入淡出
                activity.overridePendingTransition(R.anim.alpha_enter, R.anim.alpha_exit);
                break;
        }
    }

    /**
     * App重啟
     */
    public void restartApp(Class<?> target_activity, int transType) {
        Intent intent = new Intent(activity, target_activity);
        // NEW_TASK together with CLEAR_TASK makes the target the root of a fresh task and drops
        // every activity above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);

        switch (transType) {
            case 0: // 不會動
                activity.overridePendingTransition(0, 0);
                break;
            case 1: // 水平移動
                activity.overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
                break;
            case 2: // 淡入淡出
                activity.overridePendingTransition(R.anim.alpha_enter, R.anim.alpha_exit);
                break;
        }
        // The current process is killed after the start request, so all static state begins from
        // scratch and no code after this call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
