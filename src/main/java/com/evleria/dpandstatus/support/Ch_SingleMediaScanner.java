/*
 * Scans one file through the media scanner. The constructor connects, the connected callback scans
 * the absolute path, and the completion callback disconnects.
 */
package com.evleria.dpandstatus.support;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class Ch_SingleMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

	private MediaScannerConnection mMs;
	private File mFile;

	public Ch_SingleMediaScanner(Context context, File f) {
		mFile = f;
		mMs = new MediaScannerConnection(context, this);
		mMs.connect();
	}

	@Override
	public void onMediaScannerConnected() {
		mMs.scanFile(mFile.getAbsolutePath(), null);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		// Each instance handles one file.
		mMs.disconnect();
	}
}
