// Stand-in for androidx.fragment.app.FragmentManager.
package androidx.fragment.app;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

/**
 * Runs each transaction as soon as commit is called, where AndroidX defers it to a later
 * main-thread pass; tags are kept nowhere, and fragments get only onCreate, onCreateView,
 * onViewCreated, onStart, onResume and onPause, never onStop, onDestroyView, onDestroy or
 * onDetach.
 */
public class FragmentManager {
    private final FragmentActivity activity;
    private final ArrayList<Fragment> shown = new ArrayList<>();
    private final ArrayList<FragmentTransaction> backStack = new ArrayList<>();
    private int state;

    public FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new BackStackRecord(this);
    }

    int run(FragmentTransaction t) {
        for (FragmentTransaction.Op op : t.ops) {
            if (op.cmd == FragmentTransaction.OP_REPLACE) {
                for (Fragment old : new ArrayList<>(shown)) {
                    if (old.containerId == op.container && !(old instanceof DialogFragment)) {
                        remove(old, t.exit, t.back);
                        op.removed.add(old);
                    }
                }
            }
            op.frag.hostActivity = activity;
            op.frag.containerId = op.container;
            op.frag.onCreate(null);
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
        if (f instanceof DialogFragment) {
            ((DialogFragment) f).open(activity);
        } else {
            ViewGroup parent = activity.findViewById(f.containerId);
            View v = f.onCreateView(activity.getLayoutInflater(), parent, null);
            f.view = v;
            if (v != null) {
                if (parent != null) {
                    parent.addView(v);
                }
                if (anim != 0) {
                    v.startAnimation(AnimationUtils.loadAnimation(activity, anim));
                }
                f.onViewCreated(v, null);
            }
        }
        if (state >= 1) {
            f.onStart();
        }
        if (state == 2) {
            f.onResume();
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
            f.onPause();
        }
        View v = f.view;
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
        f.view = null;
        if (f.hasMenu) {
            activity.invalidateOptionsMenu();
        }
        if (!keep) {
            f.hostActivity = null;
        }
    }

    public boolean popBackStackImmediate() {
        if (backStack.isEmpty()) {
            return false;
        }
        FragmentTransaction t = backStack.remove(backStack.size() - 1);
        for (int k = t.ops.size() - 1; k >= 0; k--) {
            FragmentTransaction.Op op = t.ops.get(k);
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
                f.onStart();
            }
            if (newState == 2 && state < 2) {
                f.onResume();
            }
            if (newState < 2 && state == 2) {
                f.onPause();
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
            if (f.hasMenu && f.onOptionsItemSelected(item)) {
                return true;
            }
        }
        return false;
    }
}
