/*
 * Downloads, decodes, downsamples, rotates and saves attachment images, and records which
 * transactions still have an upload pending. A background download runs downloadAttachment, stores
 * the bitmap on the request descriptor and posts message 101 to MintUtils.coreHandler, so the
 * consumer reads the result on that handler. Local files are first decoded for bounds only, then
 * decoded at a sample size from calculateInSampleSize, and turned to match their EXIF orientation.
 * Out-of-memory errors during decode or rotation are retried after a garbage collection, up to
 * three attempts in total.
 */
package com.lorlemex.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.lorlemex.data.service.ConnectionUtil;
import com.lorlemex.data.service.OauthService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MLog;
import com.lorlemex.data.util.MintLatencyTracker;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class MintAttachmentUtils {
	/**
	 * Keyed by transaction id; only the presence of a key marks an upload as pending, since the
	 * value is always true. The helpers below null-check it because the public field can be
	 * reassigned.
	 */
	public static Map<Long, Boolean> pendingAttachUploads = new HashMap<Long, Boolean>();

	public static void downloadAttachmentInBackground(MintUtils.RequestDescriptor rd, boolean thumbnail) {
		App.getDelegate().runInBackground(new DownloadAttachmentRunnable(rd, thumbnail));
	}
	
	public static class DownloadAttachmentRunnable implements Runnable {
		private MintUtils.RequestDescriptor rd;
		boolean thumbnail;
		
		public DownloadAttachmentRunnable(MintUtils.RequestDescriptor rd, boolean thumbnail) {
			this.rd = rd;
			this.thumbnail = thumbnail;
		}
		
		public void run() {
			Context context = App.getInstance();
			
			// Request the medium-size thumbnail from the server
			if (thumbnail && App.getDelegate().supports(12)) {
				// This changes rd.url itself, so running the same descriptor twice appends the
				// query twice.
				rd.url += "?type=medium";
			}
			
			Bitmap bmp = downloadAttachment(context, rd.url, rd.consumer.getWidth(), rd.consumer.getHeight(), thumbnail);
			rd.bitmap = bmp;
			// rd.bitmap is null when the download or decode fails, and the message is still sent.
			MintUtils.coreHandler.sendMessage(
					MintUtils.coreHandler.obtainMessage(101, rd));
		}
	}

	public static Bitmap downloadAttachment(Context context, String fileurl, int reqWidth, int reqHeight, boolean thumbnail) {
		
		HttpURLConnection urlConnection = null;
		InputStream in = null;
		Bitmap bmp = null;
		
		// A full attachment is sized to the screen, so the caller's width and height are used only
		// for thumbnails.
		if (!thumbnail) {
			reqWidth = MintUtils.getScreenWidth();
			reqHeight = MintUtils.getScreenHeight();
		}
		
		try {
			ConnectivityManager cs = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cs.getActiveNetworkInfo();
			// With no active network the method returns null before opening any connection.
			if ( ni == null || !ni.isConnectedOrConnecting()) {
				return bmp;
			}
				
			urlConnection = ConnectionUtil.getUrlConnection(fileurl);
			ConnectionUtil.addCookiesAndTimeout(urlConnection);
			if (App.getDelegate().supports(11)) {
				OauthService.checkOauthAuthorizationAndAddHeaders(urlConnection);
			}
			urlConnection.setRequestMethod("GET");
			long time = System.currentTimeMillis();
			in = new BufferedInputStream(urlConnection.getInputStream());
			
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int ret;
			// The whole body is buffered in memory in 4 KB chunks, because the full-size path
			// decodes the same bytes twice.
			byte[] tmp = new byte[4*1024];
			while ((ret=in.read(tmp)) > 0) {
				bos.write(tmp, 0, ret);
			}
			byte[] byteArray = bos.toByteArray();
			in.close();
			
		    BitmapFactory.Options options = new BitmapFactory.Options();
		    // RGB_565 stores 2 bytes per pixel instead of 4, at the cost of alpha.
		    options.inPreferredConfig = Bitmap.Config.RGB_565;
		    
		    if (thumbnail) {
		    	options.inSampleSize = 1;
		    	MintLatencyTracker.recordMetric("Downloaded thumbnail", "Download attachment", System.currentTimeMillis() - time);
		    } else {
			    // The first decode reads only outWidth and outHeight, which feed the sample size.
			    options.inJustDecodeBounds = true;
			    BitmapFactoryInstrumentation.decodeByteArray(byteArray, 0, byteArray.length, options);
			    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
			    MintLatencyTracker.recordMetric("Downloaded attachment", "Download attachment", System.currentTimeMillis() - time);
		    }
		    options.inJustDecodeBounds = false;
		    bmp = BitmapFactoryInstrumentation.decodeByteArray(byteArray, 0, byteArray.length, options);
			    
		    if (!thumbnail && bmp != null) {
				// The result is stretched to exactly the requested size, or to half of it when
				// both sides are at most half, so the aspect ratio is not kept. On a 1080x1920
				// screen, a decoded 600x800 image has 800 taller than 960? No, so it becomes
				// 540x960, while a 1000x1333 image becomes 1080x1920.
				if (bmp.getHeight() > reqHeight / 2 || bmp.getWidth() > reqWidth / 2) {
					bmp = Bitmap.createScaledBitmap(bmp, reqWidth, reqHeight, false);
				} else {
					bmp = Bitmap.createScaledBitmap(bmp, reqWidth / 2, reqHeight / 2, false);
				}
		    }
			
			if (bmp == null) {
				MLog.e("com.lorlemex.core", "Bitmap was null when downloading attachment. URL is: " + fileurl);
				MintOmnitureTrackingUtility.tracePage("attachment download failed");
			}
		} catch (Exception e) {
			bmp = null;
			MLog.e("com.lorlemex.core", "Exception while reading an image:"+fileurl+" Excep:"+e);
		} finally {
			if (urlConnection != null)
				urlConnection.disconnect();
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					MLog.e("com.lorlemex.core", "Exception while closing stream:"+fileurl+" Excep:"+e);
				}
			}
		}
		return bmp;
	}

	public static void addPendingAttachmentUpload(long txnId) {
		if (pendingAttachUploads == null) {
			pendingAttachUploads = new HashMap<Long, Boolean>();
		}
		pendingAttachUploads.put(txnId, true);
	}
	
	public static void removePendingAttachmentUpload(long txnId) {
		if (pendingAttachUploads != null) {
			pendingAttachUploads.remove(txnId);
		}
	}
	
	public static boolean isAttachmentUploadPending(long txnId) {
		return (pendingAttachUploads != null && pendingAttachUploads.get(txnId) != null);
	}
	
    public static Bitmap decodeSampledBitmapFromFile(String filePath, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only decode; options now holds the file's unrotated size, which the sample size
        // uses.
        BitmapFactoryInstrumentation.decodeFile(filePath, options);

        Bitmap bmp = null;
    	if (filePath != null) {
    		ExifInterface ei = null;
			try {
	    		File f = new File(filePath);
				ei = new ExifInterface(f.getPath());
			} catch (IOException e) {
				MLog.w("TAG", "-- Error in setting image");
				// A file whose EXIF cannot be read returns null without being decoded.
				return null;
			}
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            int[] orientationParams = calculateRotationParameters(orientation, options, reqWidth, reqHeight, true);
            		
            Matrix mat = new Matrix();
            mat.postRotate(orientationParams[0]);

            options.inSampleSize = orientationParams[1];
            options.inJustDecodeBounds = false;

    		bmp = BitmapFactoryInstrumentation.decodeFile(filePath, options);
    		
    		if(bmp != null) {
		        int bmpWidth = bmp.getWidth();
		        int bmpHeight = bmp.getHeight();
		        // Applies the EXIF rotation with filtering; for orientation 0 the matrix is
		        // identity.
		        bmp = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, mat, true); // rotating bitmap
    		}
        }
        return bmp;
    }
    
    private static int[] calculateRotationParameters(int orientation, BitmapFactory.Options options, int reqWidth, int reqHeight, boolean calculateInSampleSize) {
    	// [0] = rotation in degrees, [1] = sample size
    	int[] returnParams = new int[2];
		if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
			returnParams[0] = 90;
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
			returnParams[0] = 180;
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
			returnParams[0] = 270;
		} else {
            returnParams[0] = 0;
        }
		
		if (calculateInSampleSize) {
			 returnParams[1] = calculateInSampleSize(options, reqWidth, reqHeight);
		}
		
		return returnParams;
    }
    
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
    	return calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
    }

    private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1; 

        // Calculate ratios of height and width to requested height and width 
        if (reqWidth == 0 || reqHeight == 0) {
        	// With no target size, the image is always halved.
        	inSampleSize = 2; // no target size given
        } else if (width > reqWidth || height > reqHeight) { 
            final double widthRatio = (double)width / (double)reqWidth; 
            final double heightRatio = (double)height / (double)reqHeight; 

            // Use the larger ratio so that both dimensions fit within the
            // requested width and height.
            inSampleSize = (int) Math.ceil((widthRatio > heightRatio) ? widthRatio : heightRatio); 
        } 

        return inSampleSize; 
    }
    
    public static int rotateAndSaveImage(String src, String dst) {
		// Status codes: 401 for a missing path or a save error, 402 when decoding fails, 400 when
		// saved.
		int returnStatus = 401; // save error
		if (src == null || dst == null) {
			return returnStatus;
		}
		
		System.gc();
		
		final int HD_WIDTH = 1280;
		final int HD_HEIGHT = 720;
		// Default to 480 x 640 on large displays
		int screenWidth = 480;
		int screenHeight = 640;
		
		int width = MintUtils.getScreenWidth();
		int height = MintUtils.getScreenHeight();
		
		// Each side takes the screen size only below the HD limit, otherwise 480 or 640. A
		// 720x1280 screen gives a target of 720x640.
		if (width < HD_WIDTH) {
			screenWidth = width;
		}
		if (height < HD_HEIGHT) {
			screenHeight = height;
		}
		
		Bitmap bmp;
		
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set this returns no bitmap; decodeBmpCheckMemory does the real
		// decode.
		bmp = BitmapFactoryInstrumentation.decodeFile(src, options);
        options.inSampleSize = calculateInSampleSize(options, screenWidth, screenHeight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

		bmp = decodeBmpCheckMemory(bmp, src, options, 0);
            
		if (bmp == null) {
			return 402; // decode failed
		}
        
		boolean isSaved = false;
		Bitmap rotatedBmp = null;

		// Returns bmp itself when no rotation is needed or rotation runs out of memory.
		rotatedBmp = rotateBitmap(src, bmp, bmp.getWidth(), bmp.getHeight());

		File file;

		// save image to file
		try {
			file = new File(dst);
			FileOutputStream out;
			out = new FileOutputStream(file);
			try {
				// Always written as PNG, for which the quality 100 has no effect, whatever
				// extension dst has.
				isSaved = rotatedBmp.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return returnStatus;
		} catch (NullPointerException e2) {
			//Bitmap was null. return error
			e2.printStackTrace();
			return returnStatus;
		}

		// Both bitmaps are released only on the success path, after the file is closed.
		if (bmp != null) {
			bmp.recycle();
		}
		if (rotatedBmp != null) {
			rotatedBmp.recycle();
		}
		System.gc();

		if (isSaved) {
			returnStatus = 400; // saved
		}
		return returnStatus;
    }
    
	public static Bitmap decodeBmpCheckMemory(Bitmap bmp, String src, BitmapFactory.Options options, int numTries) {
		try {
			bmp = BitmapFactoryInstrumentation.decodeFile(src, options);
		} catch (OutOfMemoryError e) {
			System.gc();
			numTries++;
			// numTries starts at 0, so a third consecutive OutOfMemoryError gives up with null.
			if (numTries > 2) {
				return null;
			} else {
				bmp = decodeBmpCheckMemory(bmp, src, options, numTries);
			}
		}
		return bmp;
	}

    private static Bitmap rotateBitmap(String src, Bitmap bmp, int width, int height) {
        int orientation = ExifInterface.ORIENTATION_UNDEFINED;

        ExifInterface ei = null;
		try {
			ei = new ExifInterface(src);
			// If EXIF cannot be read, orientation stays UNDEFINED, which maps to 0 degrees and
			// leaves the bitmap as is.
			orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			MLog.w("TAG", "-- Error in setting image");
		}
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The sample size is not needed here, so the empty options are never read.
        int[] orientationParams = calculateRotationParameters(orientation, options, width, height, false);

        Bitmap rotatedBmp = null;
		if(orientationParams[0] != 0) {
		    // Setting pre rotate
		    Matrix mat = new Matrix();
		    mat.postRotate(orientationParams[0]);
		    // Rotating Bitmap
		    rotatedBmp = rotateBmpCheckMemory(bmp, rotatedBmp, width, height, mat, 0);
		    if (rotatedBmp != null) {
		    	bmp = rotatedBmp;
		    }
		}
		return bmp;
    }
    
    private static Bitmap rotateBmpCheckMemory(Bitmap bmp, Bitmap rotatedBmp, int w, int h, Matrix mat, int numTries) {
    	try {
	    	rotatedBmp = Bitmap.createBitmap(bmp, 0, 0, w, h, mat, true);
		} catch (OutOfMemoryError e) {
			System.gc();
			numTries++;
			// As with decoding, at most three attempts are made before returning null.
			if (numTries > 2) {
				return null;
			} else {
				rotatedBmp = rotateBmpCheckMemory(bmp, rotatedBmp, w, h, mat, numTries);
			}
		}
    	return rotatedBmp;
    }
    
    public static String getAttachmentThumbnailFilePath(Context context, long txnId, boolean buttonClicked){
    	String filePath = null;
		File mediaStorageDir = context.getCacheDir(); 
	    if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()){
	        return null;
	    }else{
		    // Names are the transaction id and the current millisecond time, such as
		    // "42_1000_manual.jpg" when buttonClicked, so repeated captures for one transaction do
		    // not collide. Returns null if the cache directory is missing and cannot be created.
		    filePath = mediaStorageDir.getPath() + File.separator + Long.toString(txnId) + "_" + Long.toString(System.currentTimeMillis());
		    if (buttonClicked) {
		    	filePath += "_manual.jpg";
		    } else {
		    	filePath += ".jpg";
		    }
	    }
		return filePath;
    }
    
    public static String getAttachmentFilePath(Context context, long txnId, boolean buttonClicked){
    	String filePath = null;
    	// Null is returned when external storage is not mounted or the attachments folder under
    	// Pictures cannot be created.
    	if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
		    File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), App.getDelegate().getAttachmentsFolderName());
	        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()){
			    filePath = mediaStorageDir.getPath() + File.separator + Long.toString(txnId) + "_" + Long.toString(System.currentTimeMillis());
			    if (buttonClicked) {
			    	filePath += "_manual.jpg";
			    } else {
			    	filePath += ".jpg";
			    }
	        }
    	}
    	return filePath;
    }
}
