/*
 * Carries an id and a title string, both set by the constructor.
 */
package com.lc.rbb.eventbus;

public class QixianEvent {
    public String id;
    public String title;

    public QixianEvent(String id, String title) {
        this.id=id;
        this.title=title;
    }

}
