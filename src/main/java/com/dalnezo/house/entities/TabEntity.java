/*
 * Holds one tab's title and two icon resource ids and hands them to the FlycoTabLayout through the
 * CustomTabEntity getters.
 */
package com.dalnezo.house.entities;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Title and selected/unselected icons of one bottom tab.
 */
public class TabEntity implements CustomTabEntity {
    /**
     * Final and set only in the constructor, so changing a tab's look means building a new entity.
     */
    private final String title;
    private final int selectedIcon;
    private final int unselectedIcon;

    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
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
        return unselectedIcon;
    }
}
