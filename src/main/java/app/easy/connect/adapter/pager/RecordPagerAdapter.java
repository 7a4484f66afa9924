/*
 * Builds the pages of a tabbed pager that shows one connect record in detail. Tab titles come from
 * a string array resource, and their count sets the number of pages. Each page inflates one text
 * layout and fills it by position: summary fields, request body, response body, then error text.
 * Bodies that parse as JSON are pretty-printed.
 */
package app.easy.connect.adapter.pager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import androidx.fragment.app.FragmentActivity;

import com.talvinor.easykeep.R;

import app.connect.AppHelper;
import app.easy.connect.model.dto.ConnectRecordDTO;
import app.util.JsonUtil;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Connect記錄ViewPagerAdapter
 */
public class RecordPagerAdapter extends PagerAdapter {
    public ConnectRecordDTO record;
    public Activity activity;

    /**
     * Loaded once in the constructor; its length is the page count and its entries are the tab
     * labels, so a position indexes it directly.
     */
    public String[] tabTitles;

    public RecordPagerAdapter(FragmentActivity activity, ConnectRecordDTO record) {
        this.activity = activity;
        this.record = record;
        this.tabTitles = activity.getResources().getStringArray(R.array.connect_record_tag);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The inflated root view itself is the key returned from instantiateItem, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Fails at once with a NullPointerException if the inflater service is unavailable, rather
        // than later at inflate.
        Objects.requireNonNull(inflater);
        // attachToRoot is false because the view is added to the container explicitly below, once
        // its text is filled.
        View root = inflater.inflate(R.layout.vp_item_connect_record, container, false);

        TextView detailText = root.findViewById(R.id.tv_detail);

        // Only positions 0 to 3 are filled; any further title in the array would give a page with
        // the layout's default text.
        switch (position) {
            case 0:
                // Summary page: the stored yyyyMMddHHmmss time is reformatted to yyyy-MM-dd
                // HH:mm:ss, and an empty header string is replaced by a placeholder.
                detailText.setText(new StringBuilder("Url:\n")
                        .append(record.getUrl())
                        .append("\n\n傳輸類別:\n")
                        .append(record.getMethod())
                        .append("\n\n傳輸時間:\n")
                        .append(AppHelper.formatTime(record.getTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"))
                        .append("\n\nHeaders:\n")
                        .append(record.getHeader().isEmpty() ? "無" : record.getHeader())
                        .toString());
                break;
            case 1:
                String req = record.getReq();
                detailText.setText(req);
                if (req != null && !req.isEmpty()) {
                    // Pretty print only a valid JSON object or array
                    boolean isJson = false;
                    // A body counts as JSON if it parses as an object or, failing that, as an
                    // array; text such as a=1&b=2 fails both and is shown as is.
                    try {
                        new JSONObject(req);
                        isJson = true;
                    } catch (JSONException e) {
                        try {
                            new JSONArray(req);
                            isJson = true;
                        } catch (JSONException ignored) {
                        }
                    }
                    if (isJson) {
                        detailText.setText(JsonUtil.prettyJson(req));
                    } else {
                        detailText.setText(req);
                    }
                } else {
                    // A null or empty request shows a placeholder message.
                    detailText.setText("沒有傳輸資料");
                }
                break;
            case 2:
                String res = record.getRes();
                // Same JSON detection and fallback as the request page, applied to the response.
                if (res != null && !res.isEmpty()) {
                    // Pretty print only a valid JSON object or array
                    boolean isJson = false;
                    try {
                        new JSONObject(res);
                        isJson = true;
                    } catch (JSONException e) {
                        try {
                            new JSONArray(res);
                            isJson = true;
                        } catch (JSONException ignored) {
                        }
                    }
                    if (isJson) {
                        detailText.setText(JsonUtil.prettyJson(res));
                    } else {
                        detailText.setText(res);
                    }
                } else {
                    detailText.setText("沒有回傳資料");
                }
                break;
            case 3:
                String error = record.getError();
                // Error text is shown verbatim and never pretty-printed; null or empty gives a
                // placeholder.
                if (error != null && !error.isEmpty()) {
                    detailText.setText(error);
                } else {
                    detailText.setText("沒有錯誤訊息");
                }
                break;
        }

        // The page is added here because the pager only keeps the returned key, and destroyItem
        // removes this view again.
        container.addView(root);

        return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ViewGroup) object);
    }
}
