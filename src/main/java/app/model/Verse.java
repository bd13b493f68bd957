/*
 * One dua row with its texts, audio name and words, initially empty.
 */
package app.model;

import java.util.ArrayList;

public class Verse {
    public long id;
    public String title;
    public String arabic;
    public String translation;
    public String audio;
    public ArrayList<WordItem> words = new ArrayList<>();
}
