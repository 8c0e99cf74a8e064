/*
 * Switches fragments inside container views of an activity or a parent fragment, either by
 * replacing what the container holds or by hiding the fragment shown there and showing another.
 * The public overloads turn a fragment class into an instance through
 * getFragmentFromFragmentManager, which reuses a fragment already registered under the
 * class-derived tag or builds a new one. All of them funnel into the private changeFragment, which
 * builds and runs one transaction. A single lazily created instance keeps, per container view ID,
 * a weak reference to the fragment last put there. The hide-and-show path reads that record to
 * know what to hide.
 */
package net.caldalor.mframework.helper.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ConcurrentHashMap;

import net.caldalor.mframework.base.fragment.BaseParameterFragment;

public class FragmentHelper {

    /**
     * Values for fragmentChangeType; any other value only adds the fragment when needed, without
     * hiding, showing, replacing or recording it.
     */
    public static final int FRAGMENT_CHANGE_TYPE_REPLACE = 1;
    public static final int FRAGMENT_CHANGE_TYPE_HIDE_AND_SHOW = 2;

    /**
     * Maps a container view ID to the fragment most recently shown or put in it; weak references
     * let fragments be collected, after which the lookup yields null. Created only in init, so
     * access goes through getInstance.
     */
    private ConcurrentHashMap<Integer, WeakReference<Fragment>> currentFragmentMap;
    private static FragmentHelper INSTANCE;

    private FragmentHelper() {
    }

    /**
     * A second call does nothing, so the recorded fragments survive repeated initialisation.
     */
    public static void init() {
        if (INSTANCE == null) {
            INSTANCE = new FragmentHelper();
            INSTANCE.currentFragmentMap = new ConcurrentHashMap<>();
        }
    }

    public static FragmentHelper getInstance() {
        if (INSTANCE == null)
            init();
        return INSTANCE;
    }

    @Nullable
    private Fragment getCurrentFragment(int fragmentContainerViewID) {
        // Null both for a container with no record and for one whose fragment has been garbage
        // collected.
        return currentFragmentMap.containsKey(fragmentContainerViewID) ? currentFragmentMap.get(fragmentContainerViewID).get() : null;
    }

    /**
     * Tag derived from the fragment class, for either a class or a fragment instance.
     */
    @Nullable
    private String getFragmentTag(Object fragmentClassOrFragment) {
        // Class.toString gives "class " plus the fully qualified name, and a fragment's
        // getClass().toString() gives the same text, so the tag written when adding matches the
        // one later searched for; any other argument yields null.
        String tag = null;
        if (fragmentClassOrFragment instanceof Class)
            tag = fragmentClassOrFragment.toString();
        else if (fragmentClassOrFragment instanceof Fragment)
            tag = fragmentClassOrFragment.getClass().toString();
        return tag;
    }

    public void clearCurrentFragments() {
        currentFragmentMap.clear();
    }

    @Nullable
    public Fragment getFragmentFromFragment(@NonNull Fragment parentFragment, @NonNull Class<?> fragmentClass) {
        return getFragmentFromFragmentManager(parentFragment.getChildFragmentManager(), fragmentClass);
    }

    @Nullable
    public Fragment getFragmentFromActivity(@NonNull FragmentActivity activity, @NonNull Class<?> fragmentClass) {
        return getFragmentFromFragmentManager(activity.getSupportFragmentManager(), fragmentClass);
    }

    @Nullable
    public Fragment getFragmentFromFragmentManager(@NonNull FragmentManager fragmentManager, @NonNull Class<?> fragmentClass) {
        // Reuses a fragment already held by this manager under its class tag, so switching back
        // returns to the same instance with its state.
        Fragment fragment = fragmentManager.findFragmentByTag(getFragmentTag(fragmentClass));
        if (fragment == null) {
            try {
                // Otherwise builds a new instance through the public no-argument constructor; if
                // that fails the stack trace is printed and null is returned.
                Constructor fragmentConstructor = fragmentClass.getConstructor();
                fragment = (Fragment) fragmentConstructor.newInstance();
            } catch (NoSuchMethodException | IllegalArgumentException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }

    public void changeFragment(@NonNull FragmentActivity fragmentActivity, Class<?> fragmentClass,
                               int fragmentContainerViewID, int fragmentChangeType) {
        // These overloads resolve the class through the activity's support fragment manager and
        // pass on the instance; without an explicit argument, parameters are null.
        changeFragment(fragmentActivity, FragmentHelper.getInstance().getFragmentFromActivity(fragmentActivity, fragmentClass), fragmentContainerViewID, fragmentChangeType);
    }

    public void changeFragment(@NonNull FragmentActivity fragmentActivity, Fragment fragment,
                               int fragmentContainerViewID, int fragmentChangeType) {
        changeFragment(fragmentActivity, fragment, fragmentContainerViewID, fragmentChangeType, null);
    }

    public void changeFragment(@NonNull FragmentActivity fragmentActivity, Fragment fragment,
                               int fragmentContainerViewID, int fragmentChangeType, Object parameters) {
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        changeFragment(fragmentManager, fragment, fragmentContainerViewID, fragmentChangeType, parameters);
    }

    public void changeFragmentByHideAndShow(@NonNull FragmentActivity fragmentActivity, Class<?> fragmentClass,
                                            int fragmentContainerViewID) {
        changeFragment(fragmentActivity, FragmentHelper.getInstance().getFragmentFromActivity(fragmentActivity, fragmentClass), fragmentContainerViewID, FRAGMENT_CHANGE_TYPE_HIDE_AND_SHOW);
    }

    public void changeFragmentByHideAndShow(@NonNull FragmentActivity fragmentActivity,  Class<?> fragmentClass,
                                            int fragmentContainerViewID, Object parameters) {
        changeFragment(fragmentActivity, FragmentHelper.getInstance().getFragmentFromActivity(fragmentActivity, fragmentClass), fragmentContainerViewID, FRAGMENT_CHANGE_TYPE_HIDE_AND_SHOW, parameters);
    }

    public void changeFragmentByReplacing(@NonNull FragmentActivity fragmentActivity,  Class<?> fragmentClass,
                                          int fragmentContainerViewID) {
        changeFragment(fragmentActivity, FragmentHelper.getInstance().getFragmentFromActivity(fragmentActivity, fragmentClass), fragmentContainerViewID, FRAGMENT_CHANGE_TYPE_REPLACE);
    }

    /**
     * Same as the activity version, but works in the parent fragment's child fragment manager.
     */
    public void changeFragment(@NonNull Fragment parentFragment, Fragment fragment, int fragmentContainerViewID, int
            fragmentChangeType, Object parameters) {
        FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
        changeFragment(fragmentManager, fragment, fragmentContainerViewID, fragmentChangeType, parameters);
    }

    public void changeFragmentByHideAndShow(@NonNull Fragment parentFragment,  Class<?> fragmentClass,
                                            int fragmentContainerViewID, Object parameters) {
        changeFragment(parentFragment, FragmentHelper.getInstance().getFragmentFromFragment(parentFragment, fragmentClass), fragmentContainerViewID, FRAGMENT_CHANGE_TYPE_HIDE_AND_SHOW, parameters);
    }

    /**
     * Builds one transaction: add the fragment under its class tag if not yet attached, hand it
     * the parameters, hide-and-show or replace by type, record it as current for the container,
     * then commit and run it.
     */
    private void changeFragment(@NonNull FragmentManager fragmentManager, Fragment fragment, int fragmentContainerViewID, int
            fragmentChangeType, Object parameters) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Set first, as the animations apply only to the operations queued after them.
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        if (!fragment.isAdded())
            fragmentTransaction.add(fragmentContainerViewID, fragment, getFragmentTag(fragment));
        // Parameters are set on every change, so a call without parameters passes null to
        // setParameters.
        if( fragment instanceof BaseParameterFragment)
            ((BaseParameterFragment)fragment).setParameters(parameters);
        switch (fragmentChangeType) {
            case FRAGMENT_CHANGE_TYPE_HIDE_AND_SHOW:
                // Example: container 7 shows A; switching to B hides A (taken from the map), shows
                // B and records B, so the next switch hides B. A stays added and keeps its state.
                final Fragment currentFragment = getCurrentFragment(fragmentContainerViewID);
                if (currentFragment != null)
                    fragmentTransaction.hide(currentFragment);
                fragmentTransaction.show(fragment);
                currentFragmentMap.put(fragmentContainerViewID, new WeakReference<>(fragment));
                break;
            case FRAGMENT_CHANGE_TYPE_REPLACE:
                // Recorded as well, so a later hide-and-show in this container hides the
                // fragment that replaced the others.
                fragmentTransaction.replace(fragmentContainerViewID, fragment);
                currentFragmentMap.put(fragmentContainerViewID, new WeakReference<>(fragment));
                break;
        }
        // commitAllowingStateLoss lets the change go through even after the activity saved its
        // state; executePendingTransactions then runs it at once, so the fragment is attached when
        // this method returns.
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }
}
