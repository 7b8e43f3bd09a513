/*
 * Adapts a title and two icon resource ids to CustomTabEntity, each getter returning its field
 * unchanged.
 */
package com.lc.rbb.bean_entity.tab;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * CommonTabLayout 的一个标签：标题和选中/未选中图标（0 为无图标）
 */
public class TabEntity implements CustomTabEntity {
    public String title;
    public int selectedIcon;
    /**
     * Fields are public and read on every getter call, so changing one after creation changes what
     * the tab layout reads next.
     */
    public int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
