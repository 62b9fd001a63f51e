/*
 * Runs three library calls in turn under Robolectric and prints what each reports. FileVER gets
 * Create and then Load on a path in the app's files directory. NetFileDownloader fetches a fixed
 * body from an HTTP server started on the loopback interface. AdManager is initialised with the
 * application and then asked to open its request.
 */
package com.galdarel.silver_arrow;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// The game glue library's example: a version file, a download from this machine, the ad-wall request.
@RunWith(RobolectricTestRunner.class)
public class GlueExample
{
	@Test
	public void run() throws Exception
	{
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		String verPath = new File( dir, "version.txt" ).getPath();
		FileVER ver = new FileVER();
		ver.Create( verPath, "3" );
		System.out.println( "FileVER: wrote 3, loaded " + ver.Load( verPath ) );

		byte[] body = "expansion data from the example server".getBytes( "UTF-8" );
		// Port 0 lets the system pick a free port, and the download URL reads it back through
		// getAddress, so no fixed port is needed.
		HttpServer server = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
		server.createContext( "/", exchange -> {
			// The declared length is the body's byte count, so the client knows where the response
			// ends.
			exchange.sendResponseHeaders( 200, body.length );
			exchange.getResponseBody().write( body );
			exchange.close();
		} );
		server.start();
		File out = new File( dir, "download.bin" );
		NetFileDownloader task = new NetFileDownloader(
				"http://127.0.0.1:" + server.getAddress().getPort() + "/file", out );
		// get() waits for the task's background work, and idling the main looper then runs
		// anything the task posted to the main thread, before progress and result are read.
		task.execute().get();
		ShadowLooper.idleMainLooper();
		// A delay of 0 stops the server at once.
		server.stop( 0 );
		System.out.println( "NetFileDownloader: progress " + task.GetProgress() + "%, result "
				+ task.GetResult() + ", " + out.length() + " bytes written" );

		AdManager.Init( RuntimeEnvironment.getApplication() );
		AdManager.OpenRequest();
		System.out.println( "AdManager: request " + AdManager.GetRequest() + ", wall open " + AdManager.Wall_GetOpen() );
	}
}
