package app.dua.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.abunayem.duaofquranen.R;

import app.model.Verse;

/**
 * On an overflow tap, this captures a framed bitmap of the card, stores the share and copy texts
 * on the adapter, and then shows the popup menu. These adapter fields are overwritten on every
 * tap, so menu actions use the last item tapped.
 */
public class OverflowClickListener implements View.OnClickListener {
    public final Verse dua;
    public final DuaAdapter2.DuaViewHolder holder;
    public final DuaAdapter2 fragment;

    public OverflowClickListener(DuaAdapter2 df, DuaAdapter2.DuaViewHolder h, Verse adb) {
        fragment = df;
        holder = h;
        dua = adb;
    }

    @Override
    public void onClick(View v) {
        CardView linearLayout = holder.cardView;
        // The card is captured at its current size before the menu opens. A card not yet laid out
        // has width 0, and Bitmap.createBitmap throws IllegalArgumentException for that.
        handleScreenshot(linearLayout);

        CharSequence headerTitle = holder.headerTitle.getText();

        // Preparing full dua text
        fragment.duaText = headerTitle + "\n\n" +
                holder.arabicView.getText() + "\n\n" +
                holder.bengaliView.getText() + "\n\n" +
                fragment.context.getResources().getString(R.string.app_name) +
                " Download link: http://downloads.example/app";

        // Preparing and Sharing arabic text
        fragment.arabicText = headerTitle + "\n\n" + holder.arabicView.getText() + "\n\n" +
                fragment.context.getResources().getString(R.string.app_name) +
                " Download link: http://downloads.example/app";

        // Preparing and Sharing bangla text
        fragment.banglaText = headerTitle + "\n\n" + holder.bengaliView.getText() + "\n\n" +
                fragment.context.getResources().getString(R.string.app_name) +
                " Download link: http://downloads.example/app";

        /*
        OverflowMenu will expand here
         */
        fragment.duaTitle = dua.title;
        fragment.duaArabic = dua.arabic;
        fragment.duaTranslation = dua.translation;

        // Creating the instance of PopupMenu
        Context themed = new ContextThemeWrapper(fragment.context, R.style.PopUpStyle);
        PopupMenu popup = new PopupMenu(themed, v); //Creating the popup menu
        popup.getMenuInflater().inflate(R.menu.overflow_menu_dua, popup.getMenu()); //Setting the menu file on PopupMenu

        // Set listener on popup menu
        popup.setOnMenuItemClickListener(fragment.new OverflowMenuListener());
        // The menu is shown through MenuPopupHelper so that setForceShowIcon can display the item
        // icons.
        MenuPopupHelper menuPopupHelper = new MenuPopupHelper(themed, (MenuBuilder) popup.getMenu(), v); //Creating the popup helper
        menuPopupHelper.setForceShowIcon(true);
        menuPopupHelper.show();

        // Checking audio repeat value
        fragment.repeatItem = popup.getMenu().findItem(R.id.repeat_ayah);
        fragment.repeatItem.setChecked(fragment.ayahRepeatPref.getBoolean("audio_repeat", false));

    }

    /**
     * The card is drawn at the top of the bitmap. Below it, a strip holds the app icon at x 10
     * and, to its right, the app name and the link. For example, a 96 px icon and a 400 px card
     * give a height of 96+5+400+5 = 506.
     */
    private void handleScreenshot(CardView cardView) {
        Context context = fragment.context;

        long startTime = SystemClock.uptimeMillis();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_app_icon);

        int appIconWidth = bitmap.getWidth();
        int appIconHeight = bitmap.getHeight();

        int contentWidth = cardView.getWidth();
        int contentHeight = cardView.getHeight();
        int margin = 5;
        int targetHeight = appIconHeight + margin + contentHeight + margin;

        // Create the framed bitmap
        Bitmap framedBitmap = Bitmap.createBitmap(contentWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framedBitmap);

        // Draw the frame
        canvas.drawColor(ContextCompat.getColor(context, R.color.cardViewBackgroundColor));

        // Draw the background of the card view
        Drawable backgroundDrawable = cardView.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        // Draw the CardView onto the canvas
        cardView.draw(canvas);

        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.cardViewBackgroundColor));
        paint.setStyle(Paint.Style.FILL);
        // Repaints the strip below the card before the icon and text are drawn on it.
        canvas.drawRect(0, contentHeight, cardView.getWidth(), targetHeight, paint);

        // Set up application website link and name
        float textSize = 30f;
        String fontPath = "fonts/Roboto_Regular.ttf";

        // Set the paint properties for the website link and name
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath));
        paint.setColor(ContextCompat.getColor(context, R.color.textViewColor));

        // ascent is negative, so this gives the text height above the baseline, rounded; an ascent
        // of -27.8 gives 28. The name's baseline sits at x+2 below the card and the link's at
        // 2x+5.
        int x = (int) (0.5f + -paint.ascent());
        int ix = appIconWidth + 25;

        // Draw the website link and name on the bitmap
        canvas.drawText(context.getString(R.string.app_name), ix, contentHeight + x + 2, paint);

        String websiteLink = "downloads.example/app";
        Rect linkBounds = new Rect();

        canvas.drawText(websiteLink, ix, contentHeight + x * 2 + 5, paint);

        // Draw the app icon below the card, left of the name and link
        canvas.drawBitmap(bitmap, 10, contentHeight, null);

        long endTime = SystemClock.uptimeMillis();

        int byteSize = framedBitmap.getByteCount();

        // The bitmap is only stored on the adapter here; nothing in this method writes it
        // anywhere.
        fragment.screenshot = framedBitmap;
    }
}
