/*
 * Shows three payment cards, each with a copy icon. A tap on a card or on its icon puts that
 * card's account number on the clipboard, with the app name as the label, and confirms with a
 * coloured Snackbar. Each of the six listeners repeats the same steps with its own number and
 * message, so a changed number has to be edited in both handlers of its pair. onResume sets the
 * title and navigation item on the host and shows the drawer indicator.
 */
package app.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.abunayem.duaofquranen.R;
import com.abunayem.duaofquranen.activity.MainActivity;
import com.google.android.material.snackbar.Snackbar;

public class DonateFragment extends Fragment {

    public DonateFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_donate, container, false);

        // First pair: this card and the copy icon below copy the same number and show the same
        // message.
        CardView bkash = (CardView) rootView.findViewById(R.id.card_bkash);
        bkash.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ClipboardManager myClipboard;
                // The system clipboard is looked up through getContext() on each click instead of
                // being held in a field.
                myClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData myClip;
                // newPlainText takes the label first and the copied text second; the label is the
                // app_name string.
                myClip = ClipData.newPlainText(getContext().getResources().getString(R.string.app_name)
                        , "01700000002");

                // The clipboard is written only when the service lookup returned non-null, but the
                // Snackbar is shown either way.
                if (myClipboard != null) {
                    myClipboard.setPrimaryClip(myClip);
                }
                Snackbar snackbar = Snackbar
                        .make(rootView, "Bkash account copied", Snackbar.LENGTH_SHORT);
                // With a null listener the Snackbar hides its action button, so the Action label
                // never appears.
                snackbar.setAction("Action", null);
                // getContext() is called on each click, so every handler expects the fragment to
                // still be attached.
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.snackbarBackground));
                // LENGTH_SHORT makes the confirmation go away on its own with no user action.
                snackbar.show();
            }
        });

        // Copy icon for the first card; its handler repeats the card's handler step for step.
        ImageView copyBkash = (ImageView) rootView.findViewById(R.id.copy_bkash);
        copyBkash.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip;
                myClip = ClipData.newPlainText(getContext().getResources().getString(R.string.app_name)
                        , "01700000002");

                if (myClipboard != null) {
                    myClipboard.setPrimaryClip(myClip);
                }
                Snackbar snackbar = Snackbar
                        .make(rootView, "Bkash account copied", Snackbar.LENGTH_SHORT);
                snackbar.setAction("Action", null);
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.snackbarBackground));
                snackbar.show();
            }
        });


        // Second pair: the card copies its own account number and names it in the message, and its
        // icon handler below has to hold the same value.
        CardView roket = (CardView) rootView.findViewById(R.id.card_roket);
        roket.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip;
                myClip = ClipData.newPlainText(getContext().getResources().getString(R.string.app_name)
                        , "017000000021");

                if (myClipboard != null) {
                    myClipboard.setPrimaryClip(myClip);
                }
                Snackbar snackbar = Snackbar
                        .make(rootView, "Rocket account copied", Snackbar.LENGTH_SHORT);
                snackbar.setAction("Action", null);
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.snackbarBackground));
                snackbar.show();
            }
        });

        // Copy icon for the second card, with the same number and message as the card above.
        ImageView copyRoket = (ImageView) rootView.findViewById(R.id.copy_roket);
        copyRoket.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData myClip;
                myClip = ClipData.newPlainText(getContext().getResources().getString(R.string.app_name)
                        , "017000000021");

                if (myClipboard != null) {
                    myClipboard.setPrimaryClip(myClip);
                }
                Snackbar snackbar = Snackbar
                        .make(rootView, "Rocket account copied", Snackbar.LENGTH_SHORT);
                snackbar.setAction("Action", null);
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.snackbarBackground));
                snackbar.show();
            }
        });


        // The card id uses the card_naghad spelling while the icon id is copy_nagad; each has to
        // match its layout entry.
        CardView nagad = (CardView) rootView.findViewById(R.id.card_naghad);
        nagad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData myClip;
                myClip = ClipData.newPlainText(getContext().getResources().getString(R.string.app_name)
                        , "01700000002");

                if (myClipboard != null) {
                    myClipboard.setPrimaryClip(myClip);
                }
                Snackbar snackbar = Snackbar
                        .make(rootView, "Nagad account copied", Snackbar.LENGTH_SHORT);
                snackbar.setAction("Action", null);
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.snackbarBackground));
                snackbar.show();
            }
        });

        // Copy icon for the third card, with the same number and message as its card.
        ImageView copyNagad = (ImageView) rootView.findViewById(R.id.copy_nagad);
        copyNagad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData myClip;
                myClip = ClipData.newPlainText(getContext().getResources().getString(R.string.app_name)
                        , "01700000002");

                if (myClipboard != null) {
                    myClipboard.setPrimaryClip(myClip);
                }
                Snackbar snackbar = Snackbar
                        .make(rootView, "Nagad account copied", Snackbar.LENGTH_SHORT);
                snackbar.setAction("Action", null);
                snackbar.getView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.snackbarBackground));
                snackbar.show();
            }
        });
        // All six handlers capture rootView as the Snackbar anchor, so they rely on this view
        // staying attached while it can be tapped.
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title and navigation item 4 are set only when i() is non-null, and the cast assumes
        // a MainActivity host.
        if (i() != null) {
            ((MainActivity) i()).getSupportActionBar().setTitle(R.string.donate);
            ((MainActivity) i()).selectNavigationItem(4);
        }
        // Turns the shared static drawer toggle's indicator back on, which FavouriteDuaFragment
        // switches off.
        MainActivity.drawerToggle.setDrawerIndicatorEnabled(true);

    }
}
