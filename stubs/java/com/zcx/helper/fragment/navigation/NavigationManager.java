// Stand-in for the private com.zcx.helper library: shows one fragment at a time in a container.
package com.zcx.helper.fragment.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedHashMap;
import java.util.Map;

public class NavigationManager<F> {

    private final FragmentManager manager;
    private final int containerViewId;
    /** Every known fragment class, with its instance once it has been shown. */
    private final Map<Class<?>, Fragment> fragments = new LinkedHashMap<>();

    NavigationManager(FragmentManager manager, int containerViewId) {
        this.manager = manager;
        this.containerViewId = containerViewId;
    }

    /** Makes the classes known to this manager; each is created when first shown. */
    @SafeVarargs
    public final void addFragment(Class<? extends F>... classes) {
        for (Class<? extends F> cls : classes) {
            if (!fragments.containsKey(cls)) {
                fragments.put(cls, null);
            }
        }
    }

    /** Shows cls (created with its no-arg constructor on first use) and hides the others. */
    public void show(Class<? extends F> cls) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : fragments.values()) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        Fragment target = fragments.get(cls);
        if (target == null) {
            try {
                target = (Fragment) cls.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            fragments.put(cls, target);
            transaction.add(containerViewId, target, cls.getName());
        } else {
            transaction.show(target);
        }
        transaction.commit();
    }
}
