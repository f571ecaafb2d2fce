/*
 * Groups Android helpers for showing toasts, starting the overview and welcome screens, comparing
 * values that may be null, and keeping a status bar message plus progress flag in the shared
 * preferences file. It also turns image URLs into Drawables or Bitmaps. DownloadBitmapTask first
 * looks for a cached file in app storage named after the last segment of the URL. If that gives no
 * bitmap, it calls downloadImage and caches the result as PNG. On the UI thread it then sets the
 * bitmap as the background of the requesting ImageView or ImageViews.
 */
package com.lorlemex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class MintUtils {

    /**
     * Shows the toast at the top of the screen, centred horizontally with no offset. Pass true for
     * the long duration and false for the short one.
     */
    public static void toastMessage(Context context, String message, boolean durationLong) {
        Toast toast = Toast.makeText(context, message, 
        		(durationLong)?Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
        
    }
    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if an overview activity already sits in the task, the
     * activities above it are finished and it is brought forward. The "referringActivity" extra is
     * added only when coming from login, so the receiver sees it as absent in every other case.
     */
    public static void launchOverview(Activity screen, boolean sourceIsLogin) {
        Intent myIntent = new Intent();
        myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_OVERVIEW);
        if(sourceIsLogin){
            myIntent.putExtra("referringActivity", "login");
        }
        screen.startActivity(myIntent);
    }

    public static void launchWelcome(Activity screen) {
        Intent intent = new Intent();
        intent.setClassName("com.lorlemex", MintConstants.ACTIVITY_WELCOME_POST_SIGNUP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        screen.startActivity(intent);
    }

    /**
     * Two nulls are equal, and exactly one null is unequal: (null, null) gives true, while (null,
     * "a") and ("a", null) give false. Otherwise the result comes from left.equals(right).
     */
    public static boolean nullHandlingEquals(Object left, Object right) {
        if (left == null || right == null) {
            return (right == null && left == null);
        }
        return left.equals(right);
    }

    public static final String IMAGE_PREFIX = "https://images.vendor.example/i/fi/high/";

    /**
     * Both keys are written in one commit, so a reader never sees a new message with an old
     * progress flag. These keys share the file that MintSharedPreferences.clearAllPrefs wipes.
     */
    public static void setStatusBarInfo(final Context context, final String message,
            final boolean progress) {
        SharedPreferences settings = context.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE); 
        SharedPreferences.Editor editor = settings.edit();      
        editor.putString("statusBarText", message);
        editor.putBoolean("progress", progress);
        editor.commit();        
    }

    /**
     * Returns a new snapshot on each call. When nothing was stored, or after a clear, the message
     * is null and isProgress is false.
     */
    public static StatusBarInfo getStatusBarInfo(Context context) {
        SharedPreferences settings = context.getSharedPreferences("com.lorlemex.sharedpreferences", Context.MODE_PRIVATE);         
        String message = settings.getString("statusBarText", null);
        boolean progress = settings.getBoolean("progress", false);
        StatusBarInfo result = new StatusBarInfo();
        result.message = message;
        result.isProgress = progress;        
        return result;
    }

    public static class StatusBarInfo {
        public String message;
        public boolean isProgress;
    }
    
    /**
     * Any failure gives null, for example a URI that is not absolute (toURL throws) or any
     * exception from the URL overload.
     */
    public static Drawable imageFromUrl(URI imageUrl) {
    	Drawable result = null;
    	try {
    		URL url = imageUrl.toURL();
    		result = imageFromUrl(url);
    	} catch (Exception excep) {
    	}
    	return result; 
	}
    
    /**
     * The stream is closed in the finally block even if decoding throws. An IOException while
     * opening or closing yields null, as does a stream that Drawable.createFromStream cannot
     * decode.
     */
    public static Drawable imageFromUrl(URL url) {
		Drawable result = null;
		try {
			InputStream is = (InputStream) url.getContent();
			try {
				result = Drawable.createFromStream(is, "src");
			} finally {
				is.close();
			}
		} catch (IOException e) {
		}
		return result;
    }

    public static void showToast(Context ctx, String text) {
        showToast(ctx,text,false);
    }

    /**
     * Uses the default toast position, unlike toastMessage, which pins the toast to the top.
     */
    public static void showToast(Context ctx, CharSequence text, boolean isLong) {
            Toast.makeText(ctx, text, (isLong) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * doInBackground runs on a worker thread and handles only params[0]. onPostExecute then gets
     * that same descriptor on the UI thread, with its bitmap filled in or still null.
     */
    public static class DownloadBitmapTask extends AsyncTask<RequestDescriptor, Void, RequestDescriptor> {
        Context mContext;

        public DownloadBitmapTask(Context c) {
            mContext = c;
        }

        @Override
        protected RequestDescriptor doInBackground(RequestDescriptor... params)
        {
            RequestDescriptor result = params[0];
            String filename = null;
            // The cache file is named after the text past the last slash, so ".../a/b/logo.png"
            // becomes "logo.png". Two URLs that end in the same segment therefore share one cached
            // file.
            if (result.cache)
            {
                int index = result.url.lastIndexOf("/");
                if (index >= 0)
                {
                    filename = result.url.substring(index + 1);
                    try
                    {
                        FileInputStream fis = mContext.openFileInput(filename);
                        Bitmap b = BitmapFactory.decodeStream(fis);
                        fis.close();
                        int w = b.getWidth();
                        int h = b.getHeight();
                        // Any image wider than 400 pixels is halved in both dimensions: 800x600
                        // becomes 400x300, while a 400-pixel-wide image is left as it is. The
                        // original is recycled only after the scaled copy exists.
                        if(w>400) {
                            int newH = h/2;
                            int newW = w/2;
                            Bitmap newb = Bitmap.createScaledBitmap(b, newW, newH, false);
                            b.recycle();     
                            b = newb;
                        }
                        result.bitmap = b;
                    }
                    catch (Exception e)
                    {
                        // Any failure here, such as no cached file yet or an undecodable one, is
                        // logged. result.bitmap stays null, so the download below runs instead.
                        Log.e("MintLog", "Could not retrieve image:" + filename + " into the filesystem");
                    }
                }
            }
            if (result.bitmap == null)
            {
                Bitmap b = downloadImage(mContext, result.url);
                result.bitmap = b;
                // Only a successful download is cached. PNG is lossless, so the quality value 50
                // is ignored, and a failure to write is logged without affecting the returned
                // bitmap.
                if (result.cache && b != null)
                {
                    try
                    {
                        FileOutputStream fos = mContext.openFileOutput(filename, Context.MODE_PRIVATE);
                        b.compress(Bitmap.CompressFormat.PNG, 50, fos);
                        fos.close();
                    }
                    catch (Exception e)
                    {
                        Log.e("MintLog", "Could not save image:" + filename + " into the filesystem");
                    }
                }
            }
            return result;
        }

        /**
         * Does nothing when no bitmap was produced. A single consumer takes precedence over the
         * list, and every view in the list shares one BitmapDrawable instance.
         */
        @Override
        public void onPostExecute(RequestDescriptor result)
        {
            Bitmap bm = result.bitmap;
            if (bm != null) 
            {
                int w = bm.getWidth();
                int h = bm.getHeight();
                if (result.consumer != null)
                {
                    result.consumer.setBackgroundDrawable(new BitmapDrawable(bm));
                }
                else if (result.consumers != null)
                {
                    BitmapDrawable bd = new BitmapDrawable(bm);
                    for (ImageView iv : result.consumers)
                    {
                        iv.setBackgroundDrawable(bd);
                    }
                }
            }
        }
    }

    /**
     * Passed into DownloadBitmapTask and returned from it with bitmap filled in. cache defaults to
     * true, so the file cache is read and written unless a caller turns it off.
     */
    public static class RequestDescriptor {
        public String url;
        public boolean cache = true;
        public ImageView consumer;
        public List<ImageView> consumers;
        public Bitmap bitmap;
    }

    /**
     * Returns null at once, without a request, when there is no active network or it is neither
     * connected nor connecting. Connect and read timeouts are both 10,000 ms, and the same halving
     * rule above 400 pixels wide applies. Any exception is logged and gives null. The finally
     * block always aborts the request and closes the stream, whether decoding succeeded or not.
     */
    public static Bitmap downloadImage(Context context, String fileurl) {
        InputStream is = null;
        HttpGet request = null;
        try {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();     
            if (ni == null || !ni.isConnectedOrConnecting()) {
                return null;
            }
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, 10000);
            HttpConnectionParams.setSoTimeout(params, 10000);
            HttpClient client = new DefaultHttpClient(params);        
            request = new HttpGet(fileurl);
            HttpResponse response = client.execute(request);
            is = response.getEntity().getContent();
            Bitmap b = BitmapFactory.decodeStream(is);
            int h = b.getHeight();
            int w = b.getWidth();
            if(w>400) {
                int newH = h/2;
                int newW = w/2;
                Bitmap newb = Bitmap.createScaledBitmap(b, newW, newH, false);
                b.recycle();     
                b = newb;
            }
            return b;
        } catch (Exception e) {
            Log.e("MintLog", "Exception while reading an image:" + fileurl + " Excep:" + e);
        } finally {
            if (request != null) {
                request.abort();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    Log.e("MintLog", "Exception while colosing stream:" + fileurl + " Excep:" + e);
                }
            }
        }
        return null;
    }

}
