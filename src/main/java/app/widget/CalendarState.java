package app.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener of the home list that remembers whether the add icon is shown ({@link #expanded}); the home
 * screen sets the flag again when it brings the icon back.
 */
public class CalendarState extends RecyclerView.OnScrollListener {
    public boolean expanded = true;
}
