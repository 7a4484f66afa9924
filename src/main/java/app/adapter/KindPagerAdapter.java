/*
 * Splits the kind list into pages of eight slots, counting one extra slot after the last kind, and
 * shows each page as a four-column grid. Each bound page gets a new StaggeredGridLayoutManager. It
 * also gets a new KindGridAdapter built with this adapter as owner, the page index and the full
 * shared kinds list.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.model.KeepKindDto;

import com.talvinor.easykeep.R;

import java.util.List;

public abstract class KindPagerAdapter extends RecyclerView.Adapter {
    public List<KeepKindDto> kinds;
    public Activity activity;

    static public class KindPagerViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;

        public KindPagerViewHolder(View itemView) {
            super(itemView);

            recyclerView = (RecyclerView)itemView.findViewById(R.id.rv_page);
        }
    }

    public KindPagerAdapter(Activity ct, List<KeepKindDto> kinds) {
        this.activity = ct;
        this.kinds = kinds;
    }

    @Override
    public int getItemCount() {
        // Pages are ceil((kinds + 1) / 8). For example, 0 kinds give 1 page, 7 give 1, 15 give 2
        // and 16 give 3.
        int pages = (this.kinds.size()+1)/8;
        int restPages = (this.kinds.size()+1)%8;
        if(restPages>0) {
            pages = pages + 1;
        }
        return pages;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        KindPagerAdapter.KindPagerViewHolder viewHolder = (KindPagerAdapter.KindPagerViewHolder) holder;

        // Both the layout manager and the adapter are replaced on every bind, so a recycled page
        // never keeps the previous page's grid.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        viewHolder.recyclerView.setLayoutManager(layoutManager);

        // The inner adapter receives the whole list and the page index rather than a sublist.
        KindGridAdapter adapter = new KindGridAdapter(this, activity, position, this.kinds);
        viewHolder.recyclerView.setAdapter(adapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(activity).inflate(R.layout.rv_item_kind_page, parent, false);
        KindPagerAdapter.KindPagerViewHolder viewHolder = new KindPagerAdapter.KindPagerViewHolder(v);

        return viewHolder;
    }

}
