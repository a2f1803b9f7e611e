// Stand-in for androidx BackStackRecord: a transaction whose commit runs its ops at once on the caller's thread.
package b.i.a;

import java.util.ArrayList;

public class a_2 extends r {
    final k manager;

    public a_2(k manager) {
        this.manager = manager;
    }

    @Override
    public int a() {
        ArrayList<r.a_2> todo = new ArrayList<>(ops);
        ops.clear();
        for (r.a_2 op : todo) manager.run(op.cmd, op.fragment);
        return -1;
    }
}
