/*
 * Runs one puzzle screen: it loads a puzzle by the "who" index from PK.world, checks the typed
 * answer, and shows a right or wrong dialog that updates a per-puzzle state kept in
 * SharedPreferences. That stored state, read by OSHget and written by OSHput, controls the coin
 * reward, whether the hint has been taken, and whether the answer may be opened. Static fields
 * such as context, act and mUserSharedPrefs point at the current instance so that static helpers
 * and ad callbacks can reach it. After a solve, kolinter and displayInterstitial decide whether to
 * show a full-screen ad before finishing, and Next then starts the same activity for who+1. The
 * hint path either shows help directly or first offers a rewarded video, whose listener callbacks
 * are implemented here.
 */
package ru.torvetra.evrika;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.plattysoft.leonids.ParticleSystem;

/**
 * Extends BaseGameActivity for the Games sign-in client and implements the rewarded-video
 * listener, so helpdialog can cast context to that listener type.
 */
public class Play1 extends BaseGameActivity implements  RewardedVideoAdListener {

	private ImageView help;
	/**
	 * When false, it copies StartScreen.LoginCancel at onCreate; once it is true it stays true for
	 * the process.
	 */
	public static boolean LoginCancel = false;
	private static boolean signedIn;
	/**
	 * Holds the Games client fetched in onCreate, for the static achievement and leaderboard
	 * calls.
	 */
	static public GoogleApiClient getapi;
	public static boolean mIsGameStarted = true;
	/**
	 * Type 0 means a text answer matched against Key; any other value means a numeric answer
	 * compared with KeyNum. who is the puzzle index and the key suffix for per-puzzle stored
	 * state.
	 */
	public static int Type, who;
	/**
	 * Rek is read by displayInterstitial to allow the interstitial; fav mirrors the stored
	 * LIST_fav_<who> flag.
	 */
	static public boolean Rek = true, draftb = false, fav=false, Effects = true;
	/**
	 * Ques, Ans, Key and Name are filled by Init from the decoded puzzle row; tvtextsave keeps the
	 * text draft between openings of the draft dialog.
	 */
	static public String Ques, Ans, Key, Name, txtans, tvtextsave;
	static public int[] StateMas = {};
	private int score;
	/**
	 * Overwritten by each new instance in onCreate, so static helpers always act on the latest
	 * screen.
	 */
	public static Context context;
	public static TextView ques;
	public static EditText txtdraft;
	public static ImageView draft;
	/**
	 * Set by the right-answer dialog buttons; when true, the code that finishes this screen also
	 * starts the next puzzle.
	 */
	private boolean next = false;
	/**
	 * Numeric answer for puzzles whose Type is not 0; Enter compares it with exact double
	 * equality.
	 */
	double KeyNum;
	static public EditText txtanswer;
	public static Activity act;
	static public String[] txtansMas;
	/**
	 * The file named by PreferencesKeys.PrefsName, which holds all encoded state read and written
	 * by OSHget, OSHput, Get and Put.
	 */
	static public SharedPreferences mUserSharedPrefs;
	protected static final boolean Guest = false;
	private ParticleSystem ps;
	public static ImageView brush;
	/**
	 * Drawing-board bitmap and canvas, nulled at each onCreate and by the clear button in brush.
	 */
	public static Bitmap mBitmap;
	public static Canvas mCanvas;
	private static EditText draftInput;
	public static TextView textcoin;
	/**
	 * Wait dialog shown while a rewarded video loads; onRewardedVideoAdLoaded cancels it.
	 */
	public static ProgressDialog progressDialog2;
	
	/**
	 * Created only when ads are enabled; its close listener continues to the next puzzle.
	 */
	static InterstitialAd interstitial;
	
    @SuppressLint({ "ShowToast", "ShowToast" })
	@Override
	protected void onCreate(Bundle arg0) { 
		super.onCreate(arg0);
		
		next = false;
		
		// Set before anything else, because OSHget, OSHput and GetS-based helpers read context and
		// fail without it.
		context = this;
		act = this;
		
		// Any exception during setup, including a missing "who" extra, ends in finish();
		// displayRec below still runs afterwards.
		try{
		getapi = getApiClient();
		
		new FlurryAgent.Builder().withLogEnabled(true).withCaptureUncaughtExceptions(true)
	        	.withContinueSessionMillis(10000).withLogLevel(Log.VERBOSE).build(Play1.this, getString(R.string.flurry));
		
		 // Clears any reward from an earlier puzzle, so each puzzle needs its own rewarded video
		 // before the hint opens without asking.
		 Play1level.CanWatchHint = false;
		  
		mUserSharedPrefs  = getSharedPreferences(PreferencesKeys.PrefsName, MODE_PRIVATE);

		setContentView(R.layout.play1);

		ImageView answer = (ImageView) findViewById(R.id.answer);
		txtanswer = (EditText) findViewById(R.id.txtanswer);
		ques = (TextView) findViewById(R.id.ques);

		ImageView favorite = (ImageView) findViewById(R.id.favorite);
		ImageView share = (ImageView) findViewById(R.id.share);
		
		draft = (ImageView) findViewById(R.id.draft);
		brush = (ImageView) findViewById(R.id.brush);
		txtdraft = (EditText) findViewById(R.id.drafttxt);
		
		help = (ImageView) findViewById(R.id.help);
		help.setOnClickListener(new OnClickListener() {public void onClick(View v) {helpdialog();}});
		
		mCanvas = null;
		mBitmap = null;
		tvtextsave = null;
		
		StartScreen.IntYes=true;
		ImageView ApImageView = (ImageView) findViewById(R.id.ap);
		ImageView AmImageView = (ImageView) findViewById(R.id.am);
		
		// Cleared here; custom sets it again only when a puzzle is solved for the first time.
		Rek = false;
		try{
			if(!LoginCancel) LoginCancel=StartScreen.LoginCancel;
		}catch(NullPointerException e){;}
		
		// Throws if the intent has no extras, which the outer catch turns into finish().
		who = getIntent().getExtras().getInt("who");
		FlurryAgent.logEvent("who"+who, true);
		FlurryAgent.logEvent("whoTime", true);
			
			// The favourite flag is kept per puzzle under LIST_fav_<who>, and the icon starts in
			// the filled state when it is set.
			fav = mUserSharedPrefs.getBoolean("LIST_fav_" + who, false);
			if(fav){
				favorite.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.favorite_ok));
			}
		
		textcoin = (TextView) findViewById(R.id.textcoin);
		
        // Shows the coins still available as 2^(6 - state) while fewer than six wrong tries are
        // recorded; e.g. state 2 shows 16, and state 0 shows 64.
        if(OSHget(who) < 6) textcoin.setText("" + (int)Math.pow(2, 6-(OSHget(who))));
	    
        // Key -2 holds the question text size in pixels times 1000 as an int, so fractional sizes
        // survive; e.g. 30.5 px is stored as 30500.
        if(OSHget(-2) != 0) ques.setTextSize(TypedValue.COMPLEX_UNIT_PX, OSHget(-2)/(float)1000);
        else{
        	DisplayMetrics metrics = new DisplayMetrics();
        	getWindowManager().getDefaultDisplay().getMetrics(metrics);

    		// Only on first use and only on wider screens, the default size is scaled by 1.5 and
    		// saved; e.g. 20 px becomes 30 px, stored as 30000. On screens 480 px wide or less
    		// nothing is saved, so this check runs again on every launch.
    		if(metrics.widthPixels > 480){
    			double i  = ques.getTextSize();
    			i = i * 1.5;
    			OSHput(-2,(int)(i * 1000));
    			ques.setTextSize(TypedValue.COMPLEX_UNIT_PX, OSHget(-2)/(float)1000);
    		}
    	}
		
		// An index past the end of PK.world, as Next produces after the last puzzle, closes the
		// screen without loading anything.
		if(who<PK.world.length) Init();
		else{finish();}
		
		// Both the Done and Next keyboard actions submit the answer.
		txtanswer.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				if (arg1 == EditorInfo.IME_ACTION_DONE) {Enter(); return true;}
				if (arg1 == EditorInfo.IME_ACTION_NEXT) {Enter(); return true;}
				return false;
			}
		});
		
		// Grows the text by 1 px from the stored size, or from the current size if none is stored,
		// and then saves the new size times 1000.
		ApImageView.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
			try{
			if(OSHget(-2) == 0) {
				ques.setTextSize(TypedValue.COMPLEX_UNIT_PX, ques.getTextSize()+1);
				OSHput(-2,(int)(ques.getTextSize()*1000));
			}
			else {
				ques.setTextSize(TypedValue.COMPLEX_UNIT_PX, OSHget(-2)/(float)1000+1);
				OSHput(-2,(int)(ques.getTextSize()*1000));
			}
			}catch(Exception e){}
		}});
			
		// Mirror of the enlarge button: shrinks the text by 1 px and saves it with the same
		// times-1000 scaling.
		AmImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try{
				if(OSHget(-2) == 0) {
					if(ques != null) ques.setTextSize(TypedValue.COMPLEX_UNIT_PX, ques.getTextSize()-1);
					if(ques != null) OSHput(-2,(int)(ques.getTextSize()*1000));
				}
				else {
					if(ques != null) ques.setTextSize(TypedValue.COMPLEX_UNIT_PX, OSHget(-2)/(float)1000-1);
					if(ques != null) OSHput(-2,(int)(ques.getTextSize()*1000));
				}
				}catch(Exception e){}
			}
		});
			
		answer.setOnClickListener(new OnClickListener() {public void onClick(View v) {Enter();}});
		
		// Toggles the favourite flag, updating the static fav, the icon and the stored
		// LIST_fav_<who> together so that they stay in step.
		favorite.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			try{
				if (!fav) {
					if(isSignedIn()) Games.Achievements.unlock(getapi,"");
					fav = true;
					if(favorite != null) if(context != null) favorite.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.favorite_ok));
					SharedPreferences.Editor edit = mUserSharedPrefs.edit();
					edit.putBoolean("LIST_fav_" + who, true);
	        		edit.commit();
				} else {
					fav = false;
					if(favorite != null) if(context != null) favorite.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.favorite));
					SharedPreferences.Editor edit = mUserSharedPrefs.edit();
					edit.putBoolean("LIST_fav_" + who, false);
	        		edit.commit();
				}
			}catch(Exception e){}
			}
		});
		
	    share.setOnClickListener(new OnClickListener() {
	    	public void onClick(View v) {
	    		share();
	    		try{if(isSignedIn()) Games.Achievements.unlock(getapi,"");}catch(Exception e){}
	    	}
	    });

	    brush.setOnClickListener(new OnClickListener() {
	    	public void onClick(View v) {
	    		try{if(isSignedIn()) Games.Achievements.unlock(getapi,"");}catch(Exception e){}
				brush();
			}
		});
	    
	    draft.setOnClickListener(new OnClickListener() {
	    	public void onClick(View v) {
	    		try{if(isSignedIn()) Games.Achievements.unlock(getapi,"");}catch(Exception e){}
				draft();
			}
		});
	    
		// StartScreen.bbrek true means ads are off; in that case interstitial stays null and
		// displayInterstitial takes its no-ad branch.
		if (!StartScreen.bbrek) {
	    	interstitial = new InterstitialAd(this);
	    	interstitial.setAdUnitId(getString(R.string.admob_full));
	    
			AdRequest adRequest = 
	    		new AdRequest.Builder().addTestDevice("")
			.build();
		    
			try{
				interstitial.loadAd(adRequest);
				// When the ad is closed after a right answer whose OK button set next, the
				// following puzzle is started.
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						if(next) Next();
					}
				});
			}catch(NullPointerException e){;}catch(NoClassDefFoundError e){;} 
		}
		
		}catch(Exception e){finish();}
		
		// Runs even after a setup failure, because it sits outside the outer try.
		displayRec();
	}

	/**
	 * Puzzle 0, or a puzzle whose rewarded video has already paid out, opens the hint at once; any
	 * other puzzle first asks the user to watch a rewarded video.
	 */
	public static void helpdialog(){try{
		if(who == 0 || Play1level.CanWatchHint){help();}
		else{
			FlurryAgent.logEvent("onRewardedQuest");
    		AlertDialog.Builder alert = new AlertDialog.Builder(context);
    		
    		alert.setMessage(context.getString(R.string.wanna_video_ads));
    		
    		alert.setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int whichButton) {
        			
      		      FlurryAgent.logEvent("yes");
        			
        		    // A video that is already loaded is shown at once, and the interstitial
        		    // counter is reset so that a full-screen ad does not follow right after it.
        		    if(Play1level.mAd != null && Play1level.mAd.isLoaded()){
        		    	Play1level.mAd.show();
        		        kolinter0();	
        			}
        		    else {
        		    	// DialogWaitLoading tells onRewardedVideoAdLoaded to show the video as
        		    	// soon as it arrives, and tells onRewardedVideoAdFailedToLoad to retry.
        		    	Play1level.DialogWaitLoading = true;
        		    	progressDialog2 = new ProgressDialog(context); 
        		    	progressDialog2.setMessage(context.getString(R.string.loading_ads));
        		    	progressDialog2.setIndeterminate(true);
        		    	progressDialog2.setCancelable(true);
        		    	progressDialog2.show();
        		    	// Back while waiting cancels the wait, so a video that loads later is not
        		    	// shown on its own.
        		    	progressDialog2.setOnKeyListener(new OnKeyListener() {
                    		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    			if (event.getAction() == KeyEvent.ACTION_DOWN) { if (keyCode == KeyEvent.KEYCODE_BACK) {
                    				progressDialog2.cancel();
                    			    FlurryAgent.logEvent("ProgressCancel");
                                	Play1level.DialogWaitLoading = false;
                    			}}
                    		return false;}
                    	});
        		    	// Any cancel path also clears the wait flag, for the same reason as the
        		    	// back-key handler.
        		    	progressDialog2.setOnCancelListener(new OnCancelListener() {
        		    		public void onCancel(DialogInterface dialog) {
                            	progressDialog2.cancel();
                            	Play1level.DialogWaitLoading = false;
        		    		}
        		    	});
        		    	// isLoading stops a second load request while one is in flight; the load
        		    	// callbacks clear it.
        		    	if(!Play1level.isLoading){
        		    		Play1level.isLoading = true;
        		    		if(Play1level.mAd != null){
        		    			Play1level.mAd.loadAd(context.getString(R.string.admob_rewarded), new AdRequest.Builder().build());
        		    		}else{
        		    			Play1level.mAd = MobileAds.getRewardedVideoAdInstance(context);
        		    			// This cast works only because context is a Play1 instance, which
        		    			// implements the listener.
        		    			Play1level.mAd.setRewardedVideoAdListener((RewardedVideoAdListener) context);
        		    			Play1level.mAd.loadAd(context.getString(R.string.admob_rewarded), new AdRequest.Builder()
        		    			.addTestDevice("")
        		    			.addTestDevice("")
        		    			.build());
        		    		}
        		    	}
        		    }
        		}});
    		
    		alert.setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				
    			}
    		});
    		alert.show();
		}
	}catch(Exception e){}}
	
	/**
	 * Marks the hint as taken by raising the puzzle state to 6, so the coin label drops to 2^0 =
	 * 1; states 6 and above are left as they are.
	 */
	public static void help(){try{
		 Play1level.HelpOpened = true;
		if (OSHget(who) < 10) {
			if (OSHget(who) < 6) {
				OSHput(who, 6);
				textcoin.setText("" + (int) Math.pow(2, 6 - (OSHget(who))));
			}
		}
		Dialog dialog;
		dialog = new Dialog(context,R.style.NewDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.alertcustomhelp);
		Button ok = (Button) dialog.findViewById(R.id.OK);
		Button no = (Button) dialog.findViewById(R.id.NO);
		
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView text = (TextView) dialog.findViewById(R.id.text);
		
		// Key -10 counts how many times any hint dialog has been opened.
		OSHput(-10,OSHget(-10)+1);
		title.setText(context.getString(R.string.help) + ":");
		text.setText(Name + "\n");
		
		final Dialog tmp = dialog;
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			tmp.dismiss();
			 Play1level.HelpOpened = false;
			}
		});
		// The second button opens the answer screen. A puzzle already at state 10 or higher opens
		// it directly; otherwise, with ads on, the full-version offer is shown instead.
		no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			tmp.dismiss();
				if (OSHget(who) >= 10) {
				Intent intent = new Intent(context, Play1ans.class);
				intent.putExtra("who", who); intent.putExtra("Ques", Ques); intent.putExtra("Ans", Ans);
				context.startActivity(intent);
				act.overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
				}
			// Evaluated after the first branch, which does not change the state, so exactly one of
			// the two paths runs.
			if (OSHget(who) < 10) {
			if (!StartScreen.bbrek) googlePlay(true);
			else {
				// Adding 11 pushes the state to 10 or more, e.g. 6 becomes 17, so a later right
				// answer earns no coins and the answer can be reopened without asking.
				if (OSHget(who) < 10) OSHput(who,OSHget(who)+11);
				Intent intent = new Intent(context, Play1ans.class);
				intent.putExtra("who", who); intent.putExtra("Ques", Ques); intent.putExtra("Ans", Ans);
				context.startActivity(intent);
				act.overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
				}
				
			}
		tmp.dismiss();
		 Play1level.HelpOpened = false;
		}
		});
		
		// Cancelling the dialog also clears HelpOpened, matching the two buttons.
		dialog.setOnCancelListener(new OnCancelListener() {
		public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				 Play1level.HelpOpened = false;
				
		}
		});
		dialog.show();
	}catch(Exception e){}
	}
	
	/**
	 * Builds a full-screen dialog whose Yes button opens the store page of the package named by
	 * R.string.gopaid; it does nothing if no screen has set context.
	 */
	public static void googlePlay(boolean help) { //предложение купить полную версию
		if (context != null) {
		final Dialog dialog;
		dialog = new Dialog(context,R.style.NewDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.alertcustomfull);
		
		TextView text = (TextView) dialog.findViewById(R.id.text);
		text.setText("Хотите приобрести полную версию игры " + Play1.context.getResources().getString(R.string.app_title) + "");
		
		Button NEU = (Button) dialog.findViewById(R.id.NEU);
		NEU.setText("Да, купить");
		NEU.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try{
					// The exception is caught so that a device with no store app does not crash
					// the screen.
					Play1.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Play1.context.getResources().getString(R.string.gopaid))));
				}catch(Exception e){;}
				dialog.dismiss();
			}
		});
		Button no = (Button) dialog.findViewById(R.id.NO);
		no.setText("Нет, не хочу");
		no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			dialog.dismiss();
			}
		});
		
		try{dialog.show();}catch(Exception e){}
		}
	}
	
	 /**
	  * Counts the answer attempt, then checks the lowercased input against Key (text puzzles) or
	  * KeyNum (numeric puzzles) and passes 0 for right or 1 for wrong to custom.
	  */
	 public void Enter(){
	    	// The otvetov counter is encoded through Put and Get and grows only while signed in.
	    	if(isSignedIn()){
				int otvetov = Get("otvetov")+1;
				Put("otvetov", otvetov);
				try{
					// Each range is five values wide, so the same unlock is requested on every
					// attempt in that window; e.g. attempts 10 to 14.
					if(otvetov >= 10 && otvetov < 15){Games.Achievements.unlock(getapi,"");}
					if(otvetov >= 20 && otvetov < 25){Games.Achievements.unlock(getapi,"");}
					if(otvetov >= 50 && otvetov < 55){Games.Achievements.unlock(getapi,"");}
					if(otvetov >= 100 && otvetov < 105){Games.Achievements.unlock(getapi,"");}
					if(otvetov >= 150 && otvetov < 155){Games.Achievements.unlock(getapi,"");}
					if(otvetov >= 200 && otvetov < 205){Games.Achievements.unlock(getapi,"");}
					if(otvetov >= 250 && otvetov < 255){Games.Achievements.unlock(getapi,"");}
					if(otvetov >= 300 && otvetov < 305){Games.Achievements.unlock(getapi,"");}
				
				}catch(Exception e){}
	    	}
			// Only the input is lowercased; Key is used as stored, so matching depends on Key
			// already being in lowercase.
			txtans = txtanswer.getText().toString().toLowerCase();
			if (txtans.length() > 0) {
				if (Type == 0) {
					int tr = 0;
					// When a key contains both separators, "||" wins, because it is checked first.
					if (Key.indexOf("||") >= 0 || Key.indexOf("&&") >= 0) {
						if (Key.indexOf("||") >= 0) { //правильных за введенным ответом может быть несколько, настроечный символ ||
							txtansMas = Key.split("\\|\\|");
								for (int i = 0;i < txtansMas.length;i++) {
									// Any alternative found as a substring counts; e.g. Key
									// "7||seven" accepts the input "answer 7".
									if (txtans.indexOf(txtansMas[i]) >= 0) { tr = 1; break; }
								}
							if (tr == 1) custom(0);else custom(1);
						} else { //ответ должен содержать все части, настроечный символ &&
							txtansMas = Key.split("\\&\\&");
							tr = 1;
								for (int i = 0;i < txtansMas.length;i++) {
									// A single missing part makes the answer wrong; e.g. Key
									// "3&&4" rejects "3 and 5".
									if (txtans.indexOf(txtansMas[i]) < 0) { tr = 0; break; }
								}
							if (tr == 0) custom(1);else custom(0);
						}
					} else {if (txtans.indexOf(Key) >= 0) custom(0);else custom(1);}
				} else {
					
					// A numeric answer must parse as a double and equal KeyNum exactly; input that
					// does not parse shows a toast and leaves the puzzle state unchanged.
					try {
						if (KeyNum == Double.parseDouble(txtans)) custom(0);
						else custom(1);
					} catch (Exception e) {Toast.makeText(this, "Введите ответ цифрами", Toast.LENGTH_SHORT).show();}
				}
			} else{txtanswer.setHintTextColor(Color.RED);}
	  }

	/**
	 * Reads row who of PK.world, decoding each used column through GetS: column 2 is the hint
	 * text, 5 the question, 6 the answer, 7 the key and 8 the answer type.
	 */
	public void Init() {
		txtanswer.setText("");
			int id = who;
			Name = GetS(PK.world[id][2]);
			Ques = "Задача " + (who + 1) + ":\n\n" + GetS(PK.world[id][5]);
			Ans = GetS(PK.world[id][6]);
			// Type decides how column 7 is read: kept as a text key for 0, parsed as a number for
			// any other value.
			Type = Integer.parseInt(GetS(PK.world[id][8]));
			if (Type == 0){ Key = GetS(PK.world[id][7]);
			}else KeyNum = Double.parseDouble(GetS(PK.world[id][7]));

		ques.setText(Ques);
		// The keyboard input type for the answer box comes from Play1level.StateMas, indexed by
		// Type.
		txtanswer.setInputType(Play1level.StateMas[Type]);
	}

	/**
	 * Passes the puzzle index, question and answer to Play1ans and finishes this screen, so Back
	 * from the answer screen does not return here.
	 */
	public void alertAns() {
		Intent intent = new Intent(this, Play1ans.class);
		intent.putExtra("who", who);
		intent.putExtra("Ques", Ques);
		intent.putExtra("Ans", Ans);
		startActivity(intent);
		overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
		finish();
	}

	/**
	 * Sends the question plus a store link built from R.string.gofree, setting both EXTRA_TEXT and
	 * sms_body so that messaging apps also get the text.
	 */
	@SuppressWarnings("deprecation")
	public void share() {
		Intent intent = new Intent().setType("text/plain").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET).setAction(Intent.ACTION_SEND)
		.putExtra(Intent.EXTRA_TEXT, "Реши задачу:\n" + Ques + "\nhttps://play.google.com/store/apps/details?id="+getString(R.string.gofree))
		.putExtra("sms_body", "Реши задачу:\n" + Ques + "\nhttps://play.google.com/store/apps/details?id="+getString(R.string.gofree));
		startActivity(Intent.createChooser(intent, "Поделиться задачей"));
	}

	/**
	 * With ads on and Rek set, the screen finishes and either the loaded interstitial is shown,
	 * whose close listener calls Next, or the Ads activity is started; in that Ads case Next is
	 * not called here.
	 */
	@SuppressWarnings("static-access")
	public void displayInterstitial() {
		// Rek is always true when kolinter calls this, because kolinter sets it just before the
		// call.
		if (!StartScreen.bbrek && Rek) {
			kolinter0();
			StartScreen.IntYes= false;
		    // finish() only schedules the close, so the ad or Ads activity can still be started
		    // from this instance on the next lines.
		    finish();
			if(interstitial != null && interstitial.isLoaded()){interstitial.show();}
			else{
				GoAd();
			}
		}else {
			finish();
			if (next)Next();
		}
	}
	/**
	 * Starts a fresh Play1 for the next index; that instance finishes itself in onCreate when the
	 * index is past the last puzzle.
	 */
	public void Next() {
		Intent intent = new Intent(this, Play1.class);
		intent.putExtra("who", who+1);
		startActivity(intent);
	}
	
	/**
	 * Counts finished answer dialogs in the rekint preference so that an ad is tried on every
	 * second one; e.g. stored 0 becomes 1 with no ad, and the next call reaches 2 and goes to
	 * displayInterstitial, which resets the count.
	 */
	@SuppressLint("CommitPrefEdits")
	public void kolinter() {
		int kol = mUserSharedPrefs.getInt("rekint", 0)+1;
	    // At the threshold the count is not written here; displayInterstitial resets it to 0
	    // through kolinter0 when ads are on.
	    if(kol >= 2){
	    	Rek = true;
			displayInterstitial();
	    } else{
	    	kol = mUserSharedPrefs.getInt("rekint", 0)+1;
	    	SharedPreferences.Editor edit = mUserSharedPrefs.edit();
        	edit.putInt("rekint", kol);
        	edit.commit();
        	finish();
    		if(next) Next();
	    }
	}
	
	/**
	 * Zeroes the ad counter; it is also called when a rewarded video is shown, so an interstitial
	 * does not follow it at once.
	 */
	@SuppressLint("CommitPrefEdits")
	public static void kolinter0() {
    	SharedPreferences.Editor edit = mUserSharedPrefs.edit();
    	edit.putInt("rekint", 0);
    	edit.commit();
    }
	
	/**
	 * Fallback when no interstitial is loaded.
	 */
	public void GoAd() {
		Intent intent = new Intent(this, Ads.class);
		startActivity(intent);
	}
	
	/**
	 * Counts down the stored value 3, 2, 1, 0 over launches while not signed in; on the launch
	 * that sees 1 it shows a toast and starts user-initiated sign-in, and at 0 it never prompts
	 * again.
	 */
	public boolean displayRec(){
        if(!signedIn && (mUserSharedPrefs.getInt("beginUserInitiatedSignIn1", 3) == 3 || mUserSharedPrefs.getInt("beginUserInitiatedSignIn1", 3) == 2 || mUserSharedPrefs.getInt("beginUserInitiatedSignIn1", 3) == 1)){
			if(mUserSharedPrefs.getInt("beginUserInitiatedSignIn1", 3) == 1){
				Toast.makeText(this, "Войдите в Google Play игры, для доступа к рейтингам и для получения достижений",Toast.LENGTH_LONG).show();
				beginUserInitiatedSignIn();
			}
			// The checks run in the order 1, 2, 3, so each launch lowers the value by exactly one
			// step; e.g. 2 becomes 1 at the second check, and the third check then reads 1 and
			// does nothing.
			if(mUserSharedPrefs.getInt("beginUserInitiatedSignIn1", 3) == 1) mUserSharedPrefs.edit().putInt("beginUserInitiatedSignIn1",0).commit();
    		if(mUserSharedPrefs.getInt("beginUserInitiatedSignIn1", 3) == 2) mUserSharedPrefs.edit().putInt("beginUserInitiatedSignIn1",1).commit();
    		if(mUserSharedPrefs.getInt("beginUserInitiatedSignIn1", 3)== 3) mUserSharedPrefs.edit().putInt("beginUserInitiatedSignIn1", 2).commit();
			return true;
		}else return false;
	}
	
	/**
	 * x 0 builds the right-answer dialog and x 1 the wrong-answer dialog; both change the stored
	 * puzzle state before showing it.
	 */
	public void custom(int x){try{
		Dialog dialog;
		dialog = new Dialog(this,R.style.NewDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.alertcustom);
		Button ok = (Button) dialog.findViewById(R.id.OK);
		Button no = (Button) dialog.findViewById(R.id.NO);
		Button neu = (Button) dialog.findViewById(R.id.NEU);
		
		ImageView imageview = (ImageView) dialog.findViewById(R.id.imageview);
		
		final TextView title = (TextView) dialog.findViewById(R.id.title);
		final TextView text = (TextView) dialog.findViewById(R.id.text);
		TextView titlecoin = (TextView) dialog.findViewById(R.id.titlecoin);
		LinearLayout coin = (LinearLayout) dialog.findViewById(R.id.coin);
		coin.setVisibility(View.INVISIBLE);
		final Dialog tmp = dialog;
		// Puzzle state: 0 to 5 counts wrong tries, 6 means the hint was taken, and 10 or more
		// means solved or answer revealed.
		score = OSHget(who);
		if (x == 0) {
			text.setVisibility(View.GONE);
			// Rek ends up true only for a first solve; repeat solves leave it false.
			Rek = false;
			if (score < 10) {
				Rek = true;
				// Adding 10 marks the puzzle solved, so the coin award below happens at most once
				// per puzzle.
				OSHput(who, score + 10);
				score = score + 10;
				// Key -1 holds the coin total. The award is 2^(16 - score): state 0 gives 2^6 =
				// 64, state 3 gives 8, and state 6 (hint taken) gives 1.
				OSHput(-1, OSHget(-1) + (int) Math.pow(2, 16 - score));
				if(isSignedIn()){Games.Leaderboards.submitScore(getapi, "", (long) OSHget(-1));}
				if(isSignedIn()){Games.Leaderboards.submitScore(getapi, "", Play1level.kol);}
				Ach();
				// An award of 1 coin shows an empty label, and awards of 8 or 16 show "+8" or
				// "+16".
				if (score >= 10) coin.setVisibility(View.VISIBLE);
				titlecoin.setText("+" + (int) Math.pow(2, 16 - score) + "");
				// The award is recomputed from score here, with the same formula as above.
				if ((int) Math.pow(2, 16 - score) == 1) titlecoin.setText("");
				if ((int) Math.pow(2, 16 - score) == 8 || (int) Math.pow(2, 16 - score) == 16)titlecoin.setText("+" + (int) Math.pow(2, 16 - score) + "");
				
			}
			title.setText("");
			
			if(context != null) if(context.getResources() != null) imageview.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.tick));
			
			tmp.setOnKeyListener(new OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
					}return false;
				}
			});
			// OK sets next so that finishing the screen, or closing the ad, moves on to the next
			// puzzle; the second button sets it false and just closes.
			ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					tmp.dismiss();
					 next = true;
					kolinter();
					try{if(ps != null) ps.cancel();}catch(Exception e){}
				}
			});
			// Both buttons go through kolinter so that the ad counter advances either way.
			no.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					tmp.dismiss();
					 next = false;
					kolinter();
					try{if(ps != null) ps.cancel();}catch(Exception e){}
				}
			});
			// Opens the answer screen; alertAns also finishes this activity.
			neu.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					alertAns();
					
					tmp.dismiss();
					try{if(ps != null) ps.cancel();}catch(Exception e){}
				}
			});
			
			FlurryAgent.endTimedEvent("who"+who);
			FlurryAgent.endTimedEvent("whoTime");
			FlurryAgent.logEvent("who"+who + "");
			// The particle burst is skipped when Effects is false, and any failure is ignored so
			// that the dialog still shows.
			try{
				if(Effects){
			    ps = new ParticleSystem(act, 800, R.drawable.n5, 100000);
				ps.setSpeedModuleAndAngleRange(0.03f, 0.2f, 0, 360).setScaleRange(0.3f, 1f).setRotationSpeed(90f);
				ps.emit(findViewById(R.id.centerView), 12);}
			}catch(Exception e){;}
		} else if (x == 1) {

			// Wrong tries only count while the state is below 6, so coins fall from 64 to 2 and a
			// puzzle with the hint taken or already solved is unaffected.
			if (score < 6) {
				OSHput(who, score + 1);score = score + 1;
				textcoin.setText(""+(int) Math.pow(2, 6 - score));
				// A wrong answer resets the streak of right answers used in Ach.
				Put("pravotvetov", 0);
			}
			title.setText("");
			neu.setText("Попробовать еще раз");
			no.setText("");
			// In this dialog the neutral button retries and the second button, whose text is
			// cleared, opens the hint flow.
			ok.setVisibility(View.GONE);
			if (Type == 0)text.setVisibility(View.VISIBLE);else text.setVisibility(View.INVISIBLE);
			coin.setVisibility(View.INVISIBLE);
			
			if(context != null && context.getResources() != null) imageview.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.cancel));else imageview.setVisibility(View.GONE);
			
			tmp.setOnKeyListener(new OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
            		if (event.getAction() == KeyEvent.ACTION_DOWN) { if (keyCode == KeyEvent.KEYCODE_BACK) tmp.dismiss(); }return false;
				}});
			neu.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {tmp.dismiss();}
			});
			no.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				tmp.dismiss();
				helpdialog();
				}
			});
		}	
		// Not cancelable, so the dialog closes only through its buttons or, for a wrong answer,
		// the back-key handler.
		dialog.setCancelable(false);
		dialog.show();
	}catch(Exception e){}}
	
	 /**
	  * Stores ANDROID_ID + Key + value + ANDROID_ID encoded by GetS under Key; e.g. Put("otvetov",
	  * 12) encodes ANDROID_ID + "otvetov12" + ANDROID_ID.
	  */
	 public static void Put(String Key,int kol) {try{
		    SharedPreferences.Editor edit = mUserSharedPrefs.edit();
	    	edit.putString(Key+"", GetS(Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID)+ Key + kol + Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID) + ""));
	        edit.commit();
		    }catch(Exception e){}
	    }
	 
	 /**
	  * Reverses Put: decodes the stored string, drops the leading ANDROID_ID + Key and parses up
	  * to the next ANDROID_ID.
	  */
	 public static int Get(String Key) {try{String o=GetS(mUserSharedPrefs.getString(Key+"", "0"));
		    // A missing key decodes the default "0", which does not start with the id, so the
		    // result is 0; parse errors also return 0.
		    if(o.indexOf(Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID))==0){
			    o=o.substring((Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID)+ Key).length());
			    o=o.substring(0, o.indexOf(Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID)));
				return Integer.parseInt(o);
		    }else return 0;
		    }catch(Exception e){}
	    	return 0;
	    }
  	
	/**
	 * Shows a drawing board in a dialog that only its buttons or the back key close.
	 */
	public void brush() {
		AlertDialog.Builder alert;
			alert = new AlertDialog.Builder(this,R.style.MyDialogTheme);
		DrawingBoard dr = new DrawingBoard(this);
		alert.setTitle("Черновик для рисования");
		alert.setView(dr);
		// Clearing nulls the shared bitmap and canvas, then rebuilds the dialog with a new
		// DrawingBoard.
		alert.setPositiveButton("Очистить", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				mCanvas = null;
				mBitmap = null;
				brush();
			}
		});
		alert.setNegativeButton("Закрыть", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		
    		alert.setOnKeyListener(new OnKeyListener() {
        		public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {
        			 if (event.getAction() == KeyEvent.ACTION_DOWN) { if (keyCode == KeyEvent.KEYCODE_BACK) {
                		dialog1.cancel();}}
						return false;
        			} });
    		
    		
    		// Not cancelable, so a touch outside does not close it; the key listener handles Back
    		// instead.
    		alert.setCancelable(false);
		alert.show();
	}
    
    /**
     * Shows a multi-line note field whose text is kept in the static tvtextsave between openings
     * on the same puzzle.
     */
    public void draft() {
		AlertDialog.Builder alert;
			alert = new AlertDialog.Builder(this,R.style.MyDialogTheme);
			alert.setTitle("Черновик для вычислений");
			
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		
		draftInput = new EditText(this);
		draftInput.setMinLines(6);
		draftInput.setSingleLine(false);
		draftInput.setHint("Это черновик, \nздесь можно делать \nвычисления и заметки");
		// onCreate sets tvtextsave to null, so each puzzle starts with an empty draft.
		if(tvtextsave != null) draftInput.setText(tvtextsave);
		
		
		linearLayout.addView(draftInput);
		alert.setView(linearLayout);
		// Empty text is saved as null rather than an empty string, so the next opening shows the
		// hint text.
		alert.setNegativeButton("Закрыть", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(draftInput.getText().toString().length() <= 0) tvtextsave = null;
				else tvtextsave = draftInput.getText().toString();
				}});
		
		alert.setOnKeyListener(new OnKeyListener() {
        	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        		if (event.getAction() == KeyEvent.ACTION_DOWN) { if (keyCode == KeyEvent.KEYCODE_BACK) {
        			if(draftInput.getText().toString().length() <= 0) tvtextsave = null;
    				else tvtextsave = draftInput.getText().toString();
            		dialog.cancel();
        		}} return false;}});
		
		// Since it cannot be cancelled by touch, the Close button and the back-key handler are the
		// two places where the draft text is saved.
		alert.setCancelable(false);
		alert.show();
		
	}
    
	/**
	 * Starts a timed analytics event on every resume.
	 */
	@Override
	protected void onResume() {
		FlurryAgent.logEvent("whoTimeAll", true);
        super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Reopens the text draft when draftb is set; otherwise it closes the screen with the same
	 * transition used to open answers.
	 */
	@Override
	public void onBackPressed() {
		if (draftb) draft();
		else{finish();overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Stops any running particle effect before the activity is torn down.
	 */
	@Override
	public void onDestroy() {
		try{if(ps != null) ps.cancel();}catch(Exception e){;}
	super.onDestroy();
	}
	
	/**
	 * Requests puzzle and progress achievements while signed in, and always advances the stored
	 * right-answer streak.
	 */
	public void Ach() {
		if(isSignedIn()){
			Games.Achievements.unlock(getapi,"");
			// The award 2^(16 - state) equals 64 only at state 10, that is, solved with no wrong
			// tries and no hint.
			if ((int) Math.pow(2, 16 - OSHget(who)) == 64)  Games.Achievements.unlock(getapi,"");
		
		}
			// The streak counter is stored even when not signed in; custom resets it to 0 on a
			// wrong answer.
			int pravotvetov = Get("pravotvetov")+1;
			Put("pravotvetov", pravotvetov);
				if(isSignedIn()){
				// Ranges overlap, so one streak value can match several checks; e.g. a streak of 8
				// matches the 5..9 and 8..12 windows.
				if(pravotvetov >= 3 && pravotvetov < 8) Games.Achievements.unlock(getapi,"");
				if(pravotvetov >= 5 && pravotvetov < 10) Games.Achievements.unlock(getapi,"");
				if(pravotvetov >= 8 && pravotvetov < 13) Games.Achievements.unlock(getapi,"");
				if(pravotvetov >= 12 && pravotvetov < 17) Games.Achievements.unlock(getapi,"");
				if(pravotvetov >= 20 && pravotvetov < 25) Games.Achievements.unlock(getapi,"");
				if(pravotvetov >= 30 && pravotvetov < 35) Games.Achievements.unlock(getapi,"");
				// Progress is (kol + 1) / Memory.length × 100; e.g. kol 9 with 50 entries gives
				// 20, which passes the 10 and 20 thresholds.
				if((double)((float)(Play1level.kol+1)/(float) Play1level.Memory.length)*100 >= 10) Games.Achievements.unlock(getapi,"");
				if((double)((float)(Play1level.kol+1)/(float) Play1level.Memory.length)*100 >= 20) Games.Achievements.unlock(getapi,"");
				if((double)((float)(Play1level.kol+1)/(float) Play1level.Memory.length)*100 >= 33) Games.Achievements.unlock(getapi,"");
				if((double)((float)(Play1level.kol+1)/(float) Play1level.Memory.length)*100 >= 50) Games.Achievements.unlock(getapi,"");
				if((double)((float)(Play1level.kol+1)/(float) Play1level.Memory.length)*100 >= 66) Games.Achievements.unlock(getapi,"");
				if((double)((float)(Play1level.kol+1)/(float) Play1level.Memory.length)*100 >= 75) Games.Achievements.unlock(getapi,"");
				if((double)((float)(Play1level.kol+1)/(float) Play1level.Memory.length)*100 >= 90) Games.Achievements.unlock(getapi,"");
				if((double)((float)(Play1level.kol+1)/(float) Play1level.Memory.length)*100 >= 100) Games.Achievements.unlock(getapi,"");
			}
	}
	
	// значение хранится закодированным и обрамлено ANDROID_ID устройства
	private static int OSHget(int Key) {
		// The key is "LIST_OSH_" plus the number, so negative keys such as -1, -2 and -10 hold
		// global values next to per-puzzle ones.
		String o=GetS(mUserSharedPrefs.getString("LIST_OSH_" + Key, "0"));
		try{
	    // Only a value that starts with ANDROID_ID is trusted; anything else, including the
	    // missing-key default, gives 0.
	    if(o.indexOf(Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID))==0){
	    o=o.substring((Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID)+ Key).length());
		// Parses the text between the stripped prefix and the next ANDROID_ID; e.g. a stored
		// ANDROID_ID + "3" + "12" + ANDROID_ID + "515" yields 12 for key 3.
		return Integer.parseInt(o.substring(0, o.indexOf(Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID))));
	    }
	    }catch(Exception e){}
	    	return 0;
	    }
	
	private static void OSHput(int Key,int k) {
		// Appended after the closing id; OSHget stops reading at that id, so this suffix is never
		// parsed.
		int trailer =Key+512;
	    SharedPreferences.Editor edit = mUserSharedPrefs.edit();
	    try{
    	// Builds ANDROID_ID + Key + k + ANDROID_ID + trailer, encodes it with GetS and commits at
    	// once, so an immediate OSHget sees the new value.
    	edit.putString("LIST_OSH_" + Key, GetS(Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID)+Key + k + Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID)+trailer));
        edit.commit();
	    }catch(Exception e){System.out.println("OSHput error: "+ e);}
    }
	
	 // XOR-кодирование строки, одна и та же операция кодирует и декодирует
	 static private String GetS(String str){try{byte[] bytes = str.getBytes();byte[] out = new byte[bytes.length];for(int i= 0;i< bytes.length;i++){
	    	out[i] = (byte) (bytes[i]^ 18);}return new String(out);}catch(ArrayIndexOutOfBoundsException e){System.out.println("Exeption. Вышло за пределы массива"); return " ";}
	    }
			
	/**
	 * Shows a toast about the full version and opens its store page, with no exception handling.
	 */
	static void GoMarket()
    {
		Toast.makeText(context.getApplicationContext(), "Ответы и решения задач можно посмотреть в \"Полной Эврике!\"",Toast.LENGTH_LONG).show();
		context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+context.getResources().getString(R.string.gopaid))));
    } 
	
	/**
	 * signedIn is static and feeds displayRec; the other checks call isSignedIn from the base
	 * class.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onSignInFailed() {
		this.signedIn = false;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onSignInSucceeded() {
		this.signedIn = true;
	}
	
	/**
	 * Records the reward for this puzzle so that later hint requests skip the video, then opens
	 * the hint at once.
	 */
	@Override
	public void onRewarded(RewardItem item) {
		Play1level.CanWatchHint = true;
		help();
		FlurryAgent.logEvent("on1Rewarded");
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		FlurryAgent.logEvent("on1RewardedVideoAdLeftApplication");
	}

	
	/**
	 * Logs a different event depending on whether a reward was granted before the close.
	 */
	@Override
	public void onRewardedVideoAdClosed() {
		if(Play1level.CanWatchHint) FlurryAgent.logEvent("on1RewardedVideoAdClosedInFinish");
		else FlurryAgent.logEvent("on1RewardedVideoAdClosed");
	}

	/**
	 * While the user still waits, every failure triggers another load and increments NumberReload;
	 * with no one waiting it just clears isLoading.
	 */
	@Override
	public void onRewardedVideoAdFailedToLoad(int i) {
		Play1level.isLoading = false;
		if(Play1level.DialogWaitLoading){
			Play1level.NumberReload++;
			Play1level.mAd.loadAd(getString(R.string.admob_rewarded), new AdRequest.Builder().build());
			Play1level.isLoading = true;
		}
		FlurryAgent.logEvent("on1RewardedVideoAdFailedToLoad " + i);
		
	}

	/**
	 * A successful load resets the retry count and, if the wait dialog is still up, closes it,
	 * plays the video and resets the interstitial counter.
	 */
	@Override
	public void onRewardedVideoAdLoaded() {
		Play1level.NumberReload = 0;
		Play1level.isLoading = false;

		if(Play1level.DialogWaitLoading && Play1level.mAd.isLoaded()){
			progressDialog2.cancel();
			Play1level.mAd.show();
			kolinter0();	
		};
		
		FlurryAgent.logEvent("on1RewardedVideoAdLoaded");
	}

	@Override
	public void onRewardedVideoAdOpened() {
		FlurryAgent.logEvent("on1RewardedVideoAdOpened");
	}

	@Override
	public void onRewardedVideoStarted() {
		FlurryAgent.logEvent("on1RewardedVideoStarted");
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onRewardedVideoCompleted() {
	}
}
