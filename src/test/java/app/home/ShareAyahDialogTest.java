/*
 * Checks the dialog that turns a dua into a shareable image. It opens from a card's overflow menu
 * and copies the card's title, Arabic text and translation. Background, tajweed and centering
 * switches restyle the image. Sharing sends a rendered image through a chooser, or asks for
 * storage permission when that is denied. The first test keeps one dialog and one activity through
 * every step, so each click builds on the state the last one left.
 */
package app.home;

import static app.dua.ui.OverflowMenuTest.find;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.abunayem.duaofquranen.R;
import com.abunayem.duaofquranen.activity.MainActivity;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dua.ui.OverflowMenuTest;

@RunWith(RobolectricTestRunner.class)
public class ShareAyahDialogTest {
    /**
     * Each test sets this before view and click use it.
     */
    private Dialog dialog;

    private TextView view(int id) {
        return dialog.findViewById(id);
    }

    private void click(int id) {
        dialog.findViewById(id).performClick();
        // Lets any work the click posted finish before the test checks its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean coloured(CharSequence text) {
        // True only for styled text that carries at least one foreground colour span; a plain
        // String gives false.
        return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class).length > 0;
    }

    @Test
    public void shareDialogShowsTheDuaRestylesItAndSharesTheImage() throws Exception {
        View card = OverflowMenuTest.firstCard(true);
        Activity a = OverflowMenuTest.pick(card, R.id.scr_overflowMenu);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Al-Baqarah 2:127", view(R.id.shareTitleTV).getText().toString());
        CharSequence arabic = view(R.id.shareArabicTv).getText();
        // The card wraps the same Arabic with one extra mark and a space on each side, and the
        // dialog drops them.
        assertEquals("\ufd3f " + arabic + " \ufd3e", ((TextView) card.findViewById(R.id.arabic)).getText().toString());
        assertEquals(((TextView) card.findViewById(R.id.bengali)).getText(), view(R.id.shareTranslateTV).getText().toString());

        View image = dialog.findViewById(R.id.imageShareParentLinear);
        click(R.id.solidColor);
        assertEquals(0xFF5C2B29, ((ColorDrawable) image.getBackground()).getColor());
        click(R.id.gradientColor);
        // Each click replaces the background: first a solid colour drawable, then a two-colour
        // gradient.
        assertArrayEquals(new int[]{0xFF1A237E, 0xFF4A148C}, ((GradientDrawable) image.getBackground()).getColors());

        assertFalse(coloured(arabic));
        click(R.id.tajweed_switch);
        assertTrue(coloured(view(R.id.shareArabicTv).getText()));
        // A second click removes the tajweed colours again.
        click(R.id.tajweed_switch);
        assertFalse(coloured(view(R.id.shareArabicTv).getText()));
        click(R.id.centerText_switch);
        assertEquals(Gravity.CENTER, view(R.id.shareArabicTv).getGravity());
        assertEquals(Gravity.CENTER, view(R.id.shareTranslateTV).getGravity());

        click(R.id.shareImageButton);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, whose stream extra points at the saved image.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = a.getContentResolver().openInputStream(uri)) {
            // The decoded image is exactly as wide as the dialog's image view.
            assertEquals(image.getWidth(), BitmapFactory.decodeStream(in).getWidth());
        }

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.shareImageButton);
        // With the permission denied, no chooser starts; instead a message asks for the
        // permission, and its Ok button requests it.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNotNull(find(a.getWindow().getDecorView(), "Need Storage permission to share Screenshot"));
        find(a.getWindow().getDecorView(), "Ok").performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void shareDialogWithoutTranslationShowsTheRest() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "Al-Baqarah 2:127");
        bundle.putString("arabic", "\u0631\u064e\u0628\u0651\u064e\u0646\u064e\u0627");
        // The bundle has only a title and Arabic text, with no translation key.
        ShareAyahDialog.newInstance(Robolectric.buildActivity(MainActivity.class).setup().get().getSupportFragmentManager(), bundle);
        // Lets the fragment transaction run so that the dialog exists.
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Al-Baqarah 2:127", view(R.id.shareTitleTV).getText().toString());
        assertEquals(View.GONE, view(R.id.shareTranslateTV).getVisibility());
    }
}
