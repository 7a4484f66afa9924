/*
 * Lists sponsor items in a RecyclerView, one row per SkuDetails entry. The constructor loads an
 * icon array and a name array from resources. onBindViewHolder pairs them by position with the SKU
 * list, so row n shows icon n, name n and the price of SKU n. Each row gets a SponsorClickListener
 * that reads the adapter's billing client, activity and analytics tracker when the row is tapped.
 * Theme colours are applied once when a holder is created, not on each bind.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.talvinor.easykeep.R;
import app.backup.AnalyticsTracker;
import app.connect.AppHelper;
import app.lock.ThemedLockActivity;

import java.util.List;

import com.android.billingclient.api.BillingClient;

public class SponsorAdapter extends RecyclerView.Adapter  {

    /**
     * Shared with SponsorClickListener, which logs the sponsor click through it.
     */
    public AnalyticsTracker helper;
    public TypedArray iconArray;
    public String[] foodNames;

    public ThemedLockActivity context;
    public BillingClient billingClient;
    public List<SkuDetails> skuList;

    public SponsorAdapter(ThemedLockActivity context, BillingClient billingClient, List<SkuDetails> skuList) {
        super();
        this.context = context;
        this.billingClient = billingClient;
        this.skuList = skuList;
        this.helper = new AnalyticsTracker(context);
        // Both arrays are indexed by row position, so their order must match the order of skuList.
        // If skuList is longer than sponsor_food, foodNames[position] throws
        // ArrayIndexOutOfBoundsException.
        this.iconArray = context.getResources().obtainTypedArray(R.array.sponsor_icon);
        foodNames = context.getResources().getStringArray(R.array.sponsor_food);
    }

    @Override
    public int getItemCount() {
        // The row count comes from the SKU list alone; the resource arrays do not limit it.
        return skuList.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SponsorAdapter.SponsorViewHolder sponsorHolder = (SponsorAdapter.SponsorViewHolder) holder;
        SkuDetails skuDetails = skuList.get(position);
        // The -1 default is what getResourceId returns when the entry at this position holds no
        // resource.
        sponsorHolder.iconView.setImageResource(iconArray.getResourceId(position, -1));
        sponsorHolder.titleView.setText(foodNames[position]);
        sponsorHolder.priceView.setText(skuDetails.getPrice());
        sponsorHolder.itemView.setOnClickListener(new SponsorClickListener(this, skuDetails));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_item_sponsor, parent, false);
        return new SponsorAdapter.SponsorViewHolder(view);
    }

    /**
     * Inner rather than static, so the constructor can read the outer adapter's context for theme
     * colours.
     */
    public class SponsorViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView priceView;
        public ImageView iconView;
        public LinearLayout background;

        public SponsorViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_item);
            priceView = view.findViewById(R.id.tv_cost);
            iconView = view.findViewById(R.id.iv_icon);
            background = view.findViewById(R.id.ll_background);

            AppHelper.setTextColor(titleView, AppHelper.getTextColor(context));
            AppHelper.setTextColor(priceView, AppHelper.getPrimaryColor(context));

            AppHelper.setBackgroundTint(priceView, AppHelper.getHighlightColor(context));
            AppHelper.setImageTint(iconView, AppHelper.getHighlightColor(context));
            AppHelper.setBackgroundTint(background, AppHelper.getPrimaryColor(context));
            AppHelper.setRippleColor(background, AppHelper.getAccentColor(context));
        }
    }

}
