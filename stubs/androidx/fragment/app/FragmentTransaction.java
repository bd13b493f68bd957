// Stand-in for androidx.fragment.app.FragmentTransaction.
package androidx.fragment.app;

import java.util.ArrayList;

/**
 * Keeps no tag, and the manager loads its animations with AnimationUtils, so they must be view
 * Animation resources, where AndroidX also accepts Animator resources.
 */
public abstract class FragmentTransaction {
    static final int OP_ADD = 1;
    static final int OP_REPLACE = 2;

    static final class Op {
        int cmd;
        int container;
        Fragment frag;
        final ArrayList<Fragment> removed = new ArrayList<>();
    }

    final ArrayList<Op> ops = new ArrayList<>();
    int enter, exit, popEnter, popExit;
    boolean back;

    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
        return this;
    }

    void doAddOp(int containerId, Fragment fragment, int cmd) {
        Op op = new Op();
        op.cmd = cmd;
        op.container = containerId;
        op.frag = fragment;
        ops.add(op);
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        doAddOp(0, fragment, OP_ADD);
        return this;
    }

    public FragmentTransaction replace(int containerId, Fragment fragment, String tag) {
        doAddOp(containerId, fragment, OP_REPLACE);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        back = true;
        return this;
    }

    public abstract int commit();
}
