/*
 * Holds an int id with a label given as a string, as a string resource id, or as both. Whatever
 * the chosen constructor leaves out stays null for text or 0 for textResId, and every field has a
 * plain getter and setter.
 */
package unnamed;

public class PopupItemData {
    public int id;
    public String text;
    public int textResId;

    public PopupItemData(int id, int textResId) {
        this.id = id;
        this.textResId = textResId;
    }

    public PopupItemData(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public PopupItemData(int id, String text, int textResId) {
        this.id = id;
        this.text = text;
        this.textResId = textResId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextResId() {
        return textResId;
    }

    public void setTextResId(int textResId) {
        this.textResId = textResId;
    }
}
