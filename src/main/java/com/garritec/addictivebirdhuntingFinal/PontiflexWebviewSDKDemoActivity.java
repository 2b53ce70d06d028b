/*
 * Launch screen that creates the Pontiflex ad manager, records whether registration data already
 * exists, and routes the user on each resume. onCreate sets ad hoc registration mode, inflates the
 * layout, wires three buttons to the registration, multi-offer and clearing calls, and stores the
 * registration check in G.regDone. onResume reads that flag and the G.firstView counter. It then
 * either opens the registration screen or moves to Main and finishes.
 */
package com.garritec.addictivebirdhuntingFinal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pontiflex.mobile.webview.sdk.AdManagerFactory;
import com.pontiflex.mobile.webview.sdk.IAdManager;

public class PontiflexWebviewSDKDemoActivity extends Activity {
	private IAdManager adManager;
	private Button registrationButton;
	private Button multiAdButton;
	private Button clearButton;
    @Override
    public void onCreate(final Bundle state) {
        super.onCreate(state);

        // Get your AdManager
        adManager = AdManagerFactory.createInstance(getApplication());

        // Set registration mode
        startRegistrationAdHoc();

       
        // setup views
        setContentView(R.layout.main);
        setupViews();
        prefillRegistrationData();
        // onResume runs after onCreate in the activity lifecycle, so this flag is already set when
        // the routing there reads it.
        if (adManager.hasValidRegistrationData()) G.regDone=true;
        else G.regDone=false;
    }
 
   public void onResume() {
        super.onResume();
        
        // Registered users go straight to the game; otherwise the registration
        // screen is shown on the first view only.
        G.firstView++;
        // For an unregistered user, the first resume raises firstView from 0 to 1 and opens the
        // registration screen. Returning from it raises the counter to 2, which takes the last
        // branch to Main.
        if (true==G.regDone) {
        	startActivity(new Intent(PontiflexWebviewSDKDemoActivity.this, Main.class));
        	finish();
        }
        else if (1==G.firstView) startRegistrationActivity();
        else if (G.firstView!=1){
        	// After this reset, the next onResume that runs counts from 1 again, so the
        	// registration screen is offered once more.
        	G.firstView=0;
        	startActivity(new Intent(PontiflexWebviewSDKDemoActivity.this, Main.class));
    		finish();
        }
    }
    
    /** 
     * Starts the Pontiflex Registration Activity.
     */
    protected void startRegistrationActivity(){
        adManager.startRegistrationActivity();
    }
    
    /** 
     * Starts the Pontiflex multi-offer Activity.
     */
    protected void startMultiOfferActivity(){
        adManager.startMultiOfferActivity();
    }
    
    /** 
     * Used to clear the local storage of Pontiflex registration data.
     */
    public void clearRegistrationData(){
        adManager.clearRegistrationStorage();
    }
    
    private void startRegistrationAdHoc() {
        adManager.setRegistrationMode(IAdManager.RegistrationMode.RegistrationAdHoc);
    }
    
    private void startRegistrationAfterLaunchCount(int count) {
        adManager.setRegistrationInterval(count);
        adManager.setRegistrationMode(IAdManager.RegistrationMode.RegistrationAfterIntervalInLaunches);
    }
    
    private void startRegistrationAtLaunch() {
        adManager.setRegistrationMode(IAdManager.RegistrationMode.RegistrationAtLaunch);
    }

    /**
     * Place to prefill registration information; nothing is prefilled.
     */
    private void prefillRegistrationData() {
    }
    
    /**
     * Must run after setContentView, because findViewById only finds views in the inflated layout;
     * each handler just delegates to its wrapper method.
     */
    private void setupViews() {
        registrationButton = (Button) findViewById(R.id.registration_button);
        registrationButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startRegistrationActivity();
            }
        });
        multiAdButton = (Button) findViewById(R.id.multi_ad_button);
        multiAdButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startMultiOfferActivity();
            }
        });
        clearButton = (Button) findViewById(R.id.clear_registration_button);
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearRegistrationData();
            }
            
        });
    }
 
}
