/*
 * Holds ad network identifiers as three-element string arrays, one slot for each ad placement in
 * the index scheme noted at the top of the class. Some arrays are final references and some are
 * not, so the non-final ones can be replaced while the app runs.
 */
package com.lorvibex.fuse.ads;

public class AdDefs {

	// index
	// 0 menus
	// 1 in game
	// 2 interstitial

	public static final boolean IsInappBillingEnabled = true;

	public static final String[] AdMobDFPPublisherId = {
			"YOUR_DFP_MENUS_UNIT_ID", "YOUR_DFP_INGAME_UNIT_ID",
			"YOUR_DFP_INTERSTITIAL_UNIT_ID" };

	public static final String[] AdMobPublisherId = { "YOUR_ADMOB_MENUS_UNIT_ID",
			"YOUR_ADMOB_INGAME_UNIT_ID",
			"YOUR_ADMOB_INTERSTITIAL_UNIT_ID" };

	/**
	 * The same value fills all three placements, so every slot uses one identifier.
	 */
	public static final String[] GreyStripe = {
			"YOUR_GREYSTRIPE_APP_ID",
			"YOUR_GREYSTRIPE_APP_ID",
			"YOUR_GREYSTRIPE_APP_ID" };

	public static final String[] AdWhirl = { "YOUR_ADWHIRL_KEY",
			"YOUR_ADWHIRL_KEY",
			"YOUR_ADWHIRL_KEY" };

	/**
	 * This field is not final, so code can assign a new array to it at runtime. That is also true
	 * of the fields below it up to InMobi.
	 */
	public static String[] MillennialAppId = { "YOUR_MILLENNIAL_APP_ID", "YOUR_MILLENNIAL_APP_ID", "YOUR_MILLENNIAL_APP_ID" };

	public static String[] MobFoxPublisherId = {
			"YOUR_MOBFOX_PUBLISHER_ID",
			"YOUR_MOBFOX_PUBLISHER_ID",
			"YOUR_MOBFOX_PUBLISHER_ID" };

	public static String[] MoPub = { "YOUR_MOPUB_MENUS_UNIT_ID",
			"YOUR_MOPUB_INGAME_UNIT_ID",
			"YOUR_MOPUB_INTERSTITIAL_UNIT_ID" };

	public static String[] NexagePublisherId = {
			"YOUR_NEXAGE_PUBLISHER_ID",
			"YOUR_NEXAGE_PUBLISHER_ID",
			"YOUR_NEXAGE_PUBLISHER_ID" };

	public static String[] InMobi = { "YOUR_INMOBI_APP_ID",
			"YOUR_INMOBI_APP_ID",
			"YOUR_INMOBI_APP_ID" };

	public static final String[] AdAmazon = { "YOUR_AMAZON_APP_KEY",
			"YOUR_AMAZON_APP_KEY",
			"YOUR_AMAZON_APP_KEY" };

	public static final String[] AdWildTangent = { "", "", "" };

	/**
	 * Unlike the other arrays, slot 1 holds a signature instead of an in-game identifier, while
	 * slots 0 and 2 hold the same identifier.
	 */
	public static final String[] AdChartboost = {
			"YOUR_CHARTBOOST_APP_ID",
			"YOUR_CHARTBOOST_APP_SIGNATURE",
			"YOUR_CHARTBOOST_APP_ID" };
}
