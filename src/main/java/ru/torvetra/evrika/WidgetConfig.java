/*
 * A configuration activity for a newly placed widget. onCreate calls configure at once; configure
 * logs analytics events, schedules a repeating ACTION_APPWIDGET_UPDATE broadcast for the widget id
 * taken from the launch intent, returns RESULT_OK with that id and finishes. colorPicker shows a
 * color dialog whose OK sets the text color of R.id.name on the widget held in the field
 * mAppWidgetId. Flurry sessions are opened in onStart and closed in onStop.
 */
package ru.torvetra.evrika;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.RemoteViews;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

import yuku.ambilwarna.AmbilWarnaDialog;

public class WidgetConfig extends Activity{
	Context context;
	private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	/**
	 * Index into Widget.updatePeriodsMinutes; this class never assigns it, so it stays 0 and
	 * selects 60 minutes.
	 */
	int update;
	@Override
	public void onCreate(Bundle paramBundle)
	{
		 super.onCreate(paramBundle);
		 context=this;
		 configure();
	}

	public void colorPicker() {
					// The dialog opens on the opaque color 0xff023995.
					AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, 0xff023995, new AmbilWarnaDialog.OnAmbilWarnaListener() {
								@Override
								public void onCancel(AmbilWarnaDialog dialog)
								{
								}

								@Override
								public void onOk(AmbilWarnaDialog dialog, int color)
								{
									AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getBaseContext());
									RemoteViews views = new RemoteViews(getBaseContext().getPackageName(), R.layout.widget);
									// setInt makes the widget host call
									// TextView.setTextColor(color) on R.id.name.
									views.setInt(R.id.name, "setTextColor", color);
									appWidgetManager.updateAppWidget(mAppWidgetId, views);
									Map<String, String> params = new HashMap<String, String>();
									params.put("Color", Integer.toString(color));
									FlurryAgent.logEvent("WidgetPref", params);  
								}
							});
					dialog.show();	

	}
	public void configure() {
			Intent intent = getIntent();
			try {
				Bundle extras = intent.getExtras();
				// A missing extra gives INVALID_APPWIDGET_ID; null extras throw
				// NullPointerException, which the catch swallows, so no alarm or result is set and
				// the activity finishes with the default canceled result.
				int mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);						
				FlurryAgent.logEvent("WidgetStart");	
						
				Map<String, String> params = new HashMap<String, String>();
				params.put("Minute", Integer.toString(Widget.updatePeriodsMinutes[update]));
				FlurryAgent.logEvent("WidgetPref", params);  

						Intent updaterIntent = new Intent();
						updaterIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
						updaterIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
								new int[] { mAppWidgetId });
						// The per-id data URI keeps each widget's PendingIntent distinct;
						// Widget.onDeleted rebuilds the same intent to cancel it.
						updaterIntent.setData(Uri.withAppendedPath(Uri.parse(Widget.URI_SCHEME
								+ "://widget/id/"), String.valueOf(mAppWidgetId)));
						PendingIntent pendingIntent = PendingIntent.getBroadcast(
								getApplicationContext(), 0, updaterIntent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						AlarmManager alarmManager = (AlarmManager) getApplicationContext()
								.getSystemService(Context.ALARM_SERVICE);
						// The first broadcast fires one period from now and then repeats; 60 * 60
						// * 1000 = 3,600,000 ms, and even 1440 minutes (86,400,000 ms) fits in an
						// int. ELAPSED_REALTIME does not wake a sleeping device.
						alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
								SystemClock.elapsedRealtime() + Widget.updatePeriodsMinutes[update] * 60 * 1000,
								Widget.updatePeriodsMinutes[update] * 60 * 1000, pendingIntent);

						Intent resultValue = new Intent();
						resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
								mAppWidgetId);
						setResult(RESULT_OK, resultValue);
						} catch (NullPointerException e) {
					}
			// Runs whether or not the try block completed.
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
