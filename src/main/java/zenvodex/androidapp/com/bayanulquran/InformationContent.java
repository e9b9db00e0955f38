/*
 * Shows either a zakah guidance text or an about text in one scrollable view. The choice comes
 * from a string extra on the starting intent, whose key is the helper's zakahGuideKey. Both texts
 * come from HTML string resources converted to plain text, and the about text has its XX
 * placeholder replaced with the installed version name. The action bar title is set to match.
 */
package zenvodex.androidapp.com.bayanulquran;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import app.listeners.AppRateHelper;
import app.listeners.HtmlUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class InformationContent extends AppCompatActivity {

	public AppRateHelper prefs;
	public String appVersion;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information);
		
		prefs = AppRateHelper.getInstance(getApplicationContext());
		TextView informationView=(TextView)findViewById(R.id.informationID);
		informationView.setMovementMethod(new ScrollingMovementMethod());
		
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			// versionName of this app's own package, read from the package manager.
			appVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		String retrievedZakahPref=getIntent().getStringExtra(prefs.zakahGuideKey);
		
		String developerInfo = (getResources().getString(R.string.developer_notes));
		String zakahGuide = (getResources().getString(R.string.zakah_notes));
		String info8string = null;
		String zakahGuideString = null;
		
		// API 24 and later go through HtmlUtils.toSpanned; older versions use the one-argument
		// Html.fromHtml. Either way, toString drops all markup and styling.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			info8string = HtmlUtils.toSpanned(developerInfo).toString();
			zakahGuideString = HtmlUtils.toSpanned(zakahGuide).toString();
		} else{
			info8string = Html.fromHtml(developerInfo).toString();
			zakahGuideString = Html.fromHtml(zakahGuide).toString();
		}
			
		// Only the exact value "ZAKAH" selects the guidance; a missing or different extra falls
		// through to the about text.
		if(retrievedZakahPref != null && retrievedZakahPref.equals("ZAKAH")){
			// requireNonNull throws at once if getSupportActionBar() returns null.
			Objects.requireNonNull(getSupportActionBar()).setTitle("Zakah Guidance");
			informationView.setText(zakahGuideString);
		}else{
			Objects.requireNonNull(getSupportActionBar()).setTitle("About Us");
			informationView.setText(info8string);
			// Overwrites the text set just above; with versionName v, "Version XX" reads "Version
			// v".
			informationView.setText(info8string.replace("XX", appVersion));
		}
	}
}
