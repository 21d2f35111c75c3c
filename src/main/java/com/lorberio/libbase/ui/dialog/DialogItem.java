/*
 * Holds the state of one dialog row: a type, an icon, a title and description given either as
 * resource ids or as strings, a checked flag, an integer value, a numeric key and a map of extra
 * data. Every setter returns the same instance, so a row can be built in one chained expression.
 * The adapters read the row through the getters when binding and write the checked flag back when
 * the user toggles the row.
 */
package com.lorberio.libbase.ui.dialog;

import androidx.annotation.IdRes;

import java.util.HashMap;

public class DialogItem {
    public int type;
    public int iconResId;
    public int titleResId;
    public String titleRes;
    public int descResId;
    public String descRes;
    public boolean checked;
    /**
     * Defaults to true, so a tap on a new row's cover view toggles its check view unless this flag
     * is turned off.
     */
    public boolean checkWhenClick = true;
    public boolean showDefault;
    public int value;
    public long key;
    /**
     * Holds extra per-row values keyed by string and is shared by putData and getData. The map is
     * created with the row, and the field is final so it is never replaced.
     */
    public final HashMap<String, Object> data = new HashMap<>();

    public long getKey() {
        return key;
    }

    public DialogItem setKey(long key) {
        this.key = key;
        return this;
    }

    public DialogItem() {

    }

    public DialogItem(int type) {
        setType(type);
    }

    public DialogItem(int type, @IdRes int titleResId) {
        setType(type);
        setTitleResId(titleResId);
    }

    public DialogItem(int type, String titleRes) {
        setType(type);
        setTitleRes(titleRes);
    }

    public DialogItem putData(String key, Object value) {
        data.put(key, value);
        return this;
    }

    /**
     * The cast is unchecked and returns whatever type the caller assigns the result to. A wrong
     * type therefore shows up as a ClassCastException at the call site, not here. A missing key
     * returns null.
     */
    public <T> T getData(String key) {
        return (T) data.get(key);
    }

    public DialogItem setType(int type) {
        this.type = type;
        return this;
    }

    public DialogItem setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public DialogItem setTitleResId(int titleResId) {
        this.titleResId = titleResId;
        return this;
    }

    public DialogItem setTitleRes(String titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public DialogItem setDecResId(int descResId) {
        this.descResId = descResId;
        return this;
    }

    public DialogItem setDescRes(String descRes) {
        this.descRes = descRes;
        return this;
    }

    public DialogItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public DialogItem setCheckWhenClick(boolean checkWhenClick) {
        this.checkWhenClick = checkWhenClick;
        return this;
    }

    public DialogItem setShowDefault(boolean showDefault) {
        this.showDefault = showDefault;
        return this;
    }

    public DialogItem setValue(int value) {
        this.value = value;
        return this;
    }

    public int getType() {
        return type;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public String getTitleRes() {
        return titleRes;
    }

    public int getDescResId() {
        return descResId;
    }

    public String getDescRes() {
        return descRes;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isCheckWhenClick() {
        return checkWhenClick;
    }

    public boolean isShowDefault() {
        return showDefault;
    }

    public int getValue() {
        return value;
    }


}
