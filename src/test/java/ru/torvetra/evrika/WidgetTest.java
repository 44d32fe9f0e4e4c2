/*
 * Robolectric tests for the home-screen widget. Configuring returns RESULT_OK with the widget id
 * and sets an hourly repeating alarm, which deletion cancels. An update wires a click to
 * Widgetact, which forwards to StartScreen, or to the store page when the app's package is
 * missing.
 */
package ru.torvetra.evrika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class WidgetTest extends AppTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	/**
	 * Polls every 10 ms for at most 200 tries, about 2 s, then returns either way, so a timeout
	 * shows up as the following assert failing.
	 */
	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(10);
	}

	@Test
	public void configureSchedulesHourlyUpdatesAndDeleteCancelsThem() throws InterruptedException {
		WidgetConfig config = start(WidgetConfig.class, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
		assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
		assertEquals(7, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// ELAPSED_REALTIME rather than its wakeup form, so the alarm does not wake a sleeping
		// device.
		assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
		assertEquals(60 * 60 * 1000L, alarm.getIntervalMs());
		new Widget().onDeleted(app, new int[] {7});
		// The cancel may finish after onDeleted returns, so the test waits for the alarm list to
		// empty.
		waitFor(() -> alarms.getScheduledAlarms().isEmpty());
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void updateGivesAClickThatLaunchesTheApp() throws InterruptedException {
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		int id = shadowOf(manager).createWidget(Widget.class, R.layout.widget);
		new Widget().onUpdate(app, manager, new int[] {id});
		// Likewise, the click listener may be set only after onUpdate returns.
		waitFor(() -> shadowOf(manager).getViewFor(id).findViewById(R.id.widget).hasOnClickListeners());
		shadowOf(manager).getViewFor(id).findViewById(R.id.widget).performClick();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Widgetact.class.getName(), opened.getComponent().getClassName());
		Widgetact forward = start(Widgetact.class, opened);
		// Widgetact starts StartScreen and finishes, so it does not stay on the back stack.
		assertEquals(StartScreen.class.getName(), shadowOf(forward).getNextStartedActivity().getComponent().getClassName());
		assertTrue(forward.isFinishing());
	}

	@Test
	public void withTheAppGoneTheClickOpensItsStorePage() {
		shadowOf(app.getPackageManager()).removePackage(app.getPackageName());
		Widgetact forward = start(Widgetact.class, new Intent());
		assertEquals("market://details?id=ru.torvetra.evrika", shadowOf(forward).getNextStartedActivity().getDataString());
	}
}
