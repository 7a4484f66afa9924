package app.lock;

import android.view.View;

import b.m.b.c0;
import b.m.b.k0;
import b.m.b.m_2;

import com.talvinor.easykeep.R;

import e.b.b.a.SqlHelper;

/**
 * Tab click handler. It selects this tab, hides every other tab's fragment with a fade, then
 * notifies the host.
 */
public final class TabClickListener implements View.OnClickListener {
    public final TabbedLockActivity host;
    public final int index;

    public TabClickListener(TabbedLockActivity host, int index){
        this.host = host;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        TabbedLockActivity host = this.host;

        int index = this.index;
        // selectTab does nothing when index is already current, so a repeat click only hides the
        // other tabs again.
        host.selectTab(index);

        for(int i=0; i<host.tabTags.length; i++){
            if(i != index) {
                String tag = host.tabTags[i];

                // A tag with no fragment found is skipped. Each fragment that is hidden gets its
                // own committed transaction.
                m_2 fragment = host.p().I(tag);

                if(fragment != null) {
                    c0 mFragmentManager = host.p();
                    b.m.b.a_2 mFragmentTransaction = new b.m.b.a_2(mFragmentManager);

                    mFragmentTransaction.c(R.anim.alpha_enter, R.anim.alpha_exit);
                    c0 attachedManager = fragment.y;
                    if (attachedManager != null && attachedManager != mFragmentTransaction.p) {
                        throw new IllegalStateException(SqlHelper.newBuilder("Cannot hide Fragment attached to a different FragmentManager. Fragment ")
                                .append(fragment.toString()).append(" is already attached to a FragmentManager.").toString());
                    }
                    // op 4 hides the fragment
                    mFragmentTransaction.b(new k0.a_2(4, fragment));
                    mFragmentTransaction.e();
                }
            }
        }

        // currentTab has just been set to index by selectTab.
        host.onTabClicked(host.currentTab, v);
    }
}
