package app.widget;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.talvinor.easykeep.R;

/**
 * Scroll listener of the home list that remembers whether the add icon is shown ({@link #expanded}); the home
 * screen sets the flag again when it brings the icon back.
 */
public class CalendarState extends RecyclerView.OnScrollListener {
    public boolean expanded = true;

    /** A scroll of the list shrinks away the add icon that lies over it, which then takes no taps. */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy == 0 || !expanded) return;
        View addIcon = ((View) recyclerView.getParent()).findViewById(R.id.iv_add);
        addIcon.startAnimation(AnimationUtils.loadAnimation(recyclerView.getContext(), R.anim.zoom_down));
        addIcon.setClickable(false);
        expanded = false;
    }
}
