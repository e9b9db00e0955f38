// Stand-in for the ads request (shrunk name l2.e_2) and its builder a_2; plain values, no network.
package l2;

public final class e_2 {
    public final String contentUrl;

    public e_2(a_2 builder) {
        this.contentUrl = builder.a.j;
    }

    public static final class a_2 {
        public final Values a = new Values();
    }

    /** The builder's values; j is the request's content URL. */
    public static final class Values {
        public String j;
    }
}
