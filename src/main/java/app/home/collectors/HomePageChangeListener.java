/*
 * Reacts to the home activity's pager. Selecting a page switches the blur and the tip dialog and
 * records the page; when scrolling settles, the recorded page's fragment is refreshed. Page 0 is
 * expected to be a BaseHomeFragment and page 1 an AppManagerFragment, and any other type or
 * position is skipped. The idle refresh uses whatever page onPageSelected stored last, which is 0
 * before any selection.
 */
package app.home.collectors;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.HomeBaseBinding;
import com.garlatia.tvhome.ui.home.HomeActivity;
import com.garlatia.tvhome.ui.home.appmanager.AppManagerFragment;

public final class HomePageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final HomeActivity activity;
    /**
     * Last position from onPageSelected, read when scrolling reaches state 0.
     */
    public int selectedPage;

    public HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        int pageIndex;
        BaseHomeFragment homeFragment;
        AppManagerFragment managerFragment;
        HomeActivity home = this.activity;
        // Every scroll state is passed on here, not just the idle one.
        home.setKeyBlockCount(state);

        // State 0 is ViewPager2's idle state, so refreshes happen once the scroll has come to rest
        // rather than during it.
        if (state == 0) {
            pageIndex = this.selectedPage;
            if (pageIndex == 0) {
                homeFragment = null;
                androidx.recyclerview.widget.RecyclerView.Adapter adapter = ((HomeBaseBinding) home.getBinding()).viewPager.getAdapter();
                HomePagerAdapter homePagerAdapter = null;
                // The instanceof checks turn a missing or different adapter, or a null or
                // differently typed fragment, into a skipped refresh instead of an exception.
                if (adapter instanceof HomePagerAdapter) {
                    homePagerAdapter = (HomePagerAdapter) adapter;
                }
                Fragment fragentPosition = null;
                if (homePagerAdapter != null) {
                    fragentPosition = homePagerAdapter.getFragmentPosition(0);
                }
                if (fragentPosition instanceof BaseHomeFragment) {
                    homeFragment = (BaseHomeFragment) fragentPosition;
                }
                if (homeFragment != null) {
                    homeFragment.refreshApps();
                }
            } else if (pageIndex == 1) {
                managerFragment = null;
                androidx.recyclerview.widget.RecyclerView.Adapter adapter2 = ((HomeBaseBinding) home.getBinding()).viewPager.getAdapter();
                HomePagerAdapter homePagerAdapter2 = null;
                if (adapter2 instanceof HomePagerAdapter) {
                    homePagerAdapter2 = (HomePagerAdapter) adapter2;
                }
                Fragment fragentPosition2 = null;
                if (homePagerAdapter2 != null) {
                    fragentPosition2 = homePagerAdapter2.getFragmentPosition(1);
                }
                if (fragentPosition2 instanceof AppManagerFragment) {
                    managerFragment = (AppManagerFragment) fragentPosition2;
                }
                if (managerFragment != null) {
                    managerFragment.savedTip = null;
                    managerFragment.refreshAppManagerRow(true);
                }
            }
        }
        super.onPageScrollStateChanged(state);
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        HomeActivity home = this.activity;
        // Page 0 hides the blur; every other page first dismisses the network tip dialog and then
        // fades the blur in.
        if (position == 0) {
            boolean debug = HomeActivity.isDebug;
            home.hideBlur();
        } else {
            home.dismissNetTipDialog();
            home.fadeInBlur();
        }
        this.selectedPage = position;
    }
}
