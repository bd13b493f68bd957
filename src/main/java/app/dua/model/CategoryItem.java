/*
 * One listed category: title, dua count and thumbnail letter.
 */
package app.dua.model;

public class CategoryItem {
    public String title;
    public long duaCount;
    public String thumbnailText;
}
