// Stand-in for the back stack record that androidx.fragment.app.FragmentManager makes as its FragmentTransaction.
package androidx.fragment.app;

final class BackStackRecord extends FragmentTransaction {
    private final FragmentManager manager;

    BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    @Override
    public int commit() {
        return manager.run(this);
    }
}
