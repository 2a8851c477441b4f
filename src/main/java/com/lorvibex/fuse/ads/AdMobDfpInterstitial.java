/*
 * Wraps a DoubleClick interstitial so callers can poll whether an ad is loaded and then show it.
 * The constructor builds the ad with the ID at index 2 of AdDefs.AdMobDFPPublisherId, attaches the
 * inner listener and starts the first load. The listener's callbacks set or clear the ready flag.
 * A dismissal posts a message back to the listener, acting as a Handler, which loads the next ad.
 * Show clears the flag before displaying, so a repeated call does nothing until a new ad arrives.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.doubleclick.DfpInterstitialAd;
import com.lorvibex.fuse.Jni;

public class AdMobDfpInterstitial implements Interstitial
{
	private static boolean			mDebug = Jni.IsLogging(Jni.kLogAds);
	
	private static final String TAG	= 
			AdMobDfpInterstitial.class.getSimpleName();

	private Activity				m_Context;
	private DfpInterstitialAd		m_Interstitial;
	private AdRequest				m_AdRequest;
	private boolean					m_bReady;

	AdMobDfpInterstitial(Activity context)
	{
		m_bReady = false;

		m_Context = context;

		m_Interstitial = new DfpInterstitialAd(
				m_Context, AdDefs.AdMobDFPPublisherId[2]);
		
		LocalAdListener listener = new LocalAdListener();

		m_Interstitial.setAdListener(listener);

		m_AdRequest = new AdRequest();

		Refresh();
	}

	 @Override
	 public boolean IsReady()
	 {
		 return m_bReady;
	 }

	 @Override
	 public void Show()
	 {
		 if (m_bReady)
		 {
			 m_bReady = false;

			 if (mDebug)
				 Log.v(TAG, "Show");

			 m_Interstitial.show();
		 }
	}

	@Override
	public void Refresh()
	{
		m_Interstitial.loadAd(m_AdRequest);
	}
	
	class LocalAdListener extends Handler implements AdListener
	{
		// Reloads the interstitial after it has been dismissed
		@Override
		public void handleMessage(Message msg) {
			Refresh();
		}
		
		@Override
		public void onReceiveAd(Ad ad)
		{
			if (mDebug)
				Log.v(TAG, "OnReceiveAd");

			m_bReady = true;
		}

		@Override
		public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode)
		{
			if (mDebug)
				Log.v(TAG, "OnFailedToReceiveAd" + errorCode);

			m_bReady = false;
		}

		@Override
		public void onDismissScreen(Ad ad) 
		{
			if (mDebug)
				Log.v(TAG, "onDismissScreen");

			Message msg = new Message();
			// An empty Message is enough because handleMessage ignores its content; posting it
			// moves the reload onto the message queue of the thread that created this object
			// instead of running it inside the dismiss callback.
			sendMessage(msg);
		}

		@Override
		public void onPresentScreen(Ad ad) 
		{
			if (mDebug)
				Log.v(TAG, "onPresentScreen");
		}

		@Override public void onLeaveApplication(Ad ad) {}
	}
}
