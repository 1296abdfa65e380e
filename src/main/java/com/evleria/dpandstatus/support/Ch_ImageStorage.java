/*
 * Manages image files under Pictures/DPandStatus on external storage. It creates the folder tree,
 * saves bitmaps as JPEG into an image_catch folder, and builds File paths into that folder or into
 * Download. It also tells whether a file there decodes as a bitmap.
 */
package com.evleria.dpandstatus.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class Ch_ImageStorage {

	/**
	 * mkdir makes only one level, so each parent is created before its child; folders that already
	 * exist are left as they are.
	 */
	public static void createDir() {
		File sdCard = Environment.getExternalStorageDirectory();
		File folder = new File(sdCard.getAbsoluteFile(), "Pictures");
		folder.mkdir();
		File sms_Created_Images = new File(sdCard.getAbsoluteFile(), "Pictures/DPandStatus");
		sms_Created_Images.mkdir();
		File sms_download_image = new File(sdCard.getAbsoluteFile(), "Pictures/DPandStatus/Download");
		sms_download_image.mkdir();
	}
	
	public static String saveToSdCard(Bitmap bitmap, String filename) {
		File sdCard = Environment.getExternalStorageDirectory();
		File folder = new File(sdCard.getAbsoluteFile(), "Pictures");
		folder.mkdir();
		File sms_Created_Images = new File(sdCard.getAbsoluteFile(),
				"Pictures/DPandStatus");
		sms_Created_Images.mkdir();
		File sms_download_image = new File(sdCard.getAbsoluteFile(),
				"Pictures/DPandStatus/image_catch");
		sms_download_image.mkdir();

		// Existing files are never overwritten: the method returns null for them, "success" after
		// writing, and null if writing throws.
		File file = new File(sms_download_image.getAbsoluteFile(), "" + filename);
		if (file.exists())
		{
			return null;
		} else {

			String stored = null;

			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				// Writes JPEG at quality 90, whatever extension the file name has.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
				out.close();

				stored = "success";
			} catch (Exception e) {
				e.printStackTrace();
			}
			return stored;
		}
	}

	public static File getImage(String imagename) {

		File mediaImage = null;
		try {
			String root = Environment.getExternalStorageDirectory().toString();
			File myDir = new File(root);
			// When the storage root does not exist, the method returns null instead of a File.
			if (!myDir.exists()) {

			} else {
				mediaImage = new File(myDir.getPath()
						+ "/Pictures/DPandStatus/image_catch/" + imagename);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mediaImage;
	}

	/**
	 * Returns true only if the file decodes into a bitmap, so a missing, empty or unreadable file
	 * gives false.
	 */
	public static boolean checkifImageExists(String imagename) {
		Bitmap b = null;
		File file = Ch_ImageStorage.getImage("/" + imagename);
		String path = file.getAbsolutePath();
		if (path != null) {
			try {
				b = BitmapFactory.decodeFile(path);
			} catch (Exception e) {
			}
		}
		if (b == null || b.equals("")) {
			return false;
		}
		return true;
	}
	
	public static File getDownloadedImage(String imagename) {

		File mediaImage = null;
		try {
			String root = Environment.getExternalStorageDirectory().toString();
			File myDir = new File(root);
			if (!myDir.exists()) {

			} else {
				mediaImage = new File(myDir.getPath()
						+ "/Pictures/DPandStatus/Download/" + imagename);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mediaImage;
	}
	
	/**
	 * Same check as checkifImageExists but on the Download folder; here decode errors are not
	 * caught.
	 */
	public static boolean checkifImageExistsInDownload(String imagename) {
		Bitmap b = null;
		File file = Ch_ImageStorage.getDownloadedImage("/" + imagename);
		String path = file.getAbsolutePath();
		if (path != null) 
			b = BitmapFactory.decodeFile(path);
		
		if (b == null || b.equals("")) 
			return false;
		
		return true;
	}
}
