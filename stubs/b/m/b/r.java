// Stand-in for androidx.fragment.app.FragmentManager (obfuscated name b.m.b.r).
package b.m.b;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class r {
    private final FragmentActivity activity;
    private final ArrayList<Fragment> shown = new ArrayList<>();
    private final ArrayList<z> backStack = new ArrayList<>();
    private int state;

    public r(FragmentActivity activity) {
        this.activity = activity;
    }

    int run(z t) {
        for (z.Op op : t.ops) {
            if (op.cmd == 2) {
                for (Fragment old : new ArrayList<>(shown)) {
                    if (old.containerId == op.container && !(old instanceof c_2)) {
                        remove(old, t.exit, t.back);
                        op.removed.add(old);
                    }
                }
            }
            op.frag.hostActivity = activity;
            op.frag.containerId = op.container;
            op.frag.M(null);
            show(op.frag, t.enter);
        }
        if (!t.back) {
            return -1;
        }
        backStack.add(t);
        return backStack.size() - 1;
    }

    private void show(Fragment f, int anim) {
        shown.add(f);
        if (f instanceof c_2) {
            ((c_2) f).open(activity);
        } else {
            ViewGroup parent = activity.findViewById(f.containerId);
            View v = f.Q(activity.getLayoutInflater(), parent, null);
            f.F = v;
            if (v != null) {
                if (parent != null) {
                    parent.addView(v);
                }
                if (anim != 0) {
                    v.startAnimation(AnimationUtils.loadAnimation(activity, anim));
                }
                f.j0(v, null);
            }
        }
        if (state >= 1) {
            f.h0();
        }
        if (state == 2) {
            f.f0();
        }
        if (f.hasMenu) {
            activity.invalidateOptionsMenu();
        }
    }

    void remove(Fragment f, int anim, boolean keep) {
        if (!shown.remove(f)) {
            return;
        }
        if (state == 2) {
            f.a0();
        }
        View v = f.F;
        if (v != null && v.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (anim != 0) {
                Animation a = AnimationUtils.loadAnimation(activity, anim);
                parent.startViewTransition(v);
                a.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        parent.endViewTransition(v);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                v.startAnimation(a);
            }
            parent.removeView(v);
        }
        f.F = null;
        if (f.hasMenu) {
            activity.invalidateOptionsMenu();
        }
        if (!keep) {
            f.hostActivity = null;
        }
    }

    public boolean popBackStack() {
        if (backStack.isEmpty()) {
            return false;
        }
        z t = backStack.remove(backStack.size() - 1);
        for (int k = t.ops.size() - 1; k >= 0; k--) {
            z.Op op = t.ops.get(k);
            remove(op.frag, t.popExit, false);
            for (Fragment old : op.removed) {
                show(old, t.popEnter);
            }
        }
        return true;
    }

    public void moveTo(int newState) {
        for (Fragment f : new ArrayList<>(shown)) {
            if (newState >= 1 && state == 0) {
                f.h0();
            }
            if (newState == 2 && state < 2) {
                f.f0();
            }
            if (newState < 2 && state == 2) {
                f.a0();
            }
        }
        state = newState;
    }

    public void createMenu(Menu menu, MenuInflater inflater) {
        for (Fragment f : new ArrayList<>(shown)) {
            if (f.hasMenu) {
                f.onCreateOptionsMenu(menu, inflater);
            }
        }
    }

    public boolean selectItem(MenuItem item) {
        for (Fragment f : new ArrayList<>(shown)) {
            if (f.hasMenu && f.Y(item)) {
                return true;
            }
        }
        return false;
    }
}
