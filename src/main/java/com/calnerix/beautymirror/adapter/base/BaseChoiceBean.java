/*
 * Holds a display title string and a checked flag, which starts unchecked; the choice adapters
 * read this flag when binding rows and flip it when rows are toggled.
 */
package com.calnerix.beautymirror.adapter.base;

public class BaseChoiceBean {
    public String titleRes;
    public boolean checked = false;

    public BaseChoiceBean() {
    }

    public BaseChoiceBean(String titleRes) {
        this.titleRes = titleRes;
    }

    public String getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(String titleRes) {
        this.titleRes = titleRes;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
