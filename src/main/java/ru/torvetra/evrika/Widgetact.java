/*
 * An activity started by a widget tap: it shows R.layout.actwiget, logs an analytics event, then
 * launches the package named by R.string.gofree, or opens that package's market page when it has
 * no launch intent, and finishes at once. Flurry sessions are opened in onCreate and onStart and
 * closed in onStop.
 */
package ru.torvetra.evrika;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.flurry.android.FlurryAgent;

public class Widgetact extends Activity {
	public static Bundle Extras;
	final int DIALOG_EXIT = 1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.actwiget);
		FlurryAgent.onStartSession(this);
		FlurryAgent.logEvent("WidgetMenu");  
        String appPackage = getString(R.string.gofree);
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(appPackage);
		// Launch the app, or open its market page if it is not installed
    if(launchIntent==null) {
        Uri uri = Uri.parse("market://details?id="+getString(R.string.gofree));
        Intent it = new Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(it);
           }	
    	else{
 			startActivity(launchIntent);
         	 }  
    // finish runs right after either start call, so this activity is removed once the target is
    // started.
    finish();
 }
	@Override
	protected void onStop() {
	   super.onStop();
	   FlurryAgent.onEndSession(this);
	}
	  /**
	   * Обработчик onStart
	   */
	  @Override
	  public void onStart() {
	    super.onStart();
	    FlurryAgent.onStartSession(this);
	  }	
}
