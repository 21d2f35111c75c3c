/*
 * Plain holder for one menu entry, exposed both as public fields and through getters and setters.
 * Each constructor fills one form: menu, drawable and string resource ids, a DrainageApp, or the
 * adChoice flag. Fields that the chosen constructor does not set stay 0, null or false.
 */
package com.calnerix.beautymirror.items;

import mediation.ad.drainage.DrainageApp;

public class DrawMenuItem {
    public int menuId;
    public int drawableId;
    public int stringId;
    public DrainageApp drainageApp;
    public boolean adChoice;

    /**
     * This is the only constructor that sets adChoice; the other two leave it false.
     */
    public DrawMenuItem(boolean choice) {
        this.adChoice = choice;
    }

    public DrawMenuItem(int menuId, int drawableId, int stringId) {
        this.menuId = menuId;
        this.drawableId = drawableId;
        this.stringId = stringId;
    }

    public DrawMenuItem(DrainageApp app) {
        this.drainageApp = app;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getStringId() {
        return stringId;
    }

    public void setStringId(int stringId) {
        this.stringId = stringId;
    }

    public DrainageApp getDrainageApp() {
        return drainageApp;
    }

    public void setDrainageApp(DrainageApp drainageApp) {
        this.drainageApp = drainageApp;
    }

    public boolean isAdChoice() {
        return adChoice;
    }

    public void setAdChoice(boolean adChoice) {
        this.adChoice = adChoice;
    }
}
