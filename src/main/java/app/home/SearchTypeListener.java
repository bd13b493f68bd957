/*
 * Reacts to a change of the search-type radio buttons by setting the fragment's searchType and
 * hint text and saving the choice to preferences. The saved arabicAyah, translate and hint_text
 * values are what HomeFragment reads to restore the radios and hint the next time the search sheet
 * opens.
 */
package app.home;

import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.abunayem.duaofquranen.R;

public class SearchTypeListener implements RadioGroup.OnCheckedChangeListener{
    public final HomeFragment fragment;
    public final SharedPreferences.Editor editor;
    public final RadioButton quranButton;
    public final RadioButton translationButton;

    public SearchTypeListener(HomeFragment fragment, SharedPreferences.Editor editor, RadioButton quranButton, RadioButton translationButton) {
        this.fragment = fragment;
        this.editor = editor;
        this.quranButton = quranButton;
        this.translationButton = translationButton;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioQuran: {
                // Choosing Arabic writes arabicAyah as the button's checked state, clears
                // translate and saves the shown hint; apply() writes asynchronously.
                fragment.searchType = "arabicAyah";
                fragment.searchHints.setText("Search will perform on Arabic Dua");
                editor.putBoolean("arabicAyah", quranButton.isChecked());
                editor.putBoolean("translate", false);
                editor.putString("hint_text", fragment.searchHints.getText().toString());
                editor.apply();
                break;
            }
            case R.id.radioTranslation: {
                // Mirrors the Arabic case; for example, picking translation leaves translate true,
                // arabicAyah false and the translation hint stored.
                fragment.searchType = "translate";
                fragment.searchHints.setText("Search will perform on Translate");
                editor.putBoolean("translate", translationButton.isChecked());
                editor.putBoolean("arabicAyah", false);
                editor.putString("hint_text", fragment.searchHints.getText().toString());
                editor.apply();
                break;
            }
        }
    }
}
