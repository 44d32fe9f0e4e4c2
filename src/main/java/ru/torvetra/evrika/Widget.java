/*
 * An app widget provider whose widgets each open Widgetact when tapped. onUpdate builds the
 * tap-enabled views for every widget id on a new thread and pushes them through AppWidgetManager.
 * onDeleted cancels the repeating update alarm that WidgetConfig schedules, matching it by the
 * same action and per-id data URI. OSHget and GetS read a byte-XORed preference entry and need the
 * static mUserSharedPrefs and context fields assigned first.
 */
package ru.torvetra.evrika;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.RemoteViews;

public class Widget extends AppWidgetProvider   {
	public static int kol;
	public static SharedPreferences mUserSharedPrefs;
	public static Bundle SuperExtras;
	public static RemoteViews views;
	public static String Right;
	public Thread PlayThread;
	public static String URI_SCHEME = "gramotei_widget";
	public String Desc;
	public static Context context;
	/**
	 * Indexed by WidgetConfig's update field; index 0 means 60 minutes, which becomes an alarm
	 * period of 3,600,000 ms.
	 */
	public static int[] updatePeriodsMinutes = { 60, 180, 360, 720, 1440 };

	/**
	 * Each call makes a fresh RemoteViews of R.layout.widget and also stores it in the static
	 * views field; tapping R.id.widget starts Widgetact with the widget id as an extra.
	 */
	public RemoteViews buildUpdate(Context context, int appWidgetId) {
		views = new RemoteViews(context.getPackageName(), R.layout.widget);
		Intent i = new Intent(context, Widgetact.class);
		i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The cast keeps only the low 32 bits of the clock, so the number may be negative; the
		// changing data makes each PendingIntent distinct instead of FLAG_UPDATE_CURRENT
		// overwriting an earlier one's extras.
		i.setData(Uri.parse("t" + (int) System.currentTimeMillis()));
		PendingIntent pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.widget, pi);
		return views;
	}

	// Reads the stored value for entry i: decoded, it is framed by the device's ANDROID_ID
	private static int OSHget(int i) {
		int res = 0;
		// The missing-key default "0" is also passed through GetS, and a decoded value not
		// starting with ANDROID_ID yields 0. Example with ANDROID_ID "abc" and i = 5: decoded
		// "abc542abc" loses "abc5", leaving "42abc", which is cut at "abc" to "42", giving 42.
		String stored = GetS(mUserSharedPrefs.getString("LIST_OSH_" + i, "0"));
		if (stored.indexOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)) == 0) {
			stored = stored.substring((Settings.Secure.getString(context
					.getContentResolver(), Settings.Secure.ANDROID_ID) + i).length());
			stored = stored.substring(
					0,
					stored.indexOf(Settings.Secure.getString(context
							.getContentResolver(), Settings.Secure.ANDROID_ID)));
			res = Integer.parseInt(stored);
		}
		return res;
	}

	/**
	 * XORs every byte of the platform-encoded string with 0x12; for ASCII text, applying it twice
	 * returns the input.
	 */
	private static String GetS(String str) {
		try {
			int key = 0x12;
			byte[] buf = str.getBytes();
			byte[] r = new byte[buf.length];
			for (int i = 0; i < buf.length; i++)
				r[i] = (byte) (buf[i] ^ key);
			return new String(r);
		} catch (ArrayIndexOutOfBoundsException e) {
			System.out.println("Exeption. Вышло за пределы массива");
			return "";
		}
	}
	/**
	 * Each removed id gets an intent equal to WidgetConfig's (same action, same data URI, request
	 * code 0), so cancel matches the scheduled alarm; extras play no part in matching. super runs
	 * without waiting for the thread.
	 */
	public	void onDeleted(final Context context, final int[] appWidgetIds) {
		new Thread(new Runnable() {
			public void run() {
	        for (int i=0; i<appWidgetIds.length; i++) {
	            Intent updateIntent = new Intent();
	            updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
	            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,new int[] { appWidgetIds[i] });
	            updateIntent.setData(Uri.withAppendedPath(Uri.parse(URI_SCHEME + "://widget/id/"), String.valueOf(appWidgetIds[i])));
	            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	            alarmManager.cancel(pendingIntent);
			}
	    }
		}).start();
        super.onDeleted(context, appWidgetIds);
	};

	public void onEnabled(Context context) {
		super.onEnabled(context);

	};

	public void onUpdate(final Context context, final AppWidgetManager appWidgetManager,
			final int[] appWidgetIds) {
		new Thread(new Runnable() {
			public void run() {
				for (int i = 0; i < appWidgetIds.length; i++) {
					// Create the views whose click launches Widgetact
					RemoteViews view = buildUpdate(context, appWidgetIds[i]);
					// Tell the AppWidgetManager to perform an update on the
					// current app widget
					appWidgetManager.updateAppWidget(appWidgetIds[i], view);
		}
			}}).start();		
		super.onUpdate(context, appWidgetManager, appWidgetIds);

	};


}
