// Stand-in for the private com.zcx.helper library: makes a NavigationManager for an activity.
package com.zcx.helper.fragment.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class NavigationManagerFactory {

    /** Fragments go into containerViewId through the activity's support FragmentManager. */
    public static NavigationManager<Fragment> createV4(FragmentActivity activity, int containerViewId) {
        return new NavigationManager<>(activity.getSupportFragmentManager(), containerViewId);
    }
}
