/*
 * One word of a dua: Arabic, translation and audio name.
 */
package app.model;

public class WordItem {
    public String arabic;
    public String translate;
    public String audio;
}
