/*
 * Mutable holder for a frame's descriptive data, where each value sits in a public field with
 * plain accessors that copy and check nothing, so callers may use either the field or its
 * accessor.
 */
package app.frame;

public class FrameInfo2 {
    /**
     * Strings start as null and booleans as false until a setter or a direct field write assigns
     * them, since no constructor fills them.
     */
    public String frameId;
    public  String frameName;
    public  String tag;
    public  String previewPath;
    public  String category;
    public  boolean locked;
    public String badgeText;
    public boolean isNew;

    public String getFrameId() { return frameId; }
    public String getFrameName() { return frameName; }
    public String getTag() { return tag; }
    public String getCategory() { return category; }
    public String getPreviewPath() { return previewPath; }
    public String getBadgeText() { return badgeText; }

    public void setFrameId(String frameId) { this.frameId = frameId; }
    public void setFrameName(String frameName) { this.frameName = frameName; }
    public void setTag(String tag) { this.tag = tag; }
    public void setCategory(String category) { this.category = category; }
    public void setPreviewPath(String previewPath) { this.previewPath = previewPath; }
    public boolean isLocked() { return locked; }
    public void setLocked(boolean locked) { this.locked = locked; }
    public void setBadgeText(String badgeText) { this.badgeText = badgeText; }
    /**
     * isNew has no setter here, so it changes only when the public field is written directly.
     */
    public boolean isNew() { return isNew; }
    public String iconPath;
    public String sourceName;

    public String getIconPath() { return iconPath; }
    public String getSourceName() { return sourceName; }
    public void setIconPath(String iconPath) { this.iconPath = iconPath; }
    public void setSourceName(String sourceName) { this.sourceName = sourceName; }
    /**
     * premium is stored separately from locked, and no accessor here derives one from the other.
     */
    public boolean premium;
    public boolean isPremium() { return premium; }
    public void setPremium(boolean premium) { this.premium = premium; }

    // Getters y Setters adicionales
    public String description;
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String frameUrl;
    public String getFrameUrl() { return frameUrl; }
    public void setFrameUrl(String frameUrl) { this.frameUrl = frameUrl; }

}
