/*
 * Wraps a Nexage banner as an ad view that is tied to one stream number. The constructor sets up
 * NexageAdManager with a publisher id taken at index `stream`, a test flag and optional intent
 * keywords. It then builds the banner in a zone chosen by stream and hands the view to AdViewMain,
 * parked out of sight. Show and Hide only ask AdViewMain to move the view in or out. The inner
 * listener passes each received or failed ad to the external listener, tagged with its ID and the
 * stream.
 */
package com.lorvibex.fuse.ads;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.nexage.android.NexageAdManager;
import com.nexage.android.NexageAdView;
import com.nexage.android.NexageAdViewListener;

public class AdViewNexage implements AdViewIface
{
	private static final String LOG_TAG = "AdViewNexage";
	
	private static final boolean mDebug = false;
	
	private static final int kBannerWidth = 320;
	private static final int kBannerHeight = 50;
	Context m_context = null;
	AdViewMain m_AdViewMain = null;
	int		m_stream;
	private boolean m_bReady = false;
	boolean m_iTestFlag = false;
	boolean m_bIsActive = false;
	
	NexageAdView m_adview_banner = null;
	NexageAdViewListener m_listener = null;
	AdViewMainListener m_extListener = null;
	int m_extListenerID = 0;
	
	public AdViewNexage(Context context, AdViewMain view, Intent intent, AdViewMainListener listener, int extListenerID, int stream)
	{
		m_context = context;
		m_AdViewMain = view;
		m_stream = stream;
		m_extListener = listener;
		m_extListenerID = extListenerID;
		
		NexageAdManager.setLogging(false);
		// `stream` indexes the publisher id array directly, so a stream beyond the array's length
		// throws here before any view exists. These are static calls on NexageAdManager and are
		// not bound to this view.
		NexageAdManager.setDCN(AdDefs.NexagePublisherId[stream]);
		NexageAdManager.setTestMode(m_iTestFlag);

		m_listener = new LocalAdListener();
		// stream 0 uses the menu zone, every other stream the in-game zone
		m_adview_banner = new NexageAdView(m_stream == 0 ? "menus" : "ingame", m_context);
		m_adview_banner.setListener(m_listener);
		m_adview_banner.setAnimationType("");		
		
		// A missing "keywords" extra leaves the manager's keywords untouched.
		String keywords = intent.getStringExtra("keywords");
		if (keywords != null)
		{
			NexageAdManager.setKeywords(keywords);
		}

		// The view is first attached through AdViewMain and then moved away at once, so it starts
		// hidden until Show is called.
		m_AdViewMain.ShowAdView(this);
		m_AdViewMain.MoveAdViewAway(this);
	}
	
	/**
	 * Later listener callbacks read these fields at call time, so a replaced listener gets every
	 * callback from then on.
	 */
	public void SetListener(AdViewMainListener listener, int iID) { m_extListener = listener; m_extListenerID = iID; }
	
	public View GetView()
	{
		return m_adview_banner;
	}
	
	/**
	 * Converts the fixed 320 dp width to pixels. For example, density 1.5 gives 480, and the cast
	 * truncates any fraction.
	 */
	public int GetWidth()
	{
		DisplayMetrics dm = m_context.getResources().getDisplayMetrics();
		return (int)(kBannerWidth*dm.density);
	}
	
	public int GetHeight()
	{
		DisplayMetrics dm = m_context.getResources().getDisplayMetrics();
		return (int)(kBannerHeight*dm.density);
	}

	/**
	 * Reports true in every case and does not consult m_bReady, which the listener keeps.
	 */
	public Boolean IsReady()
	{
		if (mDebug) { Log.i(LOG_TAG, "checking ready for " + this.m_stream); }
		return true;
	}
	
	public Boolean Show()
	{
		if (mDebug) { Log.i(LOG_TAG, "showing " + this.m_stream); }
		
		m_AdViewMain.MoveAdViewIn(this);
		
		return true;
	}
	
	public Boolean Hide()
	{
		if (mDebug) { Log.i(LOG_TAG, "hiding " + this.m_stream); }
		m_AdViewMain.MoveAdViewAway(this);
		return true;
	}
	
	public void Pause()
	{
		if (mDebug) { Log.i(LOG_TAG, "pausing " + this.m_stream); }
	}
	
	public void Resume()
	{
		if (mDebug) { Log.i(LOG_TAG, "resuming " + this.m_stream); }
	}
	
	public void setActive(Boolean bFlag)
	{
		if (mDebug) { Log.i(LOG_TAG, "setting " + this.m_stream + " active flag to: " + bFlag); }
		m_bIsActive = bFlag;
	}

	/**
	 * Only chooses between two log messages, which are off while mDebug is false. No ad request is
	 * made from here.
	 */
	public void Refresh(Boolean bForceRefresh)
	{
		if (bForceRefresh == true || m_bIsActive == true)
		{
			if (mDebug) { Log.i(LOG_TAG, "refreshing: " + this.m_stream); };
		}
		else
		{
			if (mDebug) { Log.i(LOG_TAG, "not refreshing; bIsActive: " + m_bIsActive + "; force: " + bForceRefresh + "; ad count: " + this.m_stream); }
		}
	}
	
	class LocalAdListener implements NexageAdViewListener {

		//Called when the NexageAdView recievs a new Ad
		public void onReceiveAd(NexageAdView arg0) {
			if (mDebug) { Log.i(LOG_TAG, "Received new ad: " + m_stream); }
			
			m_bReady = true;
			
			// The external listener may be null when a null was passed to the constructor or to
			// SetListener, so callbacks are skipped in that case.
			if (m_extListener != null)
				m_extListener.AdReturned(m_extListenerID, m_stream);
		}
		
		//This event is called when the view was unable to retrieve and display a new Ad
		public void onFailedToReceiveAd(NexageAdView arg0) {
			if (mDebug) { Log.i(LOG_TAG, "Failed to receive new ad: " + m_stream); }
			
			m_bReady = false;
			
			if (m_extListener != null)
				m_extListener.AdFailed(m_extListenerID, m_stream);
		}
		
		//Called when the NexageAdView presents a screen
		public void onPresentScreen(NexageAdView arg0) {
			if (mDebug) { Log.i(LOG_TAG, "Presenting screen: " + m_stream); }
		}
		
		//Called when the NexageAdView has dismissed a screen
		public void onDismissScreen(NexageAdView arg0) {
			if (mDebug) { Log.i(LOG_TAG, "Screen dismissed: " + m_stream); }
			
			// Dismissing a presented screen clears the ready flag just as a failed fetch does.
			m_bReady = false;
		}
		
		//Called when the NexageAdView has hidden
		public void onHide(NexageAdView arg0) {
			if (mDebug) { Log.i(LOG_TAG, "Screen hidden" + m_stream); }
		}
	}

	public int GetStream()
	{
		return m_stream;
	}
}
