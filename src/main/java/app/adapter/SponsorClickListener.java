package app.adapter;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import app.model2.UserAction;
import com.talvinor.easykeep.app.util.SqlHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import e.b.a.a.b_2;
import e.b.a.a.d_2;
import e.b.a.a.e_2;
import e.b.a.a.k_2;
import e.b.a.a.p;
import e.b.a.a.v;
import e.j.a.c.e.e.a_2;

/**
 * Click handler for one sponsor row. It starts a purchase of the single SkuDetails bound to that
 * row and reports every failure through billingClientImpl.c(...) instead of throwing to the view.
 */
public final class SponsorClickListener implements android.view.View.OnClickListener {
    public final SponsorAdapter adapter;
    public final SkuDetails skuDetails;

    @Override
    public final void onClick(View view)
    {
        SponsorAdapter adapter = this.adapter;
        SkuDetails skuDetails = this.skuDetails;
        // Logged before any check, so the click is counted even when the purchase flow stops
        // early.
        adapter.helper.logEvent(UserAction.CLICK_SPONSOR);
        final ArrayList<SkuDetails> skuList = new ArrayList<>();
        skuList.add(skuDetails);
        // The list always holds exactly the one bound SkuDetails. These checks still reject a null
        // entry with IllegalArgumentException before any request is built.
        if (skuList.isEmpty()) {
            throw new IllegalArgumentException("SkuDetails must be provided.");
        }
        for (int size = skuList.size(), i = 0; i < size; ++i) {
            if (skuList.get(i) == null) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
        }
        // Only lists with more than one entry are checked. Entries must share a type and package
        // name unless the first or the compared entry has type "play_pass_subs".
        if (skuList.size() > 1) {
            final SkuDetails firstDetails = skuList.get(0);
            final String firstType = firstDetails.b();
            for (int size2 = skuList.size(), j = 0; j < size2; ++j) {
                final SkuDetails otherDetails = skuList.get(j);
                if (!firstType.equals("play_pass_subs") && !otherDetails.b().equals("play_pass_subs") && !firstType.equals(otherDetails.b())) {
                    throw new IllegalArgumentException("SKUs should have the same type.");
                }
            }
            final String firstPackage = firstDetails.c();
            for (int size3 = skuList.size(), k = 0; k < size3; ++k) {
                final SkuDetails otherDetails = skuList.get(k);
                if (!firstType.equals("play_pass_subs") && !otherDetails.b().equals("play_pass_subs") && !firstPackage.equals(otherDetails.c())) {
                    throw new IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }
        final d_2 flowParams = new d_2();
        // A non-empty c() on the first SKU sets flag a. Line 96 then counts it as an extra param,
        // so that SKU needs capability j.
        flowParams.a = !skuList.get(0).c().isEmpty();
        flowParams.b = null;
        flowParams.d = null;
        flowParams.c = null;
        flowParams.e = 0;
        flowParams.f = skuList;
        flowParams.g = false;
        e.b.a.a.a_2 client = adapter.billingClient;
        Activity activity = adapter.context;
        b_2 billingClientImpl = (b_2) client;
        // When a() is false, k_2.j is reported and nothing else runs.
        if (!billingClientImpl.a()) {
            billingClientImpl.c(k_2.j);
            return;
        }
        // Copy of flowParams.f. Index 0 is the primary SKU, and its b() sets the item type for the
        // whole request.
        final ArrayList purchaseList = new ArrayList();
        purchaseList.addAll(flowParams.f);
        final SkuDetails firstSku = (SkuDetails) purchaseList.get(0);
        final String skuType = firstSku.b();
        if (skuType.equals("subs") && !billingClientImpl.h) {
            a_2.f("BillingClient", "Current client doesn't support subscriptions.");
            billingClientImpl.c(k_2.l);
            return;
        }
        // Any of these set means the request needs the extended path. Without j it stops here, so
        // the p branch below only sees requests with none of these set.
        boolean hasExtraParams = flowParams.g || flowParams.b != null || flowParams.d != null || flowParams.e != 0 || flowParams.a;
        if (hasExtraParams && !billingClientImpl.j) {
            a_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
            billingClientImpl.c(k_2.f);
            return;
        }
        if (purchaseList.size() > 1 && !billingClientImpl.o) {
            a_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
            billingClientImpl.c(k_2.m);
            return;
        }
        // Builds "A, B, C" from each SKU's string form: entries are separated by ", " with nothing
        // after the last. The text is used only for logging.
        String skuText = "";
        for (int i2 = 0; i2 < purchaseList.size(); ++i2) {
            final String prefix = String.valueOf(skuText);
            final String item = String.valueOf(purchaseList.get(i2));
            skuText = SqlHelper.concat(new StringBuilder(prefix.length() + item.length()), prefix, item);
            if (i2 < purchaseList.size() - 1) {
                skuText = String.valueOf(skuText).concat(", ");
            }
        }
        final String skuSummary = String.valueOf(skuText);
        // 41 is the fixed text: "Constructing buy intent for " (28) plus ", item type: " (13). The
        // capacity is only a hint.
        final StringBuilder sb = new StringBuilder(skuSummary.length() + 41 + skuType.length());
        sb.append("Constructing buy intent for ");
        sb.append(skuSummary);
        sb.append(", item type: ");
        sb.append(skuType);
        a_2.e("BillingClient", sb.toString());
        Future future;
        // With j, the request carries a Bundle of options. Without it, p is given only the first
        // SKU and its type.
        if (billingClientImpl.j) {
            final boolean pendingSupported = billingClientImpl.k;
            final boolean pendingEnabled = billingClientImpl.p;
            final String libraryVersion = billingClientImpl.b;
            final Bundle bundle = new Bundle();
            bundle.putString("playBillingLibraryVersion", libraryVersion);
            final int prorationMode = flowParams.e;
            if (prorationMode != 0) {
                bundle.putInt("prorationMode", prorationMode);
            }
            if (!TextUtils.isEmpty(flowParams.b)) {
                bundle.putString("accountId", flowParams.b);
            }
            if (!TextUtils.isEmpty(flowParams.d)) {
                bundle.putString("obfuscatedProfileId", flowParams.d);
            }
            if (flowParams.g) {
                bundle.putBoolean("vr", true);
            }
            // Optional keys are added only when their value is non-empty or non-zero, so absent
            // options leave no key in the bundle.
            if (!TextUtils.isEmpty(null)) {
                bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
            }
            if (!TextUtils.isEmpty(flowParams.c)) {
                bundle.putString("oldSkuPurchaseToken", flowParams.c);
            }
            if (!TextUtils.isEmpty(null)) {
                bundle.putString("oldSkuPurchaseId", null);
            }
            if (!TextUtils.isEmpty(null)) {
                bundle.putString("paymentsPurchaseParams", null);
            }
            // Set only when both k and p are true.
            if (pendingSupported && pendingEnabled) {
                bundle.putBoolean("enablePendingPurchases", true);
            }
            // The offer lists below get one entry per SKU, even when empty, so their indexes match
            // purchaseList. skuDetailsTokens gets only non-empty tokens and can be shorter.
            final ArrayList<String> skuDetailsTokens = new ArrayList<String>();
            final ArrayList<String> offerIdTokens = new ArrayList<String>();
            final ArrayList<String> offerIds = new ArrayList<String>();
            final ArrayList<Integer> offerTypes = new ArrayList<Integer>();
            final ArrayList<String> serializedDocids = new ArrayList<String>();
            final int count = purchaseList.size();
            boolean hasOfferIdToken = false;
            boolean hasOfferId = false;
            boolean hasOfferType = false;
            boolean hasSerializedDocid = false;
            for (int index = 0; index < count; ++index) {
                final SkuDetails sku = (SkuDetails) purchaseList.get(index);
                if (!sku.b.optString("skuDetailsToken").isEmpty()) {
                    skuDetailsTokens.add(sku.b.optString("skuDetailsToken"));
                }
                // offer_id_token is read from a fresh parse of the raw JSON string a. If parsing
                // fails, it stays "".
                final String originalJson = sku.a;
                String offerIdToken = "";
                try {
                    offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                }
                catch (JSONException ignored) {}
                final String offerId = sku.b.optString("offer_id");
                // optString yields "" and optInt yields 0 for a missing key. The has* flags treat
                // those as absent.
                final int offerType = sku.b.optInt("offer_type");
                final String serializedDocid = sku.b.optString("serializedDocid");
                offerIdTokens.add(offerIdToken);
                hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                offerIds.add(offerId);
                hasOfferId |= !TextUtils.isEmpty(offerId);
                offerTypes.add(offerType);
                hasOfferType |= (offerType != 0);
                hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                serializedDocids.add(serializedDocid);
            }
            if (!skuDetailsTokens.isEmpty()) {
                bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
            }
            // Offer id tokens need capability m. Without it, k_2.g is reported and no request is
            // sent.
            if (hasOfferIdToken) {
                if (!billingClientImpl.m) {
                    billingClientImpl.c(k_2.g);
                    return;
                }
                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
            }
            // Each list is attached whole, including empty slots, only when at least one SKU has a
            // value.
            if (hasOfferId) {
                bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
            }
            if (hasOfferType) {
                bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
            }
            if (hasSerializedDocid) {
                bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
            }
            boolean hasPackageName;
            // hasPackageName is the only way to reach apiVersion 15 below.
            if (!TextUtils.isEmpty(firstSku.c())) {
                bundle.putString("skuPackageName", firstSku.c());
                hasPackageName = true;
            }
            else {
                hasPackageName = false;
            }
            if (!TextUtils.isEmpty(null)) {
                bundle.putString("accountName", null);
            }
            // The first SKU goes to v directly. The rest are sent as two parallel lists from index
            // 1: ids from a() and types from b().
            if (purchaseList.size() > 1) {
                final ArrayList<String> additionalSkus = new ArrayList<String>(purchaseList.size() - 1);
                final ArrayList<String> additionalSkuTypes = new ArrayList<String>(purchaseList.size() - 1);
                for (int index = 1; index < purchaseList.size(); ++index) {
                    additionalSkus.add(((SkuDetails) purchaseList.get(index)).a());
                    additionalSkuTypes.add(((SkuDetails) purchaseList.get(index)).b());
                }
                bundle.putStringArrayList("additionalSkus", additionalSkus);
                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
            }
            // The proxy package comes from the extras of the Intent that started the current
            // activity. If that package is not installed, its version is sent as the literal
            // "package not found".
            if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                final String stringExtra = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                bundle.putString("proxyPackage", stringExtra);
                try {
                    bundle.putString("proxyPackageVersion", billingClientImpl.e_4.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                }
                catch (PackageManager.NameNotFoundException e) {
                    bundle.putString("proxyPackageVersion", "package not found");
                }
            }
            // Billing API version requested for the buy intent
            int apiVersion;
            // The first matching rule wins. For example, n true with no package name and k true
            // gives 9.
            if (billingClientImpl.n && hasPackageName) {
                apiVersion = 15;
            }
            else if (billingClientImpl.k) {
                apiVersion = 9;
            }
            else if (flowParams.g) {
                apiVersion = 7;
            }
            else {
                apiVersion = 6;
            }
            future = billingClientImpl.e(new v(billingClientImpl, apiVersion, firstSku, skuType, flowParams, bundle), 5000L, null, billingClientImpl.c);
        }
        else {
            future = billingClientImpl.e(new p(billingClientImpl, firstSku, skuType), 5000L, null, billingClientImpl.c);
        }
        Bundle response;
        try {
            // Waits at most 5000 ms for the Bundle. Timeout or cancellation reports k_2.k; any
            // other exception reports k_2.j.
            response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
            final int responseCode = a_2.a(response, "BillingClient");
            a_2.d(response, "BillingClient");
            // Any non-zero code is wrapped in a new e_2 and reported, and the purchase screen is
            // not opened.
            if (responseCode != 0) {
                // 52 is the 41-character message plus room for 11 characters, the length of the
                // most negative int.
                final StringBuilder sb2 = new StringBuilder(52);
                sb2.append("Unable to buy item, Error response code: ");
                sb2.append(responseCode);
                a_2.f("BillingClient", sb2.toString());
                final e_2 billingResult = new e_2();
                billingResult.a = responseCode;
                billingClientImpl.c(billingResult);
                return;
            }
            // Only a zero response code reaches here. The PendingIntent under "BUY_INTENT" is
            // handed to ProxyBillingActivity.
            final Intent intent = new Intent(activity, ProxyBillingActivity.class);
            intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
            activity.startActivity(intent);
        }
        catch (TimeoutException | CancellationException e) {
            final String skuValue = String.valueOf(skuSummary);
            // 68 is the two fixed parts of the message, 50 + 18. The "Exception" variant below is
            // one character longer, hence 69.
            final StringBuilder sb4 = new StringBuilder(skuValue.length() + 68);
            sb4.append("Time out while launching billing flow: ; for sku: ");
            sb4.append(skuValue);
            sb4.append("; try to reconnect");
            a_2.f("BillingClient", sb4.toString());
            billingClientImpl.c(k_2.k);
            return;
        }
        catch (Exception e) {
            final String skuValue = String.valueOf(skuSummary);
            final StringBuilder sb3 = new StringBuilder(skuValue.length() + 69);
            sb3.append("Exception while launching billing flow: ; for sku: ");
            sb3.append(skuValue);
            sb3.append("; try to reconnect");
            a_2.f("BillingClient", sb3.toString());
            billingClientImpl.c(k_2.j);
            return;
        }
        e_2 okResult = k_2.i;
    }
    public SponsorClickListener(SponsorAdapter adapter, SkuDetails skuDetails) {
        this.adapter = adapter;
        this.skuDetails = skuDetails;
    }

}
