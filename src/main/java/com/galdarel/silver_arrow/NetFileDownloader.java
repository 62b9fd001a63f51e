/*
 * Downloads one URL to a local file on an AsyncTask background thread and exposes progress and a
 * result code. doInBackground opens the connection and copies the body to the file block by block,
 * counting bytes as it goes. onPostExecute closes the streams on success or sets the result to 1
 * on failure. GetProgress turns the byte counters into a percentage.
 */
package com.galdarel.silver_arrow;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/***********************************************************
 * ネットワーク上のファイルをダウンロード.
 ***********************************************************/
public class NetFileDownloader
	extends AsyncTask<Void, Void, Boolean>
{
	// ------------------------------------------------
	// 定数定義
	// ------------------------------------------------
	static final String TAG             = "NetFileDownloader";
	/**
	 * Serves both as the BufferedInputStream buffer size and as the length of m_pBlock, so each
	 * read asks for at most 4096 bytes.
	 */
	static final int    BUF_BLOCK_SIZE  = 1024 * 4;
	/**
	 * Timeouts are in milliseconds: 5 seconds for each read and 30 seconds to connect.
	 */
	static final int    TIMEOUT_READ    = 5000;
	static final int    TIMEOUT_CONNECT = 30000;
	
	// ------------------------------------------------
	// メンバ変数
	// ------------------------------------------------
	private String             m_urlStr;
	private URL                m_url;
	private URLConnection      m_urlConnection;
	private InputStream        m_inputStream;
	private BufferedInputStream m_bufferedInputStream;
	private FileOutputStream   m_fileOutputStream;
	private File               m_outputFile;
	private byte[]             m_pBlock = new byte[BUF_BLOCK_SIZE];
	private long               m_lTotalByte   = 0;
	private long               m_lCurrentByte = 0;
	/**
	 * Starts at 0 and is set to 1 by onPostExecute when the run failed. SetResult can overwrite
	 * it.
	 */
	private int                m_iResult;
    
    // -------------------------------
    // コンストラクタ
    // -------------------------------
	public NetFileDownloader(
			String urlStr,
			File   outputFile  )
	{
		LOG.i( TAG, "download from [" + urlStr + "]" );
		LOG.i( TAG, "download to   [" + outputFile.getPath() + "]" );
		
		m_urlStr     = urlStr;
		m_outputFile = outputFile;
		m_iResult    = 0;
	}
	
    @Override
    protected Boolean doInBackground( Void... params )
    {
    	// 開始前にタスクがキャンセル済みなら中断.
       	if( isCancelled() )
    	{
       		// A task cancelled before it starts returns false without opening anything.
       		LOG.i( TAG, "doInBackground: already cancelled" );
       		
       		return false;
    	}
    	
    	// -----------------------------------------
    	// 接続 / ダウンロード開始
    	// -----------------------------------------
    	
    	// url
    	try
    	{
			m_url = new URL( m_urlStr );
		}
    	catch( MalformedURLException e )
    	{
    		LOG.e( TAG, "MalformedURLException: " + e.getMessage() );
    		
    		return false;
		}
    	
    	// urlconnection
    	try
    	{
			m_urlConnection = m_url.openConnection();
			m_urlConnection.setReadTimeout( TIMEOUT_READ );
			m_urlConnection.setConnectTimeout( TIMEOUT_CONNECT );
			// getInputStream is where the connection is actually made, so connect failures and
			// timeouts land in this catch.
			m_inputStream = m_urlConnection.getInputStream();
		}
    	catch( IOException e )
    	{
    		LOG.e( TAG, "IOException(a): " + e.getMessage() );
    		
    		return false;
		}
    	
    	// input stream
    	m_bufferedInputStream = new BufferedInputStream(
    			m_inputStream, BUF_BLOCK_SIZE );
    	
    	// -----------------------------------------
    	// ファイル作成
    	// -----------------------------------------    	
    	// 出力ストリーム
    	try
    	{
			m_fileOutputStream = new FileOutputStream( m_outputFile );
		}
    	catch( IOException e )
    	{
    		LOG.e( TAG, "IOException(b): " + e.getMessage() );
    		
    		return false;
		}
    	
    	// 全バイトサイズを取得
    	m_lTotalByte = m_urlConnection.getContentLength();
    	// getContentLength returns -1 when the server sends no length. GetProgress treats that as
    	// unknown and reports 0.
    	LOG.i( TAG, "file size = " + m_lTotalByte + " bytes" );
    	
    	// 変数初期化
    	m_lCurrentByte = 0;
    	
    	// ブロック単位ループ
    	while( true )
    	{
    		// 現在ブロックの読み込みバイトを取得
    		int iLen = 0;
    		
			try
			{
				iLen = m_bufferedInputStream.read( m_pBlock );
	    		// read returns -1 at end of stream. A 10000-byte body may arrive as blocks of
	    		// 4096, 4096 and 1808 bytes, and only iLen bytes are written each time.
	    		if( iLen == -1 )
	    		{
	    			break;
	    		}
	    		
	    		// ファイルに書き込み
	    		m_fileOutputStream.write( m_pBlock, 0, iLen );
	    		
	    		// 現在取得バイト数を更新
	    		m_lCurrentByte += iLen;
			}
    		catch( IOException e )
			{
	    		LOG.e( TAG, "IOException(c): " + e.getMessage() );
	    		
	    		return false;
			}
    		
    		// ダウンロード中にタスクがキャンセルされたら中断.
    		if( isCancelled() )
    		{
    			// Cancellation is checked after each written block. Breaking here still reaches
    			// return true and leaves a partial file.
    			LOG.i( TAG, "download - cancelled");
    			break;
    		}
    	} // ブロック単位ループ
    	LOG.i( TAG, "download - complete");
    	
    	return true;
    }
    
	@Override
	protected void onPostExecute( Boolean result )
	{
		// Runs on the UI thread after doInBackground. On success it flushes and closes the output
		// file, then closes the buffered input, which also closes the connection stream it wraps.
		if( result )
		{
			LOG.i( TAG, "onPostExecute: result = true" );
			
			// ファイルストリームを閉じる
			try
			{
				m_fileOutputStream.flush();
				m_fileOutputStream.close();
				m_bufferedInputStream.close();
			}
	    	catch( IOException e )
	    	{
				LOG.e( TAG, "IOException: " + e.getMessage() );
			}
		}
		else
		{
			LOG.i( TAG, "onPostExecute: result = false" );
			
			// エラー発生
			m_iResult = 1;
		}
	}
    
    // -------------------------------
    // 現在の進捗状況を取得
    // -------------------------------
    public int GetProgress()
    {
    	// 総取得数を取得していないなら０を返す.
    	if( m_lTotalByte <= 0 )
    	{
       		return 0;
    	}
    	
    	// Multiplying by 100 before dividing keeps the fraction from truncating to 0: 2048 of 8192
    	// bytes gives 204800 / 8192 = 25.
    	return (int)( 100L * m_lCurrentByte / m_lTotalByte );
    }
    
   // -------------------------------
    // 結果を取得
    // -------------------------------
    public int GetResult()
    {
    	return m_iResult;
    }
    
    // -------------------------------
    // 結果を設定
    // -------------------------------
    public void SetResult( int iResult )
    {
    	m_iResult = iResult;
    }
}
