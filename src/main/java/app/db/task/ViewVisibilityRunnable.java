/*
 * Hides the sponsor page's loading bar and shows its error text, reaching the activity through the
 * SponsorCallback.
 */
package app.db.task;

public final class ViewVisibilityRunnable implements Runnable {
    public final SponsorCallback holder;

    public ViewVisibilityRunnable(SponsorCallback holder) {
        this.holder = holder;
    }

    @Override public final void run()  {
        SponsorCallback callback = this.holder;
        // 8 and 0 are View.GONE and View.VISIBLE.
        callback.activity.loadingBar.setVisibility(8);
        callback.activity.errorText.setVisibility(0);
    }
}
