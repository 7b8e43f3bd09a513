/*
 * Carries a tab index: the constructor's pos argument is stored as tab_pos.
 */
package com.lc.rbb.eventbus;

public class TabChangeEvent {
    public int tab_pos;
    public TabChangeEvent(int pos) {
        this.tab_pos=pos;
    }
}
