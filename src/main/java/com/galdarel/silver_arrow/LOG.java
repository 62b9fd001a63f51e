/*
 * Wraps android.util.Log's five levels behind one switch. The private flag starts false and
 * nothing in the class assigns it, so every method returns without writing to the log.
 */
package com.galdarel.silver_arrow;

import android.util.Log;

public class LOG
{
	// ************************************************
	// 出力有無
	// ************************************************
	private static boolean m_isOutput  = false;
	
	public static final void v(String tag, String msg)
	{
		if( m_isOutput )
		{
			Log.v(tag, msg);
		}
	}
	
	public static final void d(String tag, String msg)
	{
		if( m_isOutput )
		{
			Log.d(tag, msg);
		}
	}
	
	public static final void i(String tag, String msg)
	{
		if( m_isOutput )
		{
			Log.i(tag, msg);
		}
	}
	
	public static final void w(String tag, String msg)
	{
		if( m_isOutput )
		{
			Log.w(tag, msg);
		}
	}
	
	public static final void e(String tag, String msg)
	{
		if( m_isOutput )
		{
			Log.e(tag, msg);
		}
	}

}
