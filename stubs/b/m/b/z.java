// Stand-in for androidx.fragment.app.FragmentTransaction (obfuscated name b.m.b.z).
package b.m.b;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public abstract class z {
    static final class Op {
        int cmd;
        int container;
        Fragment frag;
        final ArrayList<Fragment> removed = new ArrayList<>();
    }

    final ArrayList<Op> ops = new ArrayList<>();
    int enter, exit, popEnter, popExit;
    boolean back;

    public z g(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
        return this;
    }

    public z e(int containerId, Fragment fragment, String tag, int cmd) {
        Op op = new Op();
        op.cmd = cmd;
        op.container = containerId;
        op.frag = fragment;
        ops.add(op);
        return this;
    }

    public z f(int containerId, Fragment fragment, String tag) {
        return e(containerId, fragment, tag, 2);
    }

    public z c(String name) {
        back = true;
        return this;
    }

    public abstract int d();
}
