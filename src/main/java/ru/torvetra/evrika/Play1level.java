package ru.torvetra.evrika;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.plattysoft.leonids.ParticleSystem;
import com.twotoasters.jazzylistview.JazzyGridView;

import java.util.Timer;
import java.util.TimerTask;

public class Play1level extends BaseGameActivity implements RewardedVideoAdListener {

	/**
	 * Four input-type masks: plain text, signed decimal number, signed integer and unsigned
	 * decimal number.
	 */
	public static int[] StateMas = { InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL };
	/**
	 * Per-puzzle progress values filled by getMem. A value of 0 means the puzzle is locked, values
	 * of 10 or more are counted in kol, and the unlocked range is raised to at least 1.
	 */
	public static int Memory[] = new int[PK.world.length];
	public static boolean Fav[] = new boolean[PK.world.length];
	/**
	 * PosGrid is the first visible grid item, which onStart restores. delayGrid counts onScroll
	 * calls since the last onPause, so the first three calls after a resume cannot overwrite the
	 * saved position.
	 */
	public static int PosGrid=0, delayGrid = 0;

	public static int KeyNum;
	public static String Key, Name, Ques, Ans, Genre, txtans, txtansMas[];
	public static TextView ques, ans;
	public static EditText txtanswer;
	public static int Score = 0;
	public static int Type,kol=0;
	private int width,height,particlesPerSecond;
	public static boolean mIsGameStarted = true;
	public static SharedPreferences mUserSharedPrefs;
	public static Context context;
	public static Activity currentActivity, act;
	/**
	 * CanWatchHint becomes true once a rewarded video has granted its reward, and the close
	 * callback reports which way the ad ended.
	 */
	public static boolean CanWatchHint=false,HelpOpened=false;
	/**
	 * Counts consecutive failed ad loads so that onRewardedVideoAdFailedToLoad stops retrying
	 * after three.
	 */
	public static int NumberReload=0;
	/**
	 * When true, a freshly loaded ad is shown at once and failed loads keep retrying past the
	 * three-attempt limit.
	 */
	public static boolean DialogWaitLoading=false;
	public static boolean isLoading = false;
	public static JazzyGridView gridview;
	/**
	 * Shared rewarded ad instance; this activity is its listener, so every ad event arrives in the
	 * callbacks at the end of the class.
	 */
	static RewardedVideoAd mAd ;

	private Timer timer;

	private Animation animdown;
	public static boolean Effects=true;

	private ParticleSystem ps;
	public static GoogleApiClient getapi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any failure while setting up the layout, preferences or analytics finishes the activity.
		try {
			getapi =getApiClient();
			setContentView(R.layout.play1level);

			// Must be assigned before onStart, because getMem, OSHget and OSHput all read these
			// preferences.
			mUserSharedPrefs = getSharedPreferences(PreferencesKeys.PrefsName, MODE_PRIVATE);

			// Static references let googlePlay, Gosite, AppRater and the grid click listener start
			// activities without an instance.
			act = this;
			currentActivity = this;
			context = this;
			animdown = AnimationUtils.loadAnimation(this, R.anim.anim_list_dowt);
		
			new FlurryAgent.Builder().withLogEnabled(true).withCaptureUncaughtExceptions(true)
					.withContinueSessionMillis(10 * 1000L).withLogLevel(Log.VERBOSE).build(this,getString(R.string.flurry));
		}catch (Exception e){
			finish();
		}
		try {
			// Starts a fresh retry budget and marks a request as pending before the first ad load.
			NumberReload= 0;
			isLoading=true;
			mAd = MobileAds.getRewardedVideoAdInstance(this);
			mAd.setRewardedVideoAdListener(this);
			mAd.loadAd(getString(R.string.admob_rewarded), new AdRequest.Builder()
					.addTestDevice("65CC6CBFD82F51B30D648E3F011C57F5")
			.addTestDevice("BFF8E69F4338A8C5F421D00695635C2E")
			.build());
		} catch (Exception  e) {
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs the staged prompt logic in AppRater on every start, which can open at most one
		// dialog.
		AppRater.app_launched(this);
		final ImageView krug = (ImageView) findViewById(R.id.krug);
		final TextView krugtxt = (TextView) findViewById(R.id.krugtext);


		// Reloads progress before Score is displayed, so the coin counter reflects the latest
		// stored value.
		getMem();
		TextView cointext = (TextView) findViewById(R.id.cointext);
		cointext.setText(String.valueOf(Score));

		gridview = (JazzyGridView) findViewById(R.id.gridview);
		gridview.setTransitionEffect(1);
		// A new adapter is built on each start, after getMem has refreshed the progress arrays.
		gridview.setAdapter(new MySimpleGridAdapter(this));
		gridview.setOnItemClickListener(gridviewOnItemClickListener);
		gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				delayGrid++;
				// Saves the scroll position only after more than three callbacks, and only when it
				// differs from PosGrid minus 3.
				if (delayGrid>3) if (PosGrid-3!=firstVisibleItem) PosGrid = firstVisibleItem;
				// Picks the difficulty label from the first visible item. With 90 puzzles, items
				// from 54 show the hard band and items from 24 show the medium band, each
				// switching 6 items before the band's third begins.
				if ( firstVisibleItem >=(PK.world.length*2)/3-6) {
					// Bitmap decoding is skipped if the static context or its resources are gone.
					if (context!=null&&context.getResources()!=null) krug.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.circle3));
					krugtxt.setText("Сложные задачки");
				} else if ( firstVisibleItem >=(PK.world.length*1)/3-6) {
					if (context!=null&&context.getResources()!=null) krug.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.circle2));
					krugtxt.setText("Средние задачки");
				}else {
					if (context!=null&&context.getResources()!=null) krug.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.circle1));
					krugtxt.setText("Легкие задачки");
				}

			}
		});
		// Restores the scroll position saved by onScroll during the previous visit.
		gridview.setSelection(PosGrid);

	}

	/**
	 * Shows a short toast, then opens the market page for the package named by R.string.gopaid. A
	 * failing startActivity, for example with no market app installed, is swallowed.
	 */
	void GoPaid(){
		if (context!=null) {
			Toast.makeText(getApplicationContext(), "Еще больше задач в полной версии приложения", Toast.LENGTH_SHORT).show();
		}
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getResources().getString(R.string.gopaid) ) ));
		} catch (Exception e) {
		}

	}



	/**
	 * Positions below PK.world.length are puzzles. Any position past the end opens the purchase
	 * dialog.
	 */
	private AdapterView.OnItemClickListener gridviewOnItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {

			if (position < PK.world.length) {
				// Only puzzles whose Memory value is above 0 open Play1, which receives the grid
				// position as the "who" extra. Locked puzzles only show a toast saying that at
				// least three previous puzzles must be solved to open the next nine.
				if (Memory[position] > 0) {
					try {
						Intent i = new Intent(context, Play1.class);
						i.putExtra("who", position);
						context.startActivity(i);
						act.overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
					}catch (Exception e){

					}
				} else {

					 if (context!=null)  Toast.makeText(context, "Для открытия следующих 9-ти задач нужно решить как минимум 3 предыдущие", Toast.LENGTH_SHORT).show();

				}
			}else{
				googlePlay(true);
			}
		}
	};


/**
 * Builds a full-screen purchase dialog on the static context and does nothing if the context is
 * null. "Yes" opens the market page for R.string.gopaid and "No" just dismisses.
 */
static public void googlePlay(boolean AlertQuit){

	if (context!=null) {
		final Dialog dialog = new Dialog(context,R.style.NewDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.alertcustomfull);

		final TextView text = (TextView) dialog.findViewById(R.id.text);
		text.setText("Хотите приобрести полную версию игры "+context.getResources().getString(R.string.app_title)+"?\n\n"+
				"В полной версии:\n200 задач,\nответы,\nнет рекламы");

		Button dialogButtonOK = (Button) dialog.findViewById(R.id.NEU);
		dialogButtonOK.setText("Да, Купить");
		dialogButtonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getResources().getString(R.string.gopaid) ) ));
				} catch (Exception e) {

				}
				dialog.dismiss();
			}
		});
		Button dialogButtonNO = (Button) dialog.findViewById(R.id.NO);
		dialogButtonNO.setText("Нет, не хочу");
		dialogButtonNO.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// A failing show, for example when the context's window is no longer valid, is swallowed.
		try {
			dialog.show();
		} catch (Exception e) {

		}

	}

}


	@Override
	protected void onResume() {
		super.onResume();

		// Grid items animate in with a stagger of 0.1 of the animation's duration between them.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.animation_move);
		LayoutAnimationController controller = new LayoutAnimationController(animation, 0.1f);
		if (gridview!=null) gridview.setLayoutAnimation(controller);

// The particle effect runs only while Effects is true, and onPause stops it again.
if (Effects) timer();

	}


	/**
	 * Starts a particle effect of up to 100 particles, each living 2000 ms, emitted at 4 per
	 * second from a random point on the screen. A timer moves the emit point every 1000/4 = 250
	 * ms, so the source keeps jumping around.
	 */
	void timer(){
		try {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			width = displaymetrics.widthPixels;
			height = displaymetrics.heightPixels;
			particlesPerSecond=4;
			// Cancels the previous system and timer first, so repeated resumes do not stack
			// several emitters.
			if (ps!=null)  ps.cancel();
			ps = new ParticleSystem(currentActivity, 100, R.drawable.n5, 2000);
			ps.setScaleRange(0.10f, 0.3f);
			ps.setSpeedRange(0.01f,0.02f);
			ps.setRotationSpeedRange(90, 180);
			ps.setFadeOut(500, new AccelerateInterpolator());
			ps.emit((int) (Math.random() * width), (int) (Math.random() * height), particlesPerSecond);

			if (timer!=null) timer.cancel();
			timer = new Timer();
			TimerTask task = new TimerTask() {
				public void run() {

					// The emit point is moved on the UI thread because the particles are drawn in
					// the activity's views, while TimerTask runs on a background thread.
					runOnUiThread(new Runnable() {
						public void run() {
							ps.updateEmitPoint((int) (Math.random() * width), (int) (Math.random() * height));
						}
					});
				}
			};
			timer.schedule(task, 0, 1000 / particlesPerSecond);
		}catch (Exception e){

		}
	}




	@Override
	protected void onPause() {
		super.onPause();
		// Resetting the counter makes the first onScroll calls after the next resume leave PosGrid
		// alone.
		delayGrid = 0;
		if (ps!=null) ps.cancel();
		// A cancelled Timer cannot be reused, so timer() creates a new one on the next resume.
		if (timer!=null) timer.cancel();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
	}

	/**
	 * Shows four prompts in a fixed order: rate, then full version, then other apps, then share.
	 * Each stage is finished by setting its flag, dontshowagain through dontshowagain3, and any
	 * later stage waits until its own flag is set.
	 */
	static public class AppRater {

		/**
		 * The wait is DAYS_UNTIL_PROMPT * 12 * 60 * 60 * 1000 = 43,200,000 ms, which is 12 hours
		 * and still fits in an int.
		 */
		private final static int DAYS_UNTIL_PROMPT = 1;

		public static void app_launched(Context mContext) {
			SharedPreferences prefs = mContext.getSharedPreferences("apprater",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			// Once the rate stage is done, the nested checks find the first unfinished stage and
			// show it when 12 hours have passed since date_firstlaunch. When all four flags are
			// set, nothing is shown.
			if (prefs.getBoolean("dontshowagain", false)) {
				if (prefs.getBoolean("dontshowagain1", false)) {
					if (prefs.getBoolean("dontshowagain2", false)) {
						if (prefs.getBoolean("dontshowagain3", false))
							return;
						else {
							long date_firstLaunch = prefs.getLong(
									"date_firstlaunch", 0);
							if (System.currentTimeMillis() >= date_firstLaunch
									+ (DAYS_UNTIL_PROMPT * 12 * 60 * 60 * 1000))
								showShareDialog(mContext, editor);
						}
					} else {
						long date_firstLaunch = prefs.getLong(
								"date_firstlaunch", 0);
						if (System.currentTimeMillis() >= date_firstLaunch
								+ (DAYS_UNTIL_PROMPT * 12 * 60 * 60 * 1000))
							showOtherDialog(mContext, editor);
					}

				} else {
					long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);

					if (System.currentTimeMillis() >= date_firstLaunch
							+ (DAYS_UNTIL_PROMPT * 12 * 60 * 60 * 1000))
						showFullDialog(mContext, editor);
				}
				// This branch does not commit the editor; the dialog methods commit their own
				// changes.
				return;
			}

			long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
			// A stored 0 means first run, so the current time is recorded and the first prompt
			// waits 12 hours.
			if (date_firstLaunch == 0) {
				date_firstLaunch = System.currentTimeMillis();
				editor.putLong("date_firstlaunch", date_firstLaunch);
			}
			if (System.currentTimeMillis() >= date_firstLaunch
					+ (DAYS_UNTIL_PROMPT * 12 * 60 * 60 * 1000))
				showRateDialog(mContext, editor);

			// Persists the first-launch time written above.
			editor.commit();
		}

		/**
		 * "Yes" opens a chooser that shares R.string.share_txt_game as text and as an SMS body.
		 * "Yes" and "No" both set dontshowagain3, which ends every prompt, while "Later" leaves
		 * the flags unchanged so the same dialog returns.
		 */
		public static void showShareDialog(final Context mContext, final Editor editor) {

			final Dialog dialog = new Dialog(mContext, R.style.NewDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.setContentView(R.layout.alertcustomrate);

			final TextView text = (TextView) dialog.findViewById(R.id.text);
			text.setText("Поделиться приложением:\n" + "Пожалуйста, поделитесь ссылкой на приложение в соц.сетях или со своими друзьями.");

			Button dialogButtonOK = (Button) dialog.findViewById(R.id.OK);
			dialogButtonOK.setVisibility(View.VISIBLE);
			dialogButtonOK.setText("Да, поделиться");
			dialogButtonOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					FlurryAgent.logEvent("MarketShareNow");
					FlurryAgent.logEvent("ClickShareGameGame");
					Intent shareIntent = new Intent().setType("text/plain").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
							.setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.share_txt_game))
							.putExtra("sms_body", mContext.getString(R.string.share_txt_game));
					mContext.startActivity(Intent.createChooser(shareIntent, mContext.getString(R.string.share_url)));
					if (editor != null) {
						editor.putBoolean("dontshowagain3", true);
						editor.commit();
					}
					dialog.dismiss();
				}
			});
			Button dialogButtonNo = (Button) dialog.findViewById(R.id.NEU);
			dialogButtonNo.setText("Нет, не хочу");
			dialogButtonNo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FlurryAgent.logEvent("MarketShareNo");
					if (editor != null) {
						editor.putBoolean("dontshowagain3", true);
						editor.commit();
					}
					dialog.dismiss();
				}
			});
			Button dialogButtonLate = (Button) dialog.findViewById(R.id.NO);
			dialogButtonLate.setText(mContext.getResources().getString(R.string.like_after));
			dialogButtonLate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FlurryAgent.logEvent("MarketShareLater");
					dialog.dismiss();
				}
			});
			try {
				dialog.show();
			} catch (Exception e) {

			}
			// Runs as soon as the dialog is shown, whatever the user picks later, so the next
			// prompt waits another 12 hours.
			if (editor != null) {
				editor.putLong("date_firstlaunch", System.currentTimeMillis());
				editor.commit();
			}
		}

		/**
		 * Offers a market search for the publisher's other apps. "Yes" and "No" both set
		 * dontshowagain2, which moves the sequence on to the share stage, while "Later" keeps this
		 * stage.
		 */
		public static void showOtherDialog(final Context mContext, final Editor editor) {

			final Dialog dialog = new Dialog(mContext, R.style.NewDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.setContentView(R.layout.alertcustomrate);

			final TextView text = (TextView) dialog.findViewById(R.id.text);
			text.setText("Еще игры от Brightleaf:\n" + "Хотите посмотреть другие игры от разработчика" + mContext.getResources().getString(R.string.app_title) + "?");

			Button dialogButtonOK = (Button) dialog.findViewById(R.id.OK);
			dialogButtonOK.setVisibility(View.VISIBLE);
			dialogButtonOK.setText("Да, посмотреть");
			dialogButtonOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FlurryAgent.logEvent("MarketOtherNow");
					try {
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://search?q=pub:Brightleaf")));

					} catch (Exception e) {

					}
					if (editor != null) {
						editor.putBoolean("dontshowagain2", true);
						editor.commit();
					}
					dialog.dismiss();
				}
			});
			Button dialogButtonNo = (Button) dialog.findViewById(R.id.NEU);
			dialogButtonNo.setText("Нет, не хочу");
			dialogButtonNo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FlurryAgent.logEvent("MarketOtherNo");
					if (editor != null) {
						editor.putBoolean("dontshowagain2", true);
						editor.commit();
					}
					dialog.dismiss();
				}
			});
			Button dialogButtonLate = (Button) dialog.findViewById(R.id.NO);
			dialogButtonLate.setText(mContext.getResources().getString(R.string.like_after));
			dialogButtonLate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FlurryAgent.logEvent("MarketOtherLater");
					dialog.dismiss();
				}
			});
			try {
				dialog.show();
			} catch (Exception e) {

			}
			// Restarts the 12-hour wait from the moment the dialog appears.
			if (editor != null) {
				editor.putLong("date_firstlaunch", System.currentTimeMillis());
				editor.commit();
			}
		}

		/**
		 * Purchase prompt of the sequence. "Yes" opens the market page for R.string.gopaid, and
		 * both "Yes" and "No" set dontshowagain1 so the other-apps stage comes next.
		 */
		public static void showFullDialog(final Context mContext, final Editor editor) {

			final Dialog dialog = new Dialog(mContext, R.style.NewDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.setContentView(R.layout.alertcustomrate);

			final TextView text = (TextView) dialog.findViewById(R.id.text);
			// The message text is built from the static Play1level.context, not from mContext.
			text.setText("Хотите приобрести полную версию игры " + context.getResources().getString(R.string.app_title) + "?\n\n" + "В полной версии: 200 задач, ответы, нет рекламы");

			Button dialogButtonOK = (Button) dialog.findViewById(R.id.OK);
			dialogButtonOK.setVisibility(View.VISIBLE);
			dialogButtonOK.setText("Да, купить");
			dialogButtonOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FlurryAgent.logEvent("MarketFullNow");
					try {

						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
								+ mContext.getResources().getString(R.string.gopaid) )));

					} catch (Exception e) {

					}
					if (editor != null) {
						editor.putBoolean("dontshowagain1", true);
						editor.commit();
					}
					dialog.dismiss();
				}
			});
			Button dialogButtonNo = (Button) dialog.findViewById(R.id.NEU);
			dialogButtonNo.setText("Нет, не хочу");
			dialogButtonNo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					FlurryAgent.logEvent("MarketFullNo");
					if (editor != null) {
						editor.putBoolean("dontshowagain1", true);
						editor.commit();
					}
					dialog.dismiss();
				}
			});
			Button dialogButtonLate = (Button) dialog.findViewById(R.id.NO);
			dialogButtonLate.setText(mContext.getResources().getString(R.string.like_after));
			dialogButtonLate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FlurryAgent.logEvent("MarketFullLater");
					dialog.dismiss();
				}
			});
			try {
				dialog.show();
			} catch (Exception e) {

			}
			// Restarts the 12-hour wait from the moment the dialog appears.
			if (editor != null) {
				editor.putLong("date_firstlaunch", System.currentTimeMillis());
				editor.commit();
			}
		}

		/**
		 * First prompt of the sequence. "Yes" and "No" both set dontshowagain, so on the next
		 * check the purchase stage is chosen.
		 */
		public static void showRateDialog(final Context mContext,
				final Editor editor) {

			final Dialog dialog = new Dialog(mContext, R.style.NewDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.setContentView(R.layout.alertcustomrate);

			final TextView text = (TextView) dialog.findViewById(R.id.text);
			text.setText("Оценить игру: \n" + mContext.getResources().getString(R.string.like) + " "
					+ mContext.getResources().getString(R.string.app_title)
					+ "?\n");

			Button dialogButtonOK = (Button) dialog.findViewById(R.id.OK);
			dialogButtonOK.setVisibility(View.VISIBLE);
			dialogButtonOK.setText("Да, нравится");
			dialogButtonOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					FlurryAgent.logEvent("MarketNow");
					// Uses the static signedIn flag because this static method cannot call the
					// instance isSignedIn().
					if (signedIn) Games.Achievements.unlock(getapi,"CgkIjrSI5akFEAIQIg");
					try {
						// StartScreen.bbrek selects which store page is opened: R.string.gofree
						// when it is false, R.string.gopaid otherwise.
						if (StartScreen.bbrek == false)
							mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getResources().getString(R.string.gofree))));
						else
							mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getResources().getString(R.string.gopaid))));
						Toast.makeText(mContext, mContext.getResources().getString(R.string.like1), Toast.LENGTH_LONG).show();

					} catch (Exception e) {

					}
					if (editor != null) {
						editor.putBoolean("dontshowagain", true);
						editor.commit();
					}
					dialog.dismiss();
				}
			});
			Button dialogButtonNo = (Button) dialog.findViewById(R.id.NEU);

			dialogButtonNo.setText("Нет, не нравится");

			dialogButtonNo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FlurryAgent.logEvent("MarketNo");
					if (editor != null) {
						editor.putBoolean("dontshowagain", true);
						editor.commit();
					}
					dialog.dismiss();
					// "No" opens an email chooser addressed to R.string.mail with a preset
					// subject, then shows a toast asking what the user disliked.
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", mContext.getString(R.string.mail), null));
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.mail_z));
					try {
						mContext.startActivity(Intent.createChooser(emailIntent, mContext.getString(R.string.mail_txt)));
					}catch (Exception e){

					}
					Toast.makeText(mContext, "Пожалуйста, напишите нам, чем Вам не понравилось приложение." , Toast.LENGTH_LONG).show();
				}
			});
			Button dialogButtonLate = (Button) dialog.findViewById(R.id.NO);
			dialogButtonLate.setText(mContext.getResources().getString(
					R.string.like_after));
			dialogButtonLate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FlurryAgent.logEvent("MarketLater");
					dialog.dismiss();
				}
			});
			try {
				dialog.show();
			} catch (Exception e) {

			}
			// Restarts the 12-hour wait from the moment the dialog appears.
			if (editor != null) {
				editor.putLong("date_firstlaunch", System.currentTimeMillis());
				editor.commit();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
	try {
		// Stops the particle system; the timer has already been cancelled in onPause.
		if (ps!=null) ps.cancel();
	}catch (Exception e){

	}

		super.onDestroy();
	}

	/**
	 * Rebuilds Memory, Fav, Score and kol from preferences and pushes the score and solved count
	 * to leaderboards when signed in.
	 */
	public void getMem() {
		kol=0;
		for (int i = 0; i < PK.world.length; i++) {
			Memory[i] = OSHget(i);
			// kol counts puzzles with a stored value of 10 or more, and that count drives the
			// unlock rule below.
			if (Memory[i]>=10) kol++;
			if (mUserSharedPrefs.getBoolean("LIST_fav_" + i, false)) Fav[i] = true; else Fav[i] = false;
		}

		// Unlocks the first (kol/3+1)*9 puzzles. kol 0 gives 9, kol 3 or 5 gives 18, and kol 7
		// gives 27. Values 0 and 1 become 1 and higher values are kept; the bounds check stops the
		// loop at the array's end.
		for (int i = 0; i < (kol/3+1)*9; i++) {
			if (i < Memory.length) if (Memory[i] < 2) Memory[i] = 1;
		}
		// Index -1 holds the overall score in the same encoded format as the puzzles.
		Score = OSHget(-1);

try {
	// Leaderboard submissions happen only when signed in, and any failure is swallowed so that
	// loading progress never breaks.
	if (isSignedIn()) Games.Leaderboards.submitScore(getapi, "CgkIjrSI5akFEAIQBA", OSHget(-1));
	if (isSignedIn())   Games.Leaderboards.submitScore(getapi,"CgkIjrSI5akFEAIQBQ", kol);
}catch (Exception e){

}

	}

	// Stored value has the form: androidId + index + value + androidId + (index + 512)
	private int OSHget(int index) {
		// The stored value is decoded with GetS, which undoes the encoding applied in OSHput.
		final String stored = GetS(mUserSharedPrefs.getString("LIST_OSH_"+ index, "0"));
		int out = 0;
		try {
			// Reads the value only if the decoded string starts with this device's ANDROID_ID. For
			// an id "abc", index 5 and value 12, the string "abc512abc517" loses "abc5", leaving
			// "12abc517", and is cut at the next "abc" to give 12.
			if (stored.indexOf(Secure.getString(this.getContentResolver(), Secure.ANDROID_ID)) == 0) {
				String str = stored.substring((Secure.getString(this.getContentResolver(), Secure.ANDROID_ID) + index).length());
				str = str.substring(0, str.indexOf(Secure.getString(this.getContentResolver(), Secure.ANDROID_ID)));
				out = Integer.parseInt(str);
			}
		} catch (Exception e) {
			// A missing key, a mismatched prefix or a non-numeric middle section all yield 0.
			out = 0;
		}
		return out;
	}
	private void OSHput(int index, int value) {
		try {
			// Builds the string in the format that OSHget parses and commits it encoded under
			// "LIST_OSH_" followed by the index.
			String plain = Secure.getString(this.getContentResolver(), Secure.ANDROID_ID) + index + value + Secure.getString(this.getContentResolver(), Secure.ANDROID_ID) + (index + 512);
			Editor editor = mUserSharedPrefs.edit();
			editor.putString("LIST_OSH_" + index, GetS(plain));
			editor.commit();
		} catch (Exception e) {
		}
	}
	// XORs every byte with a fixed key; applying it twice restores the input
	private String GetS(String str) {
		String result = "";
		try {
			// getBytes and new String both use the platform default charset, so decoding only
			// round-trips on a device with the same default.
			byte bytes[] = str.getBytes();
			byte out[] = new byte[bytes.length];
			byte key = 0x12;
			for (int i = 0; i < bytes.length; i++) {
				out[i] = (byte) (bytes[i] ^ key);
			}
			result = new String(out);
		} catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("Exeption. Вышло за пределы массива");
		}
		return result;
	}

	/**
	 * Opens the market page for R.string.gomds. FLAG_ACTIVITY_NEW_TASK is added because the call
	 * goes through the static context.
	 */
	public static void Gosite() {
		Uri uri = Uri.parse("market://details?id="+ context.getString(R.string.gomds));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Mirrors the sign-in callbacks so that static code such as showRateDialog can check the
	 * sign-in state.
	 */
	private static boolean signedIn = false;

	@Override
	public void onSignInFailed() {

		signedIn = false;
	}

	@Override
	public void onSignInSucceeded() {

		signedIn = true;
		try {
		// Resubmits the score and solved count after sign-in, because the submissions in getMem
		// are skipped while signed out. kol is the value from the last getMem.
		if (isSignedIn()) Games.Leaderboards.submitScore(getapi,"CgkIjrSI5akFEAIQBA", OSHget(-1));
		if (isSignedIn())   Games.Leaderboards.submitScore(getapi,"CgkIjrSI5akFEAIQBQ", kol);
	}catch (IllegalStateException e){

	}
	}

	@Override
	public void onRewarded(RewardItem reward) {
		// Records that the reward was granted before Play1.help() runs.
		CanWatchHint =true;
		Play1.help();
		FlurryAgent.logEvent("onRewarded");
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		FlurryAgent.logEvent("onRewardedVideoAdLeftApplication");
	}

	@Override
	public void onRewardedVideoAdClosed() {
// CanWatchHint is not reset here, so once it is true, every later close is logged as the finished
// variant.
if (CanWatchHint) FlurryAgent.logEvent("onRewardedVideoAdClosedInFinish");
		else FlurryAgent.logEvent("onRewardedVideoAdClosed");



	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {

		isLoading = false;

		// Retries while fewer than three failures have been counted, so failures 1 to 3 trigger a
		// new request and the fourth stops. A waiting dialog keeps retrying without limit, and
		// retry requests register no test devices.
		if (NumberReload <3||DialogWaitLoading) {
			NumberReload++;
			mAd.loadAd(getString(R.string.admob_rewarded), new AdRequest.Builder()
					.build());
			isLoading = true;

		}
		FlurryAgent.logEvent("onRewardedVideoAdFailedToLoad "+errorCode);
	}

	@Override
	public void onRewardedVideoAdLoaded() {

		NumberReload=0;
		isLoading = false;
		// Shows the ad only if a dialog is waiting for it, after closing Play1's progress dialog,
		// and then calls Play1.kolinter0().
		if (DialogWaitLoading)
			if (mAd.isLoaded()) {
				try {
					if (Play1.progressDialog2 != null) Play1.progressDialog2.cancel();
				} catch (Exception e) {

				}
				mAd.show();
				Play1.kolinter0();
			}
		FlurryAgent.logEvent("onRewardedVideoAdLoaded");
	}

	@Override
	public void onRewardedVideoAdOpened() {
		FlurryAgent.logEvent("onRewardedVideoAdOpened");
	}

	@Override
	public void onRewardedVideoStarted() {
		FlurryAgent.logEvent("onRewardedVideoStarted");
	}

	@Override
	public void onRewardedVideoCompleted() {

	}

}
