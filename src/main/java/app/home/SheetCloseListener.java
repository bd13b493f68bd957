/*
 * Closes whichever search sheet the fragment holds at click time when the back arrow is tapped.
 */
package app.home;

import android.view.View;

public class SheetCloseListener implements View.OnClickListener{
    public final HomeFragment fragment;

    public SheetCloseListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchSheet.dismiss();
    }
}
