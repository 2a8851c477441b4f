/*
 * Wraps a DoubleClick banner for one ad stream; the stream number picks the publisher ID and is
 * passed back in every listener report. Keywords from the launching intent go into a single
 * request that every load reuses. Refresh loads that request only when forced or when the view is
 * marked active. Placement is delegated to AdViewMain, while the inner listener keeps the ready
 * flag and forwards successes and failures, tagged with the caller's ID and stream, to the
 * external listener if one is set.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.doubleclick.DfpAdView;
import com.lorvibex.fuse.Jni;

import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

public class AdViewAdMobDfp implements AdViewIface 
{
	// --- Constants ---

	private static final String LOG_TAG	= "AdViewAdMobDfp";
	private static final int kBannerWidth = 320;
	private static final int kBannerHeight = 50;
	private static boolean mDebug = Jni.IsLogging(Jni.kLogAds);
	
	// --- Member Variables ---

	int m_stream;
	
	boolean m_bIsReady = false;
	boolean m_bIsActive = false;

	AdViewMainListener m_extListener = null;
	int m_extListenerID = 0;

	Context m_context;
	AdViewMain m_AdViewMain;
	DfpAdView m_adview_banner;
	AdRequest m_adRequest = null;

	AdListener m_listener;
	
	public AdViewAdMobDfp(Context context, AdViewMain AdViewMain, 
			Intent intent,AdViewMainListener listener, int listenerID,	int stream)
	{
		m_stream = stream;
		m_context = context;
		m_AdViewMain = AdViewMain;

		m_adview_banner	= new DfpAdView((Activity) context, 
				AdSize.BANNER,
				AdDefs.AdMobDFPPublisherId[stream]);
		
		m_listener =  new LocalAdListener();
		m_adview_banner.setAdListener(m_listener);
		
		m_adRequest = new AdRequest();

		String keywords = intent.getStringExtra("keywords");

		if (keywords != null) 
		{
			Set<String>	keywordsSet = new HashSet<String>();

			// StringTokenizer treats a run of commas as one separator and the set drops repeats,
			// so "a,b,,a" becomes {"a", "b"}; spaces are kept, so "a, b" gives "a" and " b".
			StringTokenizer st = new StringTokenizer(keywords, ",");
			
			while (st.hasMoreTokens())
			{
				String token = st.nextToken();
				keywordsSet.add(token);
			}

			m_adRequest.setKeywords(keywordsSet);
		}

		m_extListener = listener;
		m_extListenerID = listenerID;
	}

	public void SetListener(AdViewMainListener listener, int id)
	{
		m_extListener = listener;
		m_extListenerID = id;
	}

	public View GetView() { return m_adview_banner; }

	public int GetWidth()
	{
		// Converts the 320 by 50 dp banner size to pixels; at density 1.5 this gives 480 by 75,
		// and the int cast truncates any fraction.
		float scale =
				m_context.getResources().getDisplayMetrics().density;		
		return (int)(kBannerWidth * scale);
	}

	public int GetHeight()
	{
		float scale =
				m_context.getResources().getDisplayMetrics().density;		
		return (int)(kBannerHeight * scale);
	}

	public Boolean Show()
	{
		// Readiness is cleared on show, so the flag only reports an ad that has loaded since the
		// last display.
		m_bIsReady = false;
		m_AdViewMain.ShowAdView(this);

		if (mDebug)
			Log.d(LOG_TAG,"Show");

		return true;
	}

	public Boolean Hide()
	{
		m_AdViewMain.HideAdView(this);

		if (mDebug)
			Log.d(LOG_TAG,"Hide");

		return true;
	}

	public void Pause() {}
	public void Resume() {}

	public void Refresh(Boolean force)
	{
		// A forced refresh loads even while inactive; otherwise loads are skipped until
		// setActive(true) has been called.
		if (force || m_bIsActive)
		{
			if (mDebug)
				Log.v(LOG_TAG, "Refreshing...");

			m_adview_banner.loadAd(m_adRequest);
		}
	}
	
	public void setActive(Boolean active) { m_bIsActive = active; }	
	public Boolean IsReady() { return m_bIsReady; }
	public int GetStream() { return m_stream; }
	
	class LocalAdListener implements AdListener
	{
		@Override
		public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
			
			if (mDebug)
				Log.v(LOG_TAG, "onFailedToReceiveAd! (" + errorCode + ")");
			
			m_bIsReady = false;
			
			if (m_extListener != null)
				m_extListener.AdFailed(m_extListenerID, m_stream);
		}

		@Override
		public void onReceiveAd(Ad ad) {

			if (mDebug)
				Log.v(LOG_TAG, "onReceiveAd!");
			
			m_bIsReady = true;

			if (m_extListener != null)
				m_extListener.AdReturned(m_extListenerID, m_stream);
		}
		
		@Override
		public void onPresentScreen(Ad ad) {}

		@Override
		public void onDismissScreen(Ad ad) 
		{
			if (mDebug)
				Log.v(LOG_TAG, "onDismissScreen!");
			
			// A dismissed full-screen ad is reported to the external listener as a failure, the
			// same way as a failed load.
			m_bIsReady = false;
			
			if (m_extListener != null)
				m_extListener.AdFailed(m_extListenerID, m_stream);
		}
		
		@Override 
		public void onLeaveApplication(Ad ad) {}
		
	}
}
