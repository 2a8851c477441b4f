/*
 * Wraps a MoPub interstitial built with the ID at index 2 of AdDefs.MoPub, and loads it as soon as
 * it is constructed. The anonymous listener sets the ready flag on a successful load and clears it
 * on a failure, and IsReady returns that flag. Show and Refresh pass straight to the SDK's show
 * and load without changing the flag.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.util.Log;

import com.lorvibex.fuse.Jni;

public class MoPubInterstitial implements Interstitial 
{
	private static boolean		mDebug = Jni.IsLogging(Jni.kLogAds);

	private static final String LOG_TAG	= MoPubInterstitial.class.getSimpleName();

	private Activity			m_Context;
	private com.mopub.mobileads.MoPubInterstitial	m_Interstitial;
	private boolean				m_bReady;
	
	public MoPubInterstitial(Activity context)
	{
		m_bReady = false;

		m_Context = context;
		m_Interstitial = new com.mopub.mobileads.MoPubInterstitial(m_Context,
				AdDefs.MoPub[2]);
		
		m_Interstitial.setListener(
		new com.mopub.mobileads.MoPubInterstitial.MoPubInterstitialListener()
		{
			@Override 
			public void OnInterstitialLoaded()
			{
				if (mDebug)
					Log.i(LOG_TAG, "OnInterstitialLoaded");

				m_bReady = true;
			}

			@Override
			public void OnInterstitialFailed()
			{
				if (mDebug)
					Log.i(LOG_TAG, "OnInterstitialFailed");

				m_bReady = false;
			}
		});

		m_Interstitial.load();
	}

	@Override public boolean IsReady() { return m_bReady; }
	@Override public void Show() { m_Interstitial.show(); }
	@Override public void Refresh() { m_Interstitial.load(); }
}
