/*
 * Feeds a RecyclerView with connect records using three row kinds: a single no-data row when the
 * list is empty, otherwise one row per record followed by one trailing notice row. getItemCount
 * and getItemViewType encode that layout, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills record rows only, attaching a listener that opens the record's detail
 * screen.
 */
package app.easy.connect.adapter.record;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talvinor.easykeep.R;

import app.connect.AppHelper;
import app.easy.connect.model.dto.ConnectRecordDTO;

import java.util.List;

/**
 * Connect記錄Adapter
 */
public class ConnectRecordAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ConnectRecordDTO> records;
    public Activity activity;

    public ConnectRecordAdapter(Activity activity, List<ConnectRecordDTO> records) {
        this.activity = activity;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        // An empty list gives one row, the no-data row; n records give n + 1, so 3 records make 4
        // rows with the notice at position 3.
        if (records.size() == 0) {
            return 1;
        } else {
            return records.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View types are 0 for no-data, 1 for a record and 2 for the notice; with records, only
        // position records.size() is the notice.
        if (records.size() == 0) {
            return 0;
        } else {
            return position == records.size()? 2:1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // No-data and notice rows have nothing to bind, and this guard keeps records.get in range
        // at the trailing position.
        if (records.size() == 0 || position >= records.size()) return;

        ConnectRecordDTO record = records.get(position);

        // The cast holds because positions below records.size() are type 1, which
        // onCreateViewHolder builds as a RecordHolder.
        RecordHolder h = (RecordHolder) holder;

        h.methodText.setText(record.getMethod());
        h.urlText.setText(record.getUrl());

        String timeStr = AppHelper.formatTime(record.getTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss");
        h.timeText.setText(timeStr);

        // The icon follows the status enum's declaration order, ordinals 0, 1 and 2; any other
        // ordinal leaves whatever icon the recycled holder last showed.
        switch (record.getStatus().ordinal()) {
            case 0:
                h.statusIcon.setImageResource(R.drawable.ic_connect_success);
                break;
            case 1:
                h.statusIcon.setImageResource(R.drawable.ic_connect_false);
                break;
            case 2:
                h.statusIcon.setImageResource(R.drawable.ic_connect_error);
                break;
        }

        // A new listener on each bind captures the current record, so a recycled row opens the
        // record it now shows.
        h.container.setOnClickListener(new RecordItemClickListener(this, record));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(activity);

        // viewType comes from getItemViewType; any value other than 0 or 1 falls through to the
        // notice layout.
        if (viewType == 0) {
            view = mInflater.inflate(
                    R.layout.rv_item_connect_no_data,
                    parent,
                    false);

            return new EmptyHolder(view);
        } else if (viewType == 1) {
            view = mInflater.inflate(
                    R.layout.rv_item_connect_record,
                    parent,
                    false);

            return new RecordHolder(view);
        } else {
            view = mInflater.inflate(
                    R.layout.rv_item_connect_record_bottom,
                    parent,
                    false);

            return new NoticeHolder(view);
        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the record row's child views once per holder, so binding needs no repeated
     * findViewById.
     */
    public static class RecordHolder extends RecyclerView.ViewHolder {
        public TextView methodText, timeText, urlText;
        public ImageView statusIcon;
        public ConstraintLayout container;

        public RecordHolder(View itemView) {
            super(itemView);
            methodText = itemView.findViewById(R.id.tv_method);
            timeText = itemView.findViewById(R.id.tv_time);
            urlText = itemView.findViewById(R.id.tv_url);
            statusIcon = itemView.findViewById(R.id.iv_error);
            container = itemView.findViewById(R.id.cl_record);

            View line = itemView.findViewById(R.id.view_line);
        }
    }

    public static class NoticeHolder extends RecyclerView.ViewHolder {
        public NoticeHolder(View itemView) {
            super(itemView);

            TextView noticeText = itemView.findViewById(R.id.tv_notice);
        }
    }
}
