/*
 * Holds the int constants shared across the package: activity IDs and result codes, dialog IDs and
 * button layouts, ad loading states, a touch event kind, language kinds, in-app purchase result
 * markers and downloader states. The class has only static final ints and computes nothing. Within
 * each group no two constants share a value, which matters wherever they are compared for
 * equality.
 */
package com.galdarel.silver_arrow;

public final class Define
{
	// ------------------------------------------------
	// アクティビティ
	// ------------------------------------------------
	public static final int ACTIVITY_MAIN                = 0;
	public static final int ACTIVITY_BOOT                = 1;
	public static final int ACTIVITY_LICENSE_CHECKER     = 10;
	public static final int ACTIVITY_DOWNLOADER          = 11;
	public static final int ACTIVITY_IN_APP_BILLING      = 12;
	
	// ------------------------------------------------
	// アクティビティからの戻り値
	// ------------------------------------------------
	public static final int ACTIVITY_RESULT_OK           = 100;
	/**
	 * Result codes 100 and 101 lie outside the 0–12 range of the activity IDs above, so the two
	 * groups never share a value.
	 */
	public static final int ACTIVITY_RESULT_ERROR        = 101;
	
	// ------------------------------------------------
	// ダイアログID
	// ------------------------------------------------
	public static final int DLG_ID_TEST                  = 2;
	/**
	 * Dialog IDs are 2 plus the values 978–980 and 996–999, each used once. A new ID must avoid
	 * all of these to stay distinguishable.
	 */
	public static final int DLG_ID_APP_QUIT              = 999;
	public static final int DLG_ID_LVL_NG                = 998;
	public static final int DLG_ID_OBB_COULD_NOT_MOUNT   = 996;
	public static final int DLG_ID_OBB_COULD_NOT_DOWNLOAD= 997;
	public static final int DLG_ID_IAB_RESTORE_FAIL      = 978;
	public static final int DLG_ID_IAB_RESTORE_COMPLETE  = 979;
	public static final int DLG_ID_WEB_COULD_NOT_OPEN    = 980;
	
	// ------------------------------------------------
	// ダイアログ種別
	// ------------------------------------------------
	public static final int DLG_TYPE_OK        = 0;
	public static final int DLG_TYPE_OK_CANCEL = 1;
	
	// ------------------------------------------------
	// 広告(ADMOB)ステータス
	// ------------------------------------------------
	public static final int ADMOB_ST_NONE          = 0;
	/**
	 * The states rise from 0 to 4 in the listed order: none, load requested, loading, loaded,
	 * showing.
	 */
	public static final int ADMOB_ST_LOAD_REQUEST  = 1;
	public static final int ADMOB_ST_LOADING       = 2;
	public static final int ADMOB_ST_LOAD_COMPLETE = 3;
	public static final int ADMOB_ST_SHOWING       = 4;
	
	// ------------------------------------------------
	// タッチイベント種別
	// ------------------------------------------------
	public static final int TOUCH_EVENT_BACK       = 1;
	
	// ------------------------------------------------
	// 言語種別
	// ------------------------------------------------
	public static final int LANG_TYPE_EN         = 0;
	public static final int LANG_TYPE_JA         = 1;
	
	// ------------------------------------------------
	// IAP ( In App Biling ) ポイント加算結果
	// ------------------------------------------------
	public static final int IAP_NO_NONE          = 0;
	/**
	 * RESTORE is -1, below the 0 used by NONE.
	 */
	public static final int IAP_NO_RESTORE       = -1;
	
	// ------------------------------------------------
	// APKDownloader ステータス
	// ------------------------------------------------
	public static final int DOWNLOADER_ST_NONE     = 0;
	public static final int DOWNLOADER_ST_BEGIN    = 1;
	public static final int DOWNLOADER_ST_END      = 2;
	/**
	 * ERROR sits at 1000, well apart from the 0–2 progress states.
	 */
	public static final int DOWNLOADER_ST_ERROR    = 1000;
}
