/*
 * Supplies the analysis screen: onCreateView inflates fragment_analysis without attaching it to
 * the container, then calls setUpViews each time a view is created, before returning the view to
 * the host.
 */
package app.analysis;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talvinor.easykeep.R;

public class AnalysisFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_analysis, container, false);
        // Runs before the view is returned, so getView() still gives null here.
        setUpViews();
        return view;
    }

    public final void setUpViews() {

    }
}
