// Stand-in for the billing library's result poster (shrunk name g2.m_2): hands a buy result to
// the app's purchases-updated listener.
package g2;

public final class m_2 implements Runnable {
    private final b_2 client;
    private final e_2 result;

    /** kind: which poster of the merged class; 0 is the purchases-updated one */
    public m_2(b_2 client, int kind, e_2 result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void run() {
        client.l.j.a.u(result, null);
    }
}
