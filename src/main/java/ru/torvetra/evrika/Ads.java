/*
 * Shows one randomly chosen promotional entry from PK.RekName and sends the user to its link.
 * onCreate sets up the layout, Flurry and three click handlers. It then calls randRek, which fills
 * the views and stores RekUrl for Down to open later. Every exit path logs a Flurry event and
 * finishes the screen.
 */
package ru.torvetra.evrika;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class Ads extends Activity {
	private String RekUrl;
	private ImageView icon;
	private TextView name;
	private TextView text;
	

	/**
	 * Finishing here and in onPause closes the screen as soon as it is covered or left, so
	 * returning to the app never brings it back.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		this.finish();
	
	}
	@Override
	protected void onPause() {
		super.onPause();
		this.finish();
	
	}

	@Override
	public void onStart() {

		super.onStart();
		
	

		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any failure during setup, such as a missing view, finishes the screen instead of letting
		// the exception escape.
		try {
	setContentView(R.layout.ads);
	
	
	new FlurryAgent.Builder()
    .withLogEnabled(true)
    .withCaptureUncaughtExceptions(true)
    .withContinueSessionMillis(10000)
    .withLogLevel(Log.VERBOSE)
    .build(this, getString(R.string.flurry));
	icon = (ImageView)findViewById(R.id.icon); 
	name = (TextView)findViewById(R.id.name); 
	text = (TextView)findViewById(R.id.text); 
	Button down = (Button)findViewById(R.id.down);
	TextView exit = (TextView)findViewById(R.id.exit);
	
	icon.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			FlurryAgent.logEvent("RekClick");
			Down();
			
			
		}
	});
	down.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			FlurryAgent.logEvent("RekClick");
			Down();
			
			
		}
	});
	
	exit.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			FlurryAgent.logEvent("RekExit");
			exit();
		}
	});
	
	
	 randRek();

	
	FlurryAgent.logEvent("RekTorveTra");
	}catch (Exception e) {
		  this.finish();
	 }
	}
	@Override
	public void onBackPressed() {
		FlurryAgent.logEvent("RekExit");
		
		exit();
	}
	public void randRek(){
		// a runs from 1 to the row count. With 8 rows, Math.random() of 0.5 gives (int)(4.0 + 1) =
		// 5, which picks the fifth picture and row a-1 = 4.
		int a = (int) (Math.random()*PK.RekName.length + 1);	

	if(a==1)icon.setImageDrawable(getResources().getDrawable(R.drawable.splash));
	if(a==2)icon.setImageDrawable(getResources().getDrawable(R.drawable.iev));
	if(a==3)icon.setImageDrawable(getResources().getDrawable(R.drawable.iev));
	if(a==4)icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_200));
	if(a==5)icon.setImageDrawable(getResources().getDrawable(R.drawable.imds));
	if(a==6)icon.setImageDrawable(getResources().getDrawable(R.drawable.iconme));
	if(a==7)icon.setImageDrawable(getResources().getDrawable(R.drawable.ilit));
	if(a==8)icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pano));
	// Each row holds name, description and link in columns 0, 1 and 2, and the link is kept in
	// RekUrl for Down.
	RekUrl = PK.RekName[a-1][2];
	text.setText(PK.RekName[a-1][1]);
	name.setText(PK.RekName[a-1][0]);
	}
	
	void Down(){
		// If no app can handle the link, the exception is dropped; the screen finishes in either
		// case.
		try {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(RekUrl));
		startActivity(intent);
		}
		catch (Exception e) {
			
		}
		this.finish();
	}
	void exit(){
		this.finish();
	}
}
