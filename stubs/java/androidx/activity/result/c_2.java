// Stand-in for the ads full-screen content callback (shrunk name c_2): b() dismissed,
// d() failed to show, f() shown.
package androidx.activity.result;

public abstract class c_2 {
    public void b() {
    }

    public void d() {
    }

    public void f() {
    }
}
