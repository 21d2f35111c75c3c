/*
 * Describes one settings row: a row type, a key, a title and a description each given as a
 * resource id or a String, an icon id, checked and enabled states, and a divider flag. Builder
 * fills a single SettingsItem through the item's own setters and hands it back from builder().
 */
package com.calnerix.beautymirror.items;

public class SettingsItem {
    /**
     * These are the values for type; a new item is TYPE_NORMAL (0) because int fields start at 0.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_SWITCH = 2;
    public static final int TYPE_CENTER = 3;

    public int type;
    public String key;
    public int titleResId;
    public String title;
    public int descResId;
    public String desc;
    public int iconResId;
    public boolean checked;
    /**
     * Only enable starts true; every other flag starts false. Builder has no setter for it, so
     * disabling a row needs setEnable on the built item.
     */
    public boolean enable = true;

    public boolean showDivider;

    public static class Builder {
        /**
         * Every Builder setter changes this one item, which exists from construction, so builder()
         * can be called at any point.
         */
        public final SettingsItem settingsItem = new SettingsItem();

        /**
         * Returns the same instance on every call, not a copy, so setter calls made after
         * builder() still change an item already handed out.
         */
        public SettingsItem builder() {
            return settingsItem;
        }

        public Builder setType(int type) {
            settingsItem.setType(type);
            return this;
        }

        public Builder setKey(String key) {
            settingsItem.setKey(key);
            return this;
        }

        /**
         * The int and String overloads fill separate fields (titleResId and title), leaving the
         * other at 0 or null; setDesc pairs descResId and desc the same way.
         */
        public Builder setTitle(int titleResId) {
            settingsItem.setTitleResId(titleResId);
            return this;
        }

        public Builder setTitle(String title) {
            settingsItem.setTitle(title);
            return this;
        }


        public Builder setDesc(int descResId) {
            settingsItem.setDescResId(descResId);
            return this;
        }

        public Builder setDesc(String desc) {
            settingsItem.setDesc(desc);
            return this;
        }

        public Builder setIcon(int iconResId) {
            settingsItem.setIconResId(iconResId);
            return this;
        }

        public Builder setChecked(boolean checked) {
            settingsItem.setChecked(checked);
            return this;
        }

        public Builder setShowDivider(boolean showDivider) {
            settingsItem.setShowDivider(showDivider);
            return this;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDescResId() {
        return descResId;
    }

    public void setDescResId(int descResId) {
        this.descResId = descResId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
