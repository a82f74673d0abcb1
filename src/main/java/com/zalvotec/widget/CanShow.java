/*
 * Contract for a widget that shows, hides, reports visibility and takes a type.
 */
package com.zalvotec.widget;

public interface CanShow {
    void show();
    boolean isShow();
    void hide();

    void setType(int type);
}
