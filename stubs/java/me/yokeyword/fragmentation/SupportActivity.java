// Stand-in for me.yokeyword.fragmentation.SupportActivity (not served): root, tab and stacked fragments on androidx's FragmentManager.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    /**
     * Adds the fragment to the container as a root page on the back stack; pop() takes it away again.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment fragment = (Fragment) toFragment;
        String tag = fragment.getClass().getName();
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Adds every fragment to the container, off the back stack, and shows only the one at showPosition.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows the fragment and hides the others of its container.
     */
    public void showHideFragment(ISupportFragment showFragment) {
        Fragment show = (Fragment) showFragment;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().show(show);
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != show && fragment.getId() == show.getId() && !fragment.isHidden()) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * The fragment of that class in this activity (added by the methods above), or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /**
     * The last added fragment that is not hidden, or null.
     */
    public ISupportFragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && !fragment.isHidden()) {
                return (ISupportFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Takes the latest back stack entry away.
     */
    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * The top fragment may handle back first; then the back stack is popped down to its root page,
     * and with one page or none left the activity finishes.
     */
    public void onBackPressedSupport() {
        ISupportFragment top = getTopFragment();
        if (top != null && top.onBackPressedSupport()) {
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
