/*
 * Pairs a title with an image resource id.
 */
package app.model;

public class DuaItem {
    public String title;
    public int imageResId;

    public DuaItem(String title, int imageResId) {
        this.title = title;
        this.imageResId = imageResId;
    }
}
