/*
 * Tests FileVER's version file, NetFileDownloader against a local HTTP server, and the reset of
 * AdManager's request state, under Robolectric so that Android classes and the main looper exist.
 */
package com.galdarel.silver_arrow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GlueTest
{
	@Rule
	public TemporaryFolder mDir = new TemporaryFolder();

	@Test
	public void versionFileIsWrittenReadAndDeleted() throws Exception
	{
		FileVER ver = new FileVER();
		String path = new File( mDir.getRoot(), "ver.txt" ).getPath();
		// A missing file loads as 0, and so do contents that are not a number, as the "v2" case
		// shows.
		assertEquals( 0, ver.Load( path ) );
		ver.Create( path, "42" );
		assertEquals( 42, ver.Load( path ) );
		ver.Create( path, "v2" );
		assertEquals( 0, ver.Load( path ) );
		ver.Delete( path );
		assertFalse( new File( path ).exists() );
	}

	@Test
	public void downloadWritesTheServedBytes() throws Exception
	{
		// Each byte is i cast to byte, so values wrap every 256 (i = 300 gives 44), and a shifted
		// or cut-short copy fails the array comparison.
		byte[] body = new byte[10000];
		for( int i = 0; i < body.length; i++ )
		{
			body[i] = (byte)i;
		}
		// Port 0 lets the system pick a free port, read back through getAddress.
		HttpServer server = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
		server.createContext( "/data.bin", exchange -> {
			exchange.sendResponseHeaders( 200, body.length );
			try( OutputStream os = exchange.getResponseBody() )
			{
				os.write( body );
			}
		} );
		server.start();
		try
		{
			File out = new File( mDir.getRoot(), "data.bin" );
			NetFileDownloader task = run( new NetFileDownloader(
					"http://127.0.0.1:" + server.getAddress().getPort() + "/data.bin", out ) );
			assertEquals( 0, task.GetResult() );
			assertEquals( 100, task.GetProgress() );
			assertArrayEquals( body, Files.readAllBytes( out.toPath() ) );
		}
		finally
		{
			server.stop( 0 );
		}
		// The server is stopped by now, so this download cannot connect and reports 1.
		NetFileDownloader failed = run( new NetFileDownloader(
				"http://127.0.0.1:" + server.getAddress().getPort() + "/data.bin",
				new File( mDir.getRoot(), "none.bin" ) ) );
		assertEquals( 1, failed.GetResult() );
	}

	private static NetFileDownloader run( NetFileDownloader task ) throws Exception
	{
		// get blocks until the background work ends; idling the main looper then runs any step the
		// task posted to the main thread before its results are read.
		task.execute().get();
		ShadowLooper.idleMainLooper();
		return task;
	}

	@Test
	public void openRequestRaisesAndInitClears()
	{
		// Init(null) must clear both the raised request and the wall's open state, which the
		// second Init is checked for.
		AdManager.Init( null );
		AdManager.OpenRequest();
		AdManager.Wall_SetOpen( 1 );
		assertEquals( 1, AdManager.GetRequest() );
		AdManager.Init( null );
		assertEquals( 0, AdManager.GetRequest() );
		assertEquals( 0, AdManager.Wall_GetOpen() );
	}
}
