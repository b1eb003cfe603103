/*
 * Shows a four-step illustrated walkthrough, starting on step one; tapping a step image swaps the
 * board picture and its caption. The activity also hosts a banner ad and an interstitial ad, and
 * the interstitial is reloaded each time it closes. The map image leads to FeedBack, passing
 * through the interstitial first when one is loaded, and the ad's close handler reads selectOption
 * to finish that move. The back key asks for confirmation before quitting the whole app.
 */
package mobi.zentalia.biometricssim;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Process extends Activity{
	
	ImageView map;
	ImageView step1;
	ImageView step2;
	ImageView step3;
	ImageView step4;
	ImageView back;
	ImageView board;
	TextView stepText;
	
	/**
	 * Records why the interstitial was shown: 1 means open FeedBack once it closes, 0 means stay
	 * here. Only the map click sets it, and nothing resets it.
	 */
	private int selectOption = 0;
	InterstitialAd mInterstitialAd;
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.process);
        
        // Must run before the listeners below, which use the view fields it fills.
        init();
        
        // Ad View Banner
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mAdView.loadAd(adRequest);
                
        // Ad View Interstitial
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            	// Loads a fresh ad right away, because a shown interstitial cannot be shown again
            	// and later isLoaded checks need a new one.
            	requestNewInterstitial();
            	// Only case 1 navigates. When the ad was opened from the exit dialog's "No"
            	// button, selectOption is still 0, so closing it leaves the user on this screen.
            	switch (selectOption) {
				case 1:
		    		Intent i = new Intent(Process.this, FeedBack.class);
		    		startActivity(i);
		            finish();
		            break;
		        }
            }
          });
        // First load. Until it completes, isLoaded is false, so an early map tap goes straight to
        // FeedBack without an ad.
        requestNewInterstitial();
        
        // Starts on step one so the board matches the step1 button before any tap.
        board.setBackgroundResource(R.drawable.process_1);
    	stepText.setText(R.string.step_1);
        

    	back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Finishing after the start keeps this screen off the back stack.
				Intent i = new Intent(Process.this, MainActivity.class);
	    		startActivity(i);
	            finish();
				
			}
		});
    	
    	step1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				board.setBackgroundResource(R.drawable.process_1);
				stepText.setText(R.string.step_1);
			}
		});
    	
    	step2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				board.setBackgroundResource(R.drawable.process_2);
				stepText.setText(R.string.step_2);
			}
		});
    	
    	step3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				board.setBackgroundResource(R.drawable.process_3);
				stepText.setText(R.string.step_3);
			}
		});
    	
    	step4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				board.setBackgroundResource(R.drawable.process_4);
				stepText.setText(R.string.step_4);
			}
		});
    	
    	map.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Set before show() so onAdClosed knows to continue to FeedBack.
				selectOption = 1;
	            if (mInterstitialAd.isLoaded()) {
	                mInterstitialAd.show();
	            } else {
	            	Intent i = new Intent(Process.this, FeedBack.class);
		    		startActivity(i);
		            finish();
	            }
			}
		});
    }
    
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mInterstitialAd.loadAd(adRequest);
      }
    
    
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        // Returning true consumes the back key, so the default behaviour of finishing the activity
        // is replaced by the confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
         exitByBackKey();
         return true;
        } else {
         return super.onKeyDown(keyCode, event);
        }
      }
    
   protected void exitByBackKey() {
        new AlertDialog.Builder(this).setMessage("Do you want to exit App?"). setPositiveButton("Yes", 
          new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
        	 finish();
          	AppExit();
               }
              })
              .setNegativeButton("No", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                // Declining to exit shows the interstitial if one is ready; selectOption is not
                // changed here.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
               }
              })
              .show();
   
      }
   
   private void init() {
		step1 = findViewById(R.id.imageViewStep1);
		step2 = findViewById(R.id.imageViewStep2);
		step3 = findViewById(R.id.imageViewStep3);
		step4 = findViewById(R.id.imageViewStep4);
		back = findViewById(R.id.imageViewBack);
		board = findViewById(R.id.imageViewBoard);
    	map = findViewById(R.id.imageViewMap);
    	stepText = findViewById(R.id.textViewBoard);
	}

	/**
	 * Finishes this activity, brings the home screen forward in a new task, then kills the app's
	 * own process, ending every activity it still holds.
	 */
	public void AppExit() { 
         finish(); 
         Intent intent = new Intent(Intent.ACTION_MAIN); 
         intent.addCategory( Intent.CATEGORY_HOME); 
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
         startActivity(intent); 
         int pid = android.os.Process.myPid(); 
         android.os.Process.killProcess(pid) ; 
     } 
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		if (item.getItemId() == R.id.action_news) {
			// Opens NewsActivity on top of this one without finishing it, so back returns here.
			startActivity(new Intent (getApplicationContext(), NewsActivity.class));
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	
    // Banner ad
   	private AdView mAdView;

    /** Called when leaving the activity */
    @Override
    public void onPause() {
            // mAdView is assigned only in onCreate, so the check guards lifecycle calls that
            // arrive without it. The banner is paused before the superclass call.
            if (mAdView != null) {
                    mAdView.pause();
            }
            super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
            // Resumes the banner after the superclass so it restarts only once the activity is
            // active again.
            super.onResume();
            if (mAdView != null) {
                    mAdView.resume();
            }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
            // Releases the banner's resources before the activity is torn down.
            if (mAdView != null) {
                    mAdView.destroy();
            }
            super.onDestroy();
    }

}
