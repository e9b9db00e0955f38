// Stand-in for the ads initialization listener (shrunk name q2.b_2).
package q2;

public interface b_2 {
    void a();
}
