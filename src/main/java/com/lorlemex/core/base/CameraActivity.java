/*
 * Takes one photo with Camera.open's camera and writes the bytes from the JPEG picture callback to
 * a path read from the FILEPATH intent extra. Every exit goes through closeCameraActivity, which
 * returns RESULT_OK with an operationSuccess boolean saying whether the file was written. An
 * orientation listener keeps the camera's rotation parameter matched to how the device is held.
 * onConfigurationChanged shows only the button overlay for the current display rotation. The
 * camera is released in onPause and reopened in onResume, and the listener is disabled and enabled
 * in step with it.
 */
package com.lorlemex.core.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Menu;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.lorlemex.core.R;
import com.lorlemex.core.txn.AttachmentViewerActivity;
import com.lorlemex.data.util.MLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends MintBaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
	
	/**
	 * Where the captured image goes, taken from the FILEPATH extra. Without it the activity closes
	 * at once.
	 */
	private String filePath;
    
    /**
     * One capture and one library button for each of the four rotation overlays. Ids missing from
     * the layout are skipped in onCreate.
     */
    private static final int[] clickableViewIds = {
    	R.id.camera_capture_0_deg,
    	R.id.camera_library_0_deg,
    	R.id.camera_capture_90_deg,
    	R.id.camera_library_90_deg,
    	R.id.camera_capture_180_deg,
    	R.id.camera_library_180_deg,
    	R.id.camera_capture_270_deg,
    	R.id.camera_library_270_deg
    };

    /**
     * Null when no camera could be opened, and between onPause and the next onResume.
     */
    private Camera mCamera;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    
    private View zeroDegreeLayout;
    private View ninetyDegreeLayout;
    private View oneEightyDegreeLayout;
    private View twoSeventyDegreeLayout;
    
    private MyOrientationEventListener mOrientationListener;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.mint_camera_preview);
        
        Bundle args = getIntent().getExtras();
        // Without a target path there is nowhere to save, so the activity finishes with
        // operationSuccess false.
        if (args.containsKey("FILEPATH")) {
        	filePath = args.getString("FILEPATH");
        } else {
        	closeCameraActivity();
        	return;
        }
        
    	// Create an instance of Camera
        mCamera = getCameraInstance();
        if (mCamera == null) {
        	// Finishes with operationSuccess false when no camera could be opened.
        	closeCameraActivity();
        }
        
    	// Instantiate surfaceView
    	surfaceView = (SurfaceView) findViewById(R.id.camera_preview);
    	surfaceHolder = surfaceView.getHolder();
    	surfaceHolder.addCallback(this);
    	surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    	
    	mOrientationListener = new MyOrientationEventListener(this);
    	
    	// Wire up button listeners
    	for (int viewId : clickableViewIds) {
    		View v = findViewById(viewId);
    		// findViewById returns null for ids not in this layout, so only buttons that exist get
    		// the listener.
    		if (v != null) {
        		v.setOnClickListener(this);
    		}
    	}
    	
    	zeroDegreeLayout = findViewById(R.id.camera_zero_deg_overlay);
        ninetyDegreeLayout = findViewById(R.id.camera_ninety_deg_overlay);
        oneEightyDegreeLayout = findViewById(R.id.camera_one_eighty_deg_overlay);
        twoSeventyDegreeLayout = findViewById(R.id.camera_two_seventy_deg_overlay);
    }
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// All four capture buttons start the same capture. The image arrives later in mPicture.
		if (viewId == R.id.camera_capture_0_deg ||
			viewId == R.id.camera_capture_90_deg ||
			viewId == R.id.camera_capture_180_deg ||
			viewId == R.id.camera_capture_270_deg) {
			// take the picture
			mCamera.takePicture(null, null, mPicture);
		} else if (viewId == R.id.camera_library_0_deg ||
			   	   viewId == R.id.camera_library_90_deg ||
				   viewId == R.id.camera_library_180_deg ||
				   viewId == R.id.camera_library_270_deg) {
		}
	}
	
	// Show only the button overlay that matches the current display rotation.
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    
	    WindowManager windowManager =  (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	    // getRotation returns one of the four Surface.ROTATION_ constants, and each branch leaves
	    // exactly one overlay visible.
	    int rotation = windowManager.getDefaultDisplay().getRotation();
	    if (rotation == Surface.ROTATION_0) {
	    	zeroDegreeLayout.setVisibility(View.VISIBLE);
	    	ninetyDegreeLayout.setVisibility(View.GONE);
	    	oneEightyDegreeLayout.setVisibility(View.GONE);
	    	twoSeventyDegreeLayout.setVisibility(View.GONE);
	    } else if (rotation == Surface.ROTATION_90) {
	    	zeroDegreeLayout.setVisibility(View.GONE);
	    	ninetyDegreeLayout.setVisibility(View.VISIBLE);
	    	oneEightyDegreeLayout.setVisibility(View.GONE);
	    	twoSeventyDegreeLayout.setVisibility(View.GONE);
	    } else if (rotation == Surface.ROTATION_180) {
	    	zeroDegreeLayout.setVisibility(View.GONE);
	    	ninetyDegreeLayout.setVisibility(View.GONE);
	    	oneEightyDegreeLayout.setVisibility(View.VISIBLE);
	    	twoSeventyDegreeLayout.setVisibility(View.GONE);
	    } else if (rotation == Surface.ROTATION_270) {
	    	zeroDegreeLayout.setVisibility(View.GONE);
	    	ninetyDegreeLayout.setVisibility(View.GONE);
	    	oneEightyDegreeLayout.setVisibility(View.GONE);
	    	twoSeventyDegreeLayout.setVisibility(View.VISIBLE);
	    }
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Returning false means no options menu is shown.
    	return false;
    }

    /** A safe way to get an instance of the Camera object. */
    public static Camera getCameraInstance(){
        Camera c = null;
        try {
            c = Camera.open(); // attempt to get a Camera instance
        }
        catch (Exception e){
        	// The failure is logged and swallowed, so callers must check the result for null.
        	MLog.d("com.lorlemex.core", "Camera exception");
        	e.printStackTrace();
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }
	
    private Camera.PictureCallback mPicture = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

        	boolean success = false;
            File pictureFile = null;
            try {
                // Building a File does not open or create anything on disk. Write errors show up
                // in the next block.
                pictureFile = new File(filePath);
            } catch (Exception e) {
                MLog.d("com.lorlemex.core", "Error creating media file, check storage permissions: ");
                return;
            }

            try {
                // Opening the stream creates or truncates the file at filePath. A missing parent
                // directory shows up as FileNotFoundException.
                FileOutputStream fos = new FileOutputStream(pictureFile);
                try {
                    fos.write(data);
                } finally {
                    // Closing in finally releases the stream even when write throws.
                    fos.close();
                }
                // Reached only when both the write and the close succeeded.
                success = true;
            } catch (FileNotFoundException e) {
                MLog.d("com.lorlemex.core", "File not found: " + e.getMessage());
            } catch (IOException e) {
            	MLog.d("com.lorlemex.core", "Error accessing file: " + e.getMessage());
            }
            // Runs after both a good and a failed write, so the caller gets a result carrying the
            // outcome.
            closeCameraActivity(success);
        }
    };
    
	private void closeCameraActivity() {
		closeCameraActivity(false);
	}
	
	private void closeCameraActivity(boolean success) {
		Intent returnIntent = new Intent();
    	returnIntent.putExtra("operationSuccess", success);
    	// RESULT_OK is sent even on failure. Callers must read operationSuccess to learn whether a
    	// file was saved.
    	setResult(RESULT_OK, returnIntent);
    	finish();
	}
 
    @Override
    protected void onPause() {
        // The listener is disabled before the camera is released, so orientation updates stop
        // first.
        mOrientationListener.disable();
    	releaseCamera();              // release the camera immediately on pause event
        super.onPause();
    }

    public void onResume() {
    	// Reopens the camera released in onPause. The null check keeps the one from onCreate on
    	// first start.
    	if (mCamera == null) {
    		mCamera = getCameraInstance();
    	}
    	mOrientationListener.enable();
    	super.onResume();
    }
    
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();        // release the camera for other applications
            mCamera = null;
        }
    }

	/**
	 * Surface callbacks are registered in onCreate but do nothing here.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

    private class MyOrientationEventListener extends OrientationEventListener 
    {
          public MyOrientationEventListener(Context context) 
          {
                super(context);
          }

          @Override
          public void onOrientationChanged(int orientation) 
          {
        	// Set the Camera's 'rotation' parameter depending on the device's current
        	// orientation
            if (orientation == ORIENTATION_UNKNOWN)
            	return;
            // Fills info for the camera id given by CAMERA_FACING_BACK.
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            android.hardware.Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
            // Rounds to the nearest multiple of 90. For example, 44 gives (89/90)*90 = 0, 100
            // gives (145/90)*90 = 90, and 350 gives 360, which the modulo below treats like 0.
            orientation = ((orientation + 45) / 90) * 90;
            int rotation;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Front-facing branch subtracts the device angle. With info.orientation 270 and
                // orientation 90 this gives (270-90+360)%360 = 180.
                rotation = (info.orientation - orientation + 360) % 360;
            } else {
                // With info.orientation 90 and orientation 270 this gives (90+270)%360 = 0.
                rotation = (info.orientation + orientation) % 360;
            }
            Camera.Parameters params = mCamera.getParameters();
            // Sets the rotation applied to pictures taken after this call.
            params.setRotation(rotation);
            mCamera.setParameters(params);
          }
    }
    
	/**
	 * Nested subclass that adds nothing to AttachmentViewerActivity.
	 */
	public static class XLarge extends AttachmentViewerActivity {
	}
}
