package app.analysis;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.m.b.m_2;

import com.talvinor.easykeep.R;

public class AnalysisFragment extends m_2 {

    /**
     * Inflates with attachToRoot false, so the returned view is not yet added to container.
     */
    @Override
    public View P(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_analysis, container, false);
        setUpViews();
        return view;
    }

    public final void setUpViews() {

    }
}
