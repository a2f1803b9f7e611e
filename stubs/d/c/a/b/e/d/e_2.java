// Stand-in for the analytics backend; it also plays the analytics context (a, c()) and the dispatcher (a(Runnable) runs the task).
package d.c.a.b.e.d;

import android.content.Context;

public class e_2 {
    public final Context a;

    public e_2(Context a) {
        this.a = a;
    }

    public e_2 c() {
        return this;
    }

    public void k() {
    }

    public void b(String message, Object value) {
    }

    public void a(Runnable task) {
        task.run();
    }
}
