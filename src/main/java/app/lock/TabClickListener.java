/*
 * Handles a click on one tab of a TabbedLockActivity. It selects that tab, hides the fragments of
 * every other tab, then reports the click to the host.
 */
package app.lock;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talvinor.easykeep.R;

import app.util.SqlHelper;

public final class TabClickListener implements View.OnClickListener {
    public final TabbedLockActivity host;
    public final int index;

    public TabClickListener(TabbedLockActivity host, int index){
        this.host = host;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // selectTab shows the tab's fragment only when index differs from currentTab. Afterwards
        // currentTab equals index, and that is the value onTabClicked receives.
        host.selectTab(index);

        // Each other tag found in the fragment manager is hidden in its own committed transaction.
        // With three tags and index 1, tags 0 and 2 are hidden; tags never added are skipped.
        for(int i=0; i<host.fragmentTags.length; i++){
            if(i != index) {
                String tag = host.fragmentTags[i];

                Fragment fragment = host.getSupportFragmentManager().findFragmentByTag(tag);

                if(fragment != null) {
                    FragmentManager mFragmentManager = host.getSupportFragmentManager();
                    FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();

                    mFragmentTransaction.setCustomAnimations(R.anim.alpha_enter, R.anim.alpha_exit);
                    // hide() throws for a fragment attached to a different FragmentManager.
                    mFragmentTransaction.hide(fragment);
                    mFragmentTransaction.commit();
                }
            }
        }

        host.onTabClicked(host.currentTab, v);
    }
}
