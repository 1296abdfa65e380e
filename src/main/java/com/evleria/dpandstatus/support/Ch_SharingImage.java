/*
 * Copies a cached status image to a ".jpg" file and sends it through ACTION_SEND share intents.
 * inilizeOnShare has to run first: it stores the status text in filenametext and returns the
 * copied file, or null. The caller passes that file to one of the share methods. Each share method
 * sends the file as a file URI and the stored text as EXTRA_TEXT. whatsappShare and hikeShare
 * target one package and show a toast when no activity handles the intent, while generalShare lets
 * the system choose.
 */
package com.evleria.dpandstatus.support;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.evleria.dpandstatus.gettersetter.Ch_GSStatusList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Ch_SharingImage {

    Context context;
    File source;
    /**
     * Status text captured by inilizeOnShare and reused as EXTRA_TEXT by every share method, so it
     * is null until that method has run.
     */
    String filenametext;

    public Ch_SharingImage(Context context) {
        this.context = context;
    }

    /**
     * Returns null when no cached image matches the name or when the copy fails. Callers must
     * check for null before sharing.
     */
    public File inilizeOnShare(Ch_GSStatusList gsStatusList) {
        File finalpath = null;
        Intent share = new Intent(Intent.ACTION_SEND);

        filenametext = gsStatusList.getSms();
        // The extension is cut at the last dot, so "status.png" looks up the cached file "status".
        // A name with no dot gives index -1, and substring then throws.
        int index = gsStatusList.getImage_name().lastIndexOf('.');
        String filewithoutext = gsStatusList.getImage_name().substring(0, index);

        // The cached image has no extension; copy it to a ".jpg" file for sharing
        if (Ch_ImageStorage.checkifImageExists(filewithoutext)) {
            source = new File(Environment.getExternalStorageDirectory(), "Pictures/DPandStatus/image_catch/" + filewithoutext);
            // The copy sits next to the source with ".jpg" appended, and any earlier copy is
            // overwritten.
            finalpath = new File(Environment.getExternalStorageDirectory(), "Pictures/DPandStatus/image_catch/" + filewithoutext + ".jpg");
            try {
                fileCopy(source, finalpath);
            } catch (IOException e) {
                e.printStackTrace();
                // Null signals the failed copy to the caller instead of a partly written file.
                finalpath = null;
            }
        }
        Log.d("SOURCE", source + "");
        Log.d("despath", finalpath + "");
        return finalpath;
    }

    public void generalShare(File file) {
        try {
            Uri uri = Uri.fromFile(file);
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Text set by the last inilizeOnShare call.
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, filenametext);
            whatsappIntent.setType("image/*");

            // NEW_TASK lets startActivity work when the context is not an Activity.
            whatsappIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(whatsappIntent);
        } catch (Exception e) {
        }
    }

    public void whatsappShare(File file) {
        try {
            Uri uri = Uri.fromFile(file);
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setType("image/*");
            // Pinning the package makes startActivity throw ActivityNotFoundException when that
            // app is absent, which the inner catch turns into a toast.
            whatsappIntent.setPackage("com.whatsapp");
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, filenametext);
            try {
                context.startActivity(whatsappIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    public void hikeShare(File file) {
        try {
            Uri uri = Uri.fromFile(file);
            Intent hikeIntent = new Intent(Intent.ACTION_SEND);
            hikeIntent.setType("image/*");
            hikeIntent.setPackage("com.bsb.hike");
            hikeIntent.putExtra(Intent.EXTRA_STREAM, uri);
            hikeIntent.putExtra(Intent.EXTRA_TEXT, filenametext);
            try {
                context.startActivity(hikeIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "Hike Messagner have not been installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream. For example, a 2500-byte
     * file is written as 1024 + 1024 + 452 bytes.
     */
    public void fileCopy(File in, File out) throws IOException {
        InputStream fis = new FileInputStream(in);
        OutputStream fos = new FileOutputStream(out);
        byte[] buf = new byte[1024];
        int i = 0;
        while ((i = fis.read(buf)) > 0) {
            fos.write(buf, 0, i);
        }
        fis.close();
        fos.close();
    }

}
