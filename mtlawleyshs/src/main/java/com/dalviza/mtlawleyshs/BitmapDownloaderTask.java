package com.dalviza.mtlawleyshs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the image at the given address and shows it in the view; a failed download leaves
 * the view as it was.
 */
public class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
	private final ImageView imageView;

	public BitmapDownloaderTask(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// Only the first parameter is read, and the stream is closed once decoding ends, whether
		// it succeeds or fails.
		try (InputStream in = new URL(params[0]).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including data that does not decode to an image, gives null, so
			// onPostExecute leaves the view untouched.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
