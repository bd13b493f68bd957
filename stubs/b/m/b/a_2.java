// Stand-in for the back stack record that androidx.fragment.app.FragmentManager makes as its FragmentTransaction (obfuscated name b.m.b.a).
package b.m.b;

public class a_2 extends z {
    private final r manager;

    public a_2(r manager) {
        this.manager = manager;
    }

    @Override
    public int d() {
        return manager.run(this);
    }
}
