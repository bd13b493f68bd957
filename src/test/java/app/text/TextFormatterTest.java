package app.text;

import static org.junit.Assert.*;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.abunayem.duaofquranen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class TextFormatterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The coloured ranges as "start-end:rule", g ghunnah, q qalqalah, m madd. */
    private String colours(CharSequence text) {
        Spanned s = (Spanned) TextFormatter.format(context, text);
        TreeSet<String> out = new TreeSet<>();
        for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
            int c = span.getForegroundColor();
            String rule = c == context.getColor(R.color.tajweed_ghunnah) ? "g"
                    : c == context.getColor(R.color.tajweed_qalqalah) ? "q" : c == context.getColor(R.color.tajweed_madd) ? "m" : "?";
            out.add(s.getSpanStart(span) + "-" + s.getSpanEnd(span) + ":" + rule);
        }
        return out.toString();
    }

    @Test
    public void ghunnahColoursNoonAndMeemWithShaddaOnly() {
        // noon fatha shadda, meem shadda, lam shadda, noon fatha
        assertEquals("[0-3:g, 4-6:g]", colours("\u0646\u064e\u0651 \u0645\u0651 \u0644\u0651 \u0646\u064e"));
    }

    @Test
    public void qalqalahColoursItsFiveLettersWithEitherSukun() {
        // qaf, ta, ba, jeem, dal with sukun or the small high sukun; qaf with fatha; meem with sukun
        assertEquals("[0-2:q, 2-4:q, 4-6:q, 6-8:q, 8-10:q]",
                colours("\u0642\u0652\u0637\u06e1\u0628\u0652\u062c\u06e1\u062f\u0652\u0642\u064e\u0645\u0652"));
    }

    @Test
    public void maddColoursAlefWithMaddaAndTheMaddaSign() {
        // alef with madda, hamza alef with madda sign and a waqf mark, plain alef
        assertEquals("[0-1:m, 1-4:m]", colours("\u0622\u0623\u0653\u06d6\u0627"));
    }

    @Test
    public void nullStaysNullAndFormattedTextKeepsItsColours() {
        assertNull(TextFormatter.format(context, null));
        String dua = "\u0631\u064e\u0628\u0651\u064e\u0646\u064e\u0627 \u062a\u064e\u0642\u064e\u0628\u0651\u064e\u0644\u06e1 \u0645\u0650\u0646\u0651\u064e\u0622";
        assertEquals(colours(dua), colours(TextFormatter.format(context, dua)));
        assertEquals("[21-24:g, 24-25:m]", colours(dua));
    }
}
