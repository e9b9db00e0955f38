// Stand-in for the ads request and its builder; plain values, no network.
package com.google.android.gms.ads;

public final class AdRequest {
    public final String requestAgent;

    public AdRequest(Builder builder) {
        this.requestAgent = builder.a.requestAgent;
    }

    public static final class Builder {
        public final Values a = new Values();

        public AdRequest build() {
            return new AdRequest(this);
        }
    }

    /** The builder's values. */
    public static final class Values {
        /** The request agent: a string naming where the request comes from. */
        public String requestAgent;
    }
}
