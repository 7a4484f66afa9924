/*
 * A KindAdapter that also records the KindPagerAdapter that built it, so KindItemClickListener can
 * reach that pager's owner through it.
 */
package app.adapter;

import android.app.Activity;

import app.model.KeepKindDto;

import java.util.List;

public class KindGridAdapter extends KindAdapter {
    public final KindPagerAdapter owner;
    public KindGridAdapter(KindPagerAdapter owner, Activity activity, int page, List<KeepKindDto> kinds) {
        super(activity, page, kinds);
        this.owner = owner;
    }
}
