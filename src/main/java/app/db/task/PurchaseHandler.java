package app.db.task;

import com.android.billingclient.api.Purchase;
import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.SponsorActivity;

import app.model.theme.ToastTask;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Future;

/**
 * Consumes each reported purchase, so the same sponsor item can be bought again.
 */
public final class PurchaseHandler{
    public final SponsorActivity activity;

    public PurchaseHandler(SponsorActivity activity) {
        this.activity = activity;
    }

    public final void handlePurchases(e.b.a.a.e_2 result, List purchasesList) {
        SponsorActivity activity = this.activity;
        Objects.requireNonNull(activity);
        String sku;
        // A null list with a value of 0 does nothing, 1 shows the cancel toast, and other values
        // are ignored.
        if (result.a == 0 && purchasesList != null) {
            Iterator it = purchasesList.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                // Reads the "token" key first and falls back to "purchaseToken".
                sku = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                if (sku == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                e.b.a.a.f_2 consumeParams = new e.b.a.a.f_2();
                consumeParams.a = sku;
                // Each purchase gets its own handler, so one toast is shown per consumed purchase.
                SponsorResultHandler resultHandler = new SponsorResultHandler(activity);
                e.b.a.a.b_2 impl = ((e.b.a.a.b_2) activity.billingClient);
                if (impl.a()) {
                    e.b.a.a.o consumeTask = new e.b.a.a.o(impl, consumeParams, resultHandler);
                    // 30000L is the timeout in milliseconds. A null Future reports the result of
                    // d() right away.
                    if (((Future) impl.e(consumeTask, 30000L, new e.b.a.a.s(resultHandler, consumeParams), impl.b())) == null) {
                        resultHandler.showSponsorResult(impl.d(), consumeParams.a);
                    }
                } else {
                    // When the client is not ready, e.b.a.a.k_2.j is reported without consuming.
                    resultHandler.showSponsorResult(e.b.a.a.k_2.j, consumeParams.a);
                }
            }
        } else if (result.a == 1) {
            activity.runOnUiThread(new ToastTask(activity, activity.getString(R.string.cancel_sponsor)));
        }
    }
}
