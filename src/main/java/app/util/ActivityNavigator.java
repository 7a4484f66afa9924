package app.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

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

    /**
     * Screens queued by addScreen/addScreenWithExtras, started together by launch.
     */
    private final List<Intent> screenQueue = new ArrayList<>();

    public ActivityNavigator(FragmentActivity activity) {
        this.activity = activity;
        // Only this overload also calls activity.getSupportFragmentManager() while constructing.
        activity.getSupportFragmentManager();
    }

    public ActivityNavigator(Activity activity) {
        this.activity = activity;
    }

    public ActivityNavigator(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Finishes first, then sets the transition. 0 turns animation off, 1 plays
     * back_enter/back_exit, 2 fades, and any other value keeps the default.
     * 3 closes a screen opened with 3 (the PIN screen): it slides back up to the top.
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
            case 3: // 垂直移動: the screen slides back up, as it came in
                activity.overridePendingTransition(0, R.anim.slide_exit_top_vertical);
                break;
        }
    }

    /**
     * Activity指定
     */
    public void startActivityWithTransition(Class<?> target_activity, int transType) {
        // Same transType values as finishWithTransition, except that 1 uses slide_enter/slide_exit
        // here, and 3 slides the new screen down from the top (the PIN screen, closed again with 3).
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
            case 3: // 垂直移動: slides down from the top over the current screen
                activity.overridePendingTransition(R.anim.slide_enter_top_vertical, 0);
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
            case 3: // 垂直移動: slides down from the top over the current screen
                activity.overridePendingTransition(R.anim.slide_enter_top_vertical, 0);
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
            case 3: // 垂直移動: slides down from the top over the current screen
                activity.overridePendingTransition(R.anim.slide_enter_top_vertical, 0);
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
            case 3: // 垂直移動: slides down from the top over the current screen
                activity.overridePendingTransition(R.anim.slide_enter_top_vertical, 0);
                break;
        }
        // The current process is killed after the start request, so all static state begins from
        // scratch and no code after this call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /** Same as finishWithTransition. */
    public void back(int transType) {
        finishWithTransition(transType);
    }

    /** Same as finishWithTransition. */
    public void goBack(int transType) {
        finishWithTransition(transType);
    }

    /** Same as finishWithTransition. */
    public void close(int transType) {
        finishWithTransition(transType);
    }

    /** Same as finishWithTransition. */
    public void closeScreen(int transType) {
        finishWithTransition(transType);
    }

    /** Same as finishWithTransition. */
    public void navigate(int transType) {
        finishWithTransition(transType);
    }

    /** Same as startActivityWithTransition. */
    public void open(Class<?> target_activity, int transType) {
        startActivityWithTransition(target_activity, transType);
    }

    /** Same as startActivityWithExtras. */
    public void open(Class<?> target_activity, int transType, Bundle extras) {
        startActivityWithExtras(target_activity, transType, extras);
    }

    /** Same as startActivityWithExtras. */
    public void openScreen(Class<?> target_activity, int transType, Bundle extras) {
        startActivityWithExtras(target_activity, transType, extras);
    }

    /** Same as startActivityForResultWithExtras. */
    public void openForResult(Class<?> target_activity, int transType, int requestCode, Bundle extras) {
        startActivityForResultWithExtras(target_activity, transType, requestCode, extras);
    }

    /** Same as restartApp. */
    public void relaunch(Class<?> target_activity, int transType) {
        restartApp(target_activity, transType);
    }

    /**
     * Queues a screen for launch; nothing starts yet. Only launch's transType is played, since
     * the queued screens start together.
     */
    public void addScreen(Class<?> target_activity, int transType) {
        screenQueue.add(new Intent(activity, target_activity));
    }

    /**
     * Same as addScreen, with extras for the queued screen.
     */
    public void addScreenWithExtras(Class<?> target_activity, int transType, Bundle extras) {
        Intent intent = new Intent(activity, target_activity);
        intent.putExtras(extras);
        screenQueue.add(intent);
    }

    /**
     * Starts every queued screen together, the last one queued on top, finishes this activity and
     * plays transType as startActivityWithTransition does. The queue is emptied.
     */
    public void launch(int transType) {
        activity.startActivities(screenQueue.toArray(new Intent[0]));
        screenQueue.clear();
        activity.finish();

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
            case 3: // 垂直移動
                activity.overridePendingTransition(R.anim.slide_enter_top_vertical, 0);
                break;
        }
    }
}
