package app.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.abunayem.duaofquranen.R;

/**
 * Colours a few tajweed rules in Arabic text: ghunnah (noon or meem with shadda), qalqalah
 * (qaf, ta, ba, jeem, dal with sukun) and madd (alef with madda or the madda sign).
 */
public class TextFormatter {

    public static CharSequence format(Context context, CharSequence text) {
        if (text == null) {
            return null;
        }
        SpannableString result = new SpannableString(text);
        int length = text.length();
        int i = 0;
        while (i < length) {
            char letter = text.charAt(i);
            int end = i + 1;
            boolean shadda = false, sukun = false, madd = letter == '\u0622';
            // The marks written on a letter follow it as non-spacing characters.
            while (end < length && Character.getType(text.charAt(end)) == Character.NON_SPACING_MARK) {
                char mark = text.charAt(end++);
                shadda |= mark == '\u0651';
                sukun |= mark == '\u0652' || mark == '\u06e1';
                madd |= mark == '\u0653';
            }
            int color = 0;
            if (shadda && (letter == '\u0646' || letter == '\u0645')) {
                color = R.color.tajweed_ghunnah;
            } else if (sukun && "\u0642\u0637\u0628\u062c\u062f".indexOf(letter) >= 0) {
                color = R.color.tajweed_qalqalah;
            } else if (madd) {
                color = R.color.tajweed_madd;
            }
            if (color != 0) {
                result.setSpan(new ForegroundColorSpan(context.getColor(color)), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = end;
        }
        return result;
    }
}
