/*
 * Writes, reads and removes a small file that holds a version number as text. Create writes the
 * given string, and Delete removes the file. Load reads the whole file back and parses it as an
 * int, falling back to 0 when the file can't be read or doesn't hold a number. Each method takes
 * the full path and keeps no state between calls.
 */
package com.galdarel.silver_arrow;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FileVER
{
	// ------------------------------------------------
	// タグ
	// ------------------------------------------------
	static final String TAG = "FileVER";
	
	public FileVER()
	{
	}
	
	
	// ------------------------------------------------
	// バージョンファイルを作成
	// ------------------------------------------------
	public boolean Create( String strFileName, String strVersion )
	{
		boolean isResult = true;
		
		try
		{
	        File fileDst = new File( strFileName );
	        // createNewFile leaves an existing file alone. The FileOutputStream opened next
	        // truncates it, so an older version is replaced rather than appended to.
	        fileDst.createNewFile();

	        FileOutputStream output = new FileOutputStream( fileDst );
	        output.write( strVersion.getBytes() );
	        output.close();
			
			LOG.i( TAG, "create: file = [" + strFileName + "], version = [" + strVersion + "]" );
		}
		catch( FileNotFoundException e )
		{
			isResult = false;
			LOG.e( TAG, "FileNotFoundException: " + e );
		}
		catch( IOException e )
		{
			isResult = false;
			LOG.e( TAG, "IOException: " + e );
		}
		
		return isResult;
	}
	
	// ------------------------------------------------
	// バージョンファイルを削除
	// ------------------------------------------------
	public boolean Delete( String strFileName )
	{
		LOG.i( TAG, "delete: file = [" + strFileName + "]" );
		File hFile = new File( strFileName );
		boolean bRes = hFile.delete();
		return bRes;
	}
	
	// ------------------------------------------------
	// バージョンを読み込み
	// ------------------------------------------------
	public int Load( String strFileName )
	{
		// -------- 変数定義 --------		
		BufferedReader bufferedReaderObj = null;
		String         strData           = "";
		String         sLine             = "";
		boolean        bRes              = false;
		
		// -------- ファイルを開く --------
		try
		{			
			bufferedReaderObj = new BufferedReader(
					new InputStreamReader(
							new FileInputStream( strFileName ), "UTF-8" ) );
			while( ( sLine = bufferedReaderObj.readLine() ) != null )
			{
				// Lines are joined without separators, so a file holding "12" followed by a
				// newline yields "12".
				strData += sLine;
			}
			
			bRes = true;
		}
		catch( Exception e )
		{
			bRes = false;
		}
		finally
		{
			if( bufferedReaderObj != null )
			{
				try
				{
					bufferedReaderObj.close();
				}
				catch( IOException e )
				{
					LOG.e( TAG, "IOException: " + e.getMessage() );
				}
			}
		}
		
		// -------- データを返却 --------
		int iVersion;
		
		if( !bRes )
		{
			LOG.i( TAG, "load: file = [" + strFileName + "], version = [none]" );
			iVersion = 0;
		}
		else
		{
			LOG.i( TAG, "load: file = [" + strFileName + "], version = [" + strData + "]" );
			try
			{
				// Any text that is not a plain signed decimal int throws here and gives 0, the
				// same result as a missing file. Examples are an empty file, which leaves strData
				// as "", or "12 ".
				iVersion = Integer.parseInt( strData );
			}
			catch( NumberFormatException e )
			{
				iVersion = 0;
			}
		}
		
		return iVersion;
	}
}
