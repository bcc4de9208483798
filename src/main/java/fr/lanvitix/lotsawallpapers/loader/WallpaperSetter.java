/*
 * Starts wallpaper changes on a worker thread and supplies the file helpers those jobs use. Each
 * entry point stores the activity and bitmap in static fields, shows the loading indicator and
 * starts a task thread. The task reads those fields and posts its outcome through a Handler made
 * on the calling thread. The crop path and saveTempBitmapUri clear the temp folder, write the
 * bitmap there as PNG and register it in the media store to get a content URI. The fields are
 * shared, so a second call before a task finishes may change what that task reads.
 */
package fr.lanvitix.lotsawallpapers.loader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Images;
import android.support.v7.view.ContextThemeWrapper;
import android.util.Log;

import fr.lanvitix.lotsawallpapers.R;
import fr.lanvitix.lotsawallpapers.UI.ViewerActivity;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WallpaperSetter {

	private static String logTag = "LotsAWallpapers.WallpaperSetter";
	public static Activity activity;
	public static Bitmap bitmap;
	/**
	 * Set through setListener and read by SetWallpaperSuccess.
	 */
	static WallpaperListener listener;
	
	public static void setWallpaper(Activity activity, Bitmap bitmap) {
		WallpaperSetter.activity = activity;
		WallpaperSetter.bitmap = bitmap;
		ViewerActivity.instance.showLoading();
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, normally the UI thread, where the outcome runnables then run.
		Handler handler = new Handler();
		new Thread(new SetWallpaperTask(handler)).start();
	}
		
	public static void cropAndSetWallpaper(Activity activity, Bitmap bitmap) {
		WallpaperSetter.activity = activity;
		WallpaperSetter.bitmap = bitmap;
		ViewerActivity.instance.showLoading();
		Handler handler = new Handler();
		new Thread(new CropAndSetTask(handler)).start();
	}
	
	public static void saveBitmapToUri(Activity activity, Uri outputUri, Bitmap bitmap) {
		// Try-with-resources closes the descriptor even if compression throws. Errors show a
		// dialog instead of propagating, so the caller gets no failure signal.
		try (ParcelFileDescriptor pfd = activity.getContentResolver().openFileDescriptor(outputUri, "w")) {
			FileDescriptor fileDescriptor = pfd.getFileDescriptor();
			FileOutputStream fileOutputStream = new FileOutputStream(fileDescriptor);
			// PNG is lossless, so the quality value 90 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
			fileOutputStream.close();
		}
		catch (Exception ex) {
			String text = activity.getResources().getString(R.string.could_not_save_wallpaper);
			String title = activity.getResources().getString(R.string.error);
			String ok = activity.getResources().getString(R.string.ok);
			ContextThemeWrapper ctw = new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
			AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
			builder.setTitle(title).setMessage(text + ": " + ex.getMessage()).setPositiveButton(ok, null);
			builder.create().show();
		}
	}

    public static void setListener(WallpaperListener mListener) {
        listener = mListener;
    }
	
	/**
	 * Returns null after showing an error dialog if clearing, writing or media lookup fails.
	 */
	public static Uri saveTempBitmapUri(Activity activity, Bitmap bitmap) {
		Uri tempBitmapUri = null;
		try {
			clearTempFiles(activity);
			tempBitmapUri = getMediaUri(activity, writeTempBitmap(activity, bitmap));
		}
		catch (Exception ex) {
			String text = activity.getResources().getString(R.string.could_not_prepare);
			String title = activity.getResources().getString(R.string.error);
			String ok = activity.getResources().getString(R.string.ok);
			ContextThemeWrapper ctw = new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
			AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
			builder.setTitle(title).setMessage(text + ": " + ex.getMessage()).setPositiveButton(ok, null);
			builder.create().show();
		}
		return tempBitmapUri;
	}

	// Finds the file in the media store, registering it there if it is not yet known
	static Uri getMediaUri(Context context, File tempFile) throws IOException {
		// Stays null when no media row matches and the file does not exist either.
		Uri mediaUri = null;
		String filePath = tempFile.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI,
			    new String[] { Images.Media._ID },
			    Images.Media.DATA + "=? ",
			    new String[] { filePath }, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				int id = cursor.getInt(cursor.getColumnIndex(Images.Media._ID));
				// A matching row with id 42 yields EXTERNAL_CONTENT_URI with "/42" appended.
				mediaUri = Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, "" + id);
			}
			else if (tempFile.exists()) {
				// Android 10 and later refuse a file path (DATA) from apps, so the media store is given
				// the file's name and a copy of its bytes.
				ContentValues values = new ContentValues();
				values.put(Images.Media.DISPLAY_NAME, tempFile.getName());
				values.put(Images.Media.MIME_TYPE, "image/png");
				mediaUri = context.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
				try (OutputStream out = context.getContentResolver().openOutputStream(mediaUri);
					 FileInputStream in = new FileInputStream(tempFile)) {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0; ) {
						out.write(buffer, 0, n);
					}
				}
			}
		}
		finally {
			// Closes the cursor whether the lookup, insert or copy succeeded or threw.
			if (cursor != null) {
				cursor.close();
			}
		}
		return mediaUri;
	}

	static void clearTempFiles(Activity activity) {
		try {
			String path = Environment.getExternalStorageDirectory() + "/Android/data/" + activity.getApplicationContext().getPackageName() + "/temp";
			File dir = new File(path);
			File[] files = dir.listFiles();
			// A missing folder makes listFiles return null and the loop throw; the empty catch
			// turns that, like any other error, into a no-op.
			for (File file : files) {
				file.delete();
			}
		}
		catch (Exception ex) {}
	}

	private static File createTempImageFile(Activity activity) {
		String folder = "/Android/data/" + activity.getApplicationContext().getPackageName() + "/temp";
		File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + folder);
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}
		// Minute precision, so a second write in the same minute reuses the name and overwrites
		// that file.
		String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date());
		String fileName = "LotsAWallpapers_"+ timeStamp + ".jpg";
		return new File(mediaStorageDir.getPath() + File.separator + fileName);
	}

	public static File writeTempBitmap(Activity activity, Bitmap bitmap) throws Exception {
		File media = createTempImageFile(activity);
		// Null only when the folder could not be created; the caller then gets an exception with a
		// localized message, which the crop task shows in its failure dialog.
		if (media == null) {
			Log.d(logTag, "Error creating media file, check storage permissions: ");
			throw new Exception(activity.getResources().getString(R.string.could_not_create_temp_file));
		} 
		else {
			// Open and write errors are only logged, so the File is returned even when writing
			// failed.
			try {
				FileOutputStream fos = new FileOutputStream(media);
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				Log.d(logTag, "File not found: " + e.getMessage());
			} catch (IOException e) {
				Log.d(logTag, "Error accessing file: " + e.getMessage());
			}  
		}
		return media;
	}

}
