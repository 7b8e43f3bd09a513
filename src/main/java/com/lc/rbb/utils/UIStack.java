/*
 * Eager singleton holding the IBasis screens to notify on logout; getIbasiss returns the list
 * itself, not a copy, so callers change it directly.
 */
package com.lc.rbb.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 存活界面（IBasis）的列表，退出登录时逐个通知
 */
public class UIStack {

    private static final UIStack instance = new UIStack();

    private final List<IBasis> ibasiss = new ArrayList<>();

    private UIStack() {
    }

    public static UIStack getInstance() {
        return instance;
    }

    /**
     * The live list: screens add themselves to it and remove themselves when they close.
     */
    public List<IBasis> getIbasiss() {
        return ibasiss;
    }
}
