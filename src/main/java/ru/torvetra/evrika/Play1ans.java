/*
 * Shows one puzzle's question and answer taken from the launching intent, lets the user mark it as
 * a favourite, and shares the question or the answer through a send chooser. Leaving, by OK or by
 * confirming the back dialog, goes through kolinter, which counts exits in the "rekint"
 * preference. When the count reaches two, it hands over to displayInterstitial, which finishes and
 * shows an interstitial held by this activity or by Play1, or else opens Ads. The current puzzle
 * and its views live in static fields set in onCreate. The text size is read through OSHget from a
 * preference stored with device-id framing and XOR encoding.
 */
package ru.torvetra.evrika;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

@SuppressLint({"SimpleDateFormat", "ShowToast"}) @SuppressWarnings("deprecation") public class Play1ans extends BaseGameActivity
{
	private AlertDialog.Builder alertbox;
	 
	// Created only when StartScreen.bbrek is false, otherwise it stays null, which
	// displayInterstitial checks before use.
	private InterstitialAd interstitial; 
	private static boolean in;
	
	// Puzzle index from the extras, also used to build the favourite key "LIST_fav_"+who.
	public static int who;
	public static boolean fav;
	public static int KeyNum;
	public static String Ques;
	public static String Ans;
	public static TextView ques;
	public static TextView ans;
	
	public static String Key;
	public static String Name;
	public static String Genre;
	public static int Type;
	public static String[] txtansMas;
	public static String txtans;
	public static EditText txtanswer;
	
	public static boolean mIsGameStarted = true;
	static public SharedPreferences mUserSharedPrefs;
	public static GoogleApiClient getapi;
	public static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
    {		
		super.onCreate(savedInstanceState);
		// Kept static so the click listeners below can unlock achievements with it.
		getapi = getApiClient();
		context = this;
		// FLURRY
		new FlurryAgent.Builder()
		.withLogEnabled(true)
		.withCaptureUncaughtExceptions(true)
		.withContinueSessionMillis(10 * 1000)
		.withLogLevel(Log.VERBOSE).
		build(context, getString(R.string.flurry));

		setContentView(R.layout.play1ans);

		final Button ok = (Button) findViewById(R.id.OK);
		ques = (TextView) findViewById(R.id.ques);
		ans = (TextView) findViewById(R.id.ans);

			// Must be opened before OSHget and the favourite lookup, which both read it.
			mUserSharedPrefs = getSharedPreferences(PreferencesKeys.PrefsName,MODE_PRIVATE);	
	    	final ImageView favor = (ImageView) findViewById(R.id.favorite);
	    	final ImageView share = (ImageView) findViewById(R.id.share);
	    	final ImageView shareans = (ImageView) findViewById(R.id.shareans);
	    	
			// getExtras() returns null when the intent carries no extras, so every launcher must
			// pass who, Ques and Ans.
			Bundle extras =  getIntent().getExtras();
	  		who = extras.getInt("who");
	  		Ques = extras.getString("Ques");
	  		Ans =  extras.getString("Ans");
	  		ans.setText(Ans);
	  		ques.setText(Ques);

	  		// The stored value is the size in pixels times 1000, so 24500 gives 24.5 px; a result
	  		// of 0 keeps the layout's size. Each call decodes the preference again.
	  		if(OSHget(-2)!=0){
	  			ques.setTextSize(TypedValue.COMPLEX_UNIT_PX, OSHget(-2)/(float)1000);
	  			ans.setTextSize(TypedValue.COMPLEX_UNIT_PX, OSHget(-2)/(float)1000);
	  		}
			// For example, who = 7 reads "LIST_fav_7", which defaults to false for puzzles never
			// marked.
			fav = mUserSharedPrefs.getBoolean("LIST_fav_"+who,false);
			if (fav) {
				favor.setImageBitmap(BitmapFactory.decodeResource(Play1ans.context.getResources(),
						R.drawable.favorite_ok));
			}
			
            // OK leaves through the exit counter rather than calling finish directly.
            ok.setOnClickListener(new OnClickListener() {
    			public void onClick(View v) {
    				kolinter();
    			}
            });
            
            favor.setOnClickListener(new OnClickListener() {
    			public void onClick(View v) {
    				// The achievement is unlocked only when marking a favourite and only while
    				// signed in; commit writes synchronously so the flag survives an immediate
    				// exit.
    				if (fav == false){
                        if (isSignedIn()){
                        	 Games.Achievements.unlock(getapi, "CgkIjrSI5akFEAIQHg");
                        }
                        fav=true;
    					favor.setImageBitmap(BitmapFactory.decodeResource(Play1ans.context.getResources(),
        						R.drawable.favorite_ok));
    					SharedPreferences.Editor ed2;
    					ed2 = mUserSharedPrefs.edit();
    					ed2.putBoolean("LIST_fav_"+who,true);
    					ed2.commit();
    				}else{
    					fav=false;
    					favor.setImageBitmap(BitmapFactory.decodeResource(Play1ans.context.getResources(),
        						R.drawable.favorite));
    					SharedPreferences.Editor ed2;
    					ed2 = mUserSharedPrefs.edit();
    					ed2.putBoolean("LIST_fav_"+who,false);
    					ed2.commit();
    				}
    			}
            });

            // Sharing runs first, then the achievement unlock when signed in.
            share.setOnClickListener(new OnClickListener() {
    			public void onClick(View v) {
    				share();
    		        if (isSignedIn()){
                        Games.Achievements.unlock(getapi, "CgkIjrSI5akFEAIQIA");
                     }
    			}
            });

            shareans.setOnClickListener(new OnClickListener() {
    			public void onClick(View v) {
    				shareAns();
    		        if (isSignedIn()){
                        Games.Achievements.unlock(getapi, "CgkIjrSI5akFEAIQIQ");
                     }
    			}					
            });



			// A load failure surfacing as NullPointerException or NoClassDefFoundError is
			// swallowed, leaving an unloaded ad so displayInterstitial falls back to Play1 or Ads.
			if (!StartScreen.bbrek){
				interstitial = new InterstitialAd(this);
			    interstitial.setAdUnitId(getString(R.string.admob_full));
			    AdRequest adRequest = new AdRequest.Builder().addTestDevice("968E941D52E9E8AA185484D6C7764C0A").build();
			     try{
			     interstitial.loadAd(adRequest);
			     }catch(NullPointerException e) {

				}catch(NoClassDefFoundError e) {

				}
			}
    }
	
	// The same text, the question plus a store link built from R.string.gofree, goes into both
	// EXTRA_TEXT and "sms_body", so messaging apps that read either key get it.
	public void share() {
		Intent share;
		share = new Intent()
		.setType("text/plain")
		.setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
		.setAction(Intent.ACTION_SEND)
		.putExtra(Intent.EXTRA_TEXT,
				"Реши задачу:\n"+Ques+"\n"+"https://play.google.com/store/apps/details?id="+getString(R.string.gofree)).putExtra(
						"sms_body",
				"Реши задачу:\n"+Ques+"\n"+"https://play.google.com/store/apps/details?id="+getString(R.string.gofree));

		startActivity(Intent.createChooser(share, "Поделиться задачей"));
		overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
	}
	
	// Same as share but sends the answer text with its own chooser title.
	public void shareAns() {
		Intent share;
		share = new Intent()
		.setType("text/plain")
		.setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
		.setAction(Intent.ACTION_SEND)
		.putExtra(Intent.EXTRA_TEXT,
				"Решение задачи:\n"+Ans+"\n"+"https://play.google.com/store/apps/details?id="+getString(R.string.gofree)).putExtra(
						"sms_body",
				"Решение задачи:\n"+Ans+"\n"+"https://play.google.com/store/apps/details?id="+getString(R.string.gofree));

		startActivity(Intent.createChooser(share, "Поделиться решением"));
		overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}

	// Back asks for confirmation instead of finishing at once.
	@Override
	public void onBackPressed() {
		finishDialog();
	}

	public void finishDialog() {
		// A "Yes" tap runs the same exit path as OK, including the ad counter, before dismissing.
		final Dialog dialog = new Dialog(this,R.style.NewDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.alertcustomexit);

		TextView text1 = (TextView) dialog.findViewById(R.id.text);
		text1.setText("Выйти в меню?");
		text1.setTextSize(20);
		Button yes = (Button) dialog.findViewById(R.id.NEU);
		yes.setText("Да");
		
		yes.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				kolinter();
				dialog.dismiss();
			}
		});

		Button no = (Button) dialog.findViewById(R.id.NO);
		no.setText("Нет");
		no.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// Any exception from show is ignored, leaving the activity open with no dialog.
		try {
			dialog.show();
		} catch (Exception ex) {
		}

	}

	// The finish is requested before the ad is shown. A loaded ad of this activity is preferred,
	// then the one held by Play1, and otherwise the Ads activity opens. Without ads it just finishes.
	public void displayInterstitial() {
		// kolinter sets Play1.Rek to true just before calling here, so on that path only bbrek
		// decides. With ads enabled the counter is reset and IntYes cleared before finishing.
		if(!StartScreen.bbrek && Play1.Rek){
			kolinter0();
			StartScreen.IntYes=false;
		    finish();
			overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				if (Play1.interstitial != null && Play1.interstitial.isLoaded()){
					Play1.interstitial.show();
				}else{
					GoAd();
				}
			}
		}else{
			finish();
			overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
		}
	}

	public void kolinter(){
		// With a stored 0 the sum is 1, so it writes 1 and finishes. With a stored 1 the sum is 2
		// and the ad path runs, resetting to 0 when bbrek is false. When bbrek is true nothing
		// resets, so each later exit takes this branch and just finishes.
		if(mUserSharedPrefs.getInt("rekint", 0)+1>=2){
			Play1.Rek = true;
			displayInterstitial();
		}else{
			int a=mUserSharedPrefs.getInt("rekint", 0)+1;
			SharedPreferences.Editor ed;
			ed = mUserSharedPrefs.edit();
			ed.putInt("rekint", a);
			ed.commit();
		    finish();
			overridePendingTransition(R.anim.diagonaltranslate, R.anim.alpha);
		}
	}
	
	// Zeroes the exit counter so the next exit starts counting again.
	public void kolinter0(){
		SharedPreferences.Editor ed;
		ed = mUserSharedPrefs.edit();
		ed.putInt("rekint", 0);
		ed.commit();
	}
	
	// Fallback when neither interstitial is loaded.
	public void GoAd() {
		Intent intent = new Intent(Play1ans.this, Ads.class);
		startActivity(intent);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only context and ques are cleared; the other static fields keep their last values until
		// the next onCreate.
		context = null;
        ques = null;

	}  

    // XORs each byte of the default-charset encoding with 0x12. Applying it twice restores
    // single-byte text, so the same function both encodes and decodes.
    private String GetS(String in) {
        byte key = 0x12;
        byte[] bytes;
        try {
            bytes = in.getBytes();
            for (int i = 0; i < bytes.length; i++) bytes[i] ^= key;
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("Exeption. Вышло за пределы массива");
            return "";
        }
        return new String(bytes);
    }
	
	@SuppressWarnings("static-access")
    private int OSHget(int index){
        int out=0;
        String stored = GetS(mUserSharedPrefs.getString("LIST_OSH_"+index, "0"));
        try{
            if(stored.indexOf(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID))==0){
                String rest = 
                        stored.substring((Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)+index).length());
                out = Integer.parseInt(rest.substring(0, rest.indexOf(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID))));			
            }
        }catch(Exception e){}	
        return out;
    }
    
    @SuppressWarnings("static-access")
    private void OSHput(int index,int value){
        // For index -2 this is 510; it is only appended as a trailer and never read back by OSHget.
        int trailer=index+512;
        try{
            SharedPreferences.Editor ed;
            ed = mUserSharedPrefs.edit();
            ed.putString("LIST_OSH_"+index, 
                    GetS(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)+index+
                            value+Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)+trailer));
            ed.commit(); 
        }catch(Exception e){}
    }
}
