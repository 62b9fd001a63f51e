/*
 * Keeps app-wide ad state in static fields: a stored Context and two int flags, one for a pending
 * request and one for whether the wall is shown. Init resets both flags to 0. OpenRequest raises
 * the request flag to 1. The getters and setters read the flags or overwrite them with whatever
 * int the caller passes.
 */
package com.galdarel.silver_arrow;

import android.content.Context;

public final class AdManager
{
	// ------------------------------------------------
	// タグ
	// ------------------------------------------------
	static final String TAG = "AdManager";
	
	// ------------------------------------------------
	// メンバ変数
	// ------------------------------------------------
	static Context m_hContext        = null;
	/**
	 * 0 means no request. OpenRequest sets it to 1, and SetRequest is the way to clear it again.
	 */
	static int     m_isRequest       = 0;
	static int     m_isOpen_Wall      = 0;
	
	// ------------------------------------------------
	// 初期化
	// ------------------------------------------------
	public static void Init( Context hContext )
	{
		// The Context is held in a static field until the next Init replaces it.
		m_hContext   = hContext;
		
		// リクエストをオフに
		m_isRequest = 0;
		
		// 表示状態をオフに
		m_isOpen_Wall = 0;
	}
	
	// ------------------------------------------------
	// リクエストをオンに
	// ------------------------------------------------
	public static void OpenRequest()
	{
		LOG.i(TAG, "OpenRequest");
		
		m_isRequest = 1;
	}
	
	// ------------------------------------------------
	// リクエスト状態を取得
	// ------------------------------------------------
	public static int GetRequest()
	{
		return m_isRequest;
	}
	
	// ------------------------------------------------
	// リクエスト状態を設定
	// ------------------------------------------------
	public static void SetRequest( int isRequest )
	{
		m_isRequest = isRequest;
	}
	
	// ------------------------------------------------
	// WALL表示状態を取得
	// ------------------------------------------------
	public static int Wall_GetOpen()
	{
		return m_isOpen_Wall;
	}
	
	// ------------------------------------------------
	// WALL表示状態を設定
	// ------------------------------------------------
	public static void Wall_SetOpen( int isOpen )
	{
		m_isOpen_Wall = isOpen;
	}
}
