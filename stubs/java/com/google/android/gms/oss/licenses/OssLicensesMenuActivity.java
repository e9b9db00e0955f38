// Stand-in for the Google Play services OSS licenses screen: a plain list of the libraries the
// build uses and their licences.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class OssLicensesMenuActivity extends Activity {

    /** The libraries the app is built on (the real one and the ones stood in for), with licences. */
    static final String[] LIBRARIES = {
        "AndroidX Annotation - Apache License 2.0",
        "AndroidX AppCompat - Apache License 2.0",
        "AndroidX Fragment - Apache License 2.0",
        "AndroidX Preference - Apache License 2.0",
        "AndroidX ViewPager2 - Apache License 2.0",
        "Material Components for Android - Apache License 2.0",
        "MaterialSearchView - Apache License 2.0",
        "Google Mobile Ads SDK - Android Software Development Kit License",
        "Google Play Billing Library - Android Software Development Kit License",
        "Secure Preferences - Apache License 2.0",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Open source licenses");
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LIBRARIES));
        setContentView(list);
    }
}
