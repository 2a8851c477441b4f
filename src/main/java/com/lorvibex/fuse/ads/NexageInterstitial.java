/*
 * Wraps a Nexage "inapp_video" interstitial behind a ready flag. The constructor sets the
 * manager's publisher id at index 2 and turns auto-display off, so a received ad waits for Show.
 * The listener sets the flag on receive and clears it on failure. Show clears the flag and
 * displays the ad only when ready, and each dismissal calls Refresh to request the next ad.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.util.Log;

import com.nexage.android.NexageAdManager;
import com.nexage.android.NexageInterstitialListener;
import com.lorvibex.fuse.Jni;

public class NexageInterstitial implements Interstitial
{
	private static final String LOG_TAG = "NexageInterstitial";
	
	private static final boolean m_bTest = false;
	/**
	 * Read once when the class loads, so a later change to the Jni logging setting has no effect
	 * here.
	 */
	private static boolean mDebug = Jni.IsLogging(Jni.kLogAds);
	
	private boolean m_bReady = false;
	private com.nexage.android.NexageInterstitial m_Interstitial; 
	private Activity m_Context = null;
	private LocalAdListener m_Listener;
	
	public NexageInterstitial(Activity context)
	{
		m_Context = context;
		
		NexageAdManager.setLogging(mDebug);
		NexageAdManager.setDCN(AdDefs.NexagePublisherId[2]);
		NexageAdManager.setTestMode(m_bTest);
		
		com.nexage.android.NexageInterstitial.setAutoDisplay(false);
		m_Listener = new LocalAdListener();
		m_Interstitial = new com.nexage.android.NexageInterstitial("inapp_video", m_Context, m_Listener);
		m_Interstitial.setListener(m_Listener);
	}

	public boolean IsReady()
	{
		return m_bReady;
	}

	public void Show()
	{
		if (m_bReady == true)
		{
			// The flag is cleared before display so that a second Show cannot display the same ad
			// again before a new one arrives.
			m_bReady = false;
			m_Interstitial.display();
		}
	}

	public void Refresh()
	{
		if (mDebug) { Log.i(LOG_TAG, "Refresh"); }		
		m_Interstitial.getNewAd(m_Context, m_Listener);
	}
	
	class LocalAdListener implements NexageInterstitialListener
	{
		public void onInterstitialDisplay(com.nexage.android.NexageInterstitial objInterstitial)
		{
			if (mDebug) { Log.i(LOG_TAG, "OnInterstitialDisplay"); }
		}
		public void onInterstitialFailedToReceive(com.nexage.android.NexageInterstitial nexageInterstitial)
		{
    		m_bReady = false;
			if (mDebug) { Log.i(LOG_TAG, "Failed to receive interstitial"); }
		}
	    public void onInterstitialReceived(com.nexage.android.NexageInterstitial nexageInterstitial)
	    {
	    	m_bReady = true;
	    	
			if (mDebug) { Log.i(LOG_TAG, "Interstitial sucessfully received"); }
	    }
	    public void onInterstitialDismiss(com.nexage.android.NexageInterstitial interstitial)
	    {
	    	if (mDebug) { Log.i(LOG_TAG, "onInterstitialDismiss"); }
	    	// Requesting a new ad right after dismissal keeps one interstitial on its way for the
	    	// next Show.
	    	Refresh();
	    }
	 }
	
}
