/*
 * Drives an Android camera2 preview that draws frames on an AutoFitTextureView and also feeds each
 * frame, through a YUV ImageReader on the same capture session, to a Callback as a Mat with its
 * timestamp. Control passes from setTextureView or the texture listener into open, then from the
 * device state callback into createPreview, and then from the session callback into onConfigured.
 * onConfigured starts the repeating request only when setFpsIfPossible found an exact [fps, fps]
 * range. Call setContext and init before setTextureView, because open needs the context and
 * createPreview needs the id, size and fps fields inherited from CameraOpen. setAeLock reuses the
 * shared request builder, and close releases the session, device, reader and surface.
 */
package com.telrivel.basic.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.util.Log;
import android.util.Range;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.Arrays;

import org.opencv.core.Mat;

public class Camera_v2 extends CameraOpen{

    private Callback callback;
    private CameraCaptureSession mSession;
    private AutoFitTextureView mTextureView;
    private ImageReader mImageReader;
    private Surface mPreviewSurface;
    /**
     * Set when setFpsIfPossible has already told the callback about a missing range, so that
     * onConfigured does not send a second notice.
     */
    private boolean fpsUnavailableNotified = false;
    /**
     * Request builder created in createPreview that holds every capture setting, so setAeLock can
     * change one key and rebuild the whole request.
     */
    private CaptureRequest.Builder builder;

    private CameraDevice mCameraDevice;

    private Context context;

    private int device_rotation = 0;


    /**
     * PreviewCallbackWithFace gets each converted frame. TextureSize gets the camera width and
     * height once the repeating request starts. onFpsRangeUnavailable gets a user-facing message
     * when no fixed frame rate range is usable.
     */
    public interface Callback{
      void PreviewCallbackWithFace(CameraData data);
      void TextureSize(int w,int h);
      void onFpsRangeUnavailable(String message);
    }

    /**
     * Opens at once if the texture already has a surface; otherwise open waits for
     * onSurfaceTextureAvailable, so createPreview never runs before getSurfaceTexture can return a
     * texture.
     */
    public void setTextureView(AutoFitTextureView textureView){
        this.mTextureView = textureView;
        if(!mTextureView.isAvailable()){
            mTextureView.setSurfaceTextureListener(textureListener);
        } else open();
    }

    /**
     * Only stores values that open and createPreview read later; it opens nothing, so calling it
     * after the session is running does not change that session.
     */
    public void init(int camera_id, int camera_width, int camera_height, int fps) {
        this.camera_id_ = camera_id;
        this.camera_width_ = camera_width;
        this.camera_height_ = camera_height;
        this.fps_ = fps;
    }

    private final TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            open();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) { return false; }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) { }
    };

    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            // Keeps the device for createPreview and close; preview setup starts only here because
            // createCaptureRequest needs an opened device.
            mCameraDevice = camera;
            createPreview();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            // Clearing the field after closing lets close skip the device later.
            camera.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            camera.close();
            mCameraDevice = null;
        }
    };

    @SuppressLint("MissingPermission")
    private void createPreview() {

        try {
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

            SurfaceTexture texture = this.mTextureView.getSurfaceTexture();

            // Sizes the preview buffer to the requested camera size rather than the view size, so
            // both outputs carry frames of camera_width_ by camera_height_.
            texture.setDefaultBufferSize(this.camera_width_, this.camera_height_);
            Surface surface = mPreviewSurface = new Surface(texture);

            // Up to 20 images may be held at once; acquireLatestImage drops older queued frames
            // and returns only the newest, so a slow consumer skips frames instead of stalling.
            mImageReader = ImageReader.newInstance(this.camera_width_, this.camera_height_, ImageFormat.YUV_420_888, 20);
            mImageReader.setOnImageAvailableListener(reader -> {

                Image image = reader.acquireLatestImage();
                if (image != null) {

                    Mat result = JavaOpenCVTool.YUV_420_888_data_TO_Mat(image);
                    if(this.callback != null){
                        this.callback.PreviewCallbackWithFace(new CameraData(result,  image.getTimestamp()));
                    }
                    // Closing returns the buffer to the reader; without it the reader fills after
                    // 20 images and further acquires fail.
                    image.close();
                }
            }, null);

            // Both surfaces are targets, so every repeating capture feeds the screen and the frame
            // callback.
            builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(surface);
            builder.addTarget(mImageReader.getSurface());

            // Set FPS range before session creation
            this.selectedFpsRange = setFpsIfPossible(cameraManager, builder, this.camera_id_, this.fps_);

            // Create session with preview and ImageReader
            mCameraDevice.createCaptureSession(Arrays.asList(surface, mImageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    // Stored before the settings are applied, so setAeLock and close can reach the
                    // session even when this method returns early.
                    mSession = session;
                    try {
                        // Basic camera settings
                        builder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO);
                        builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                        // With autofocus off, a focus distance of 0 diopters holds the lens at
                        // infinity focus.
                        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
                        builder.set(CaptureRequest.LENS_FOCUS_DISTANCE, 0f);

                        // AE settings
                        builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, 0);
                        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);

                        // Noise reduction, face detection and stabilization
                        builder.set(CaptureRequest.NOISE_REDUCTION_MODE, CaptureRequest.NOISE_REDUCTION_MODE_FAST);
                        builder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF);
                        builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_OFF);

                        // Ensure AE is unlocked by default
                        builder.set(CaptureRequest.CONTROL_AE_LOCK, false);

                        // Only proceed if fixed 30 FPS is available
                        if (selectedFpsRange == null) {
                            // When setFpsIfPossible returned null, no repeating request is sent:
                            // the session stays configured, but no frames reach either surface and
                            // TextureSize is never called.
                            String errorMsg = "Failed to set FPS range: device does not support [30, 30]. Measurement may be inaccurate.";
                            Log.e("Camera_v2", errorMsg);
                            // Notify callback
                            if (callback != null && !fpsUnavailableNotified) {
                                // Sent only when setFpsIfPossible did not notify already, for
                                // example when the camera reported no ranges or the lookup threw.
                                callback.onFpsRangeUnavailable("设备不支持固定 30fps，请调整光线条件或使用其他设备。");
                            }
                            // Do not start preview, let user know they need to change conditions.
                            return;
                        }
                        
                        // Fixed 30 FPS is set and confirmed available
                        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, selectedFpsRange);
                        Log.d("Camera_v2", "Using fixed FPS range: " + selectedFpsRange + " (exact [30, 30] match)");

                        // Update preview with all settings including fixed 30 FPS
                        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, selectedFpsRange);
                        // Starts continuous capture with every setting above; from here frames
                        // flow to the texture and to the ImageReader listener.
                        mSession.setRepeatingRequest(builder.build(), null, null);

                        // Reports the buffer size that was set on the texture and the reader, not
                        // the view size.
                        if(callback!=null)callback.TextureSize(camera_width_, camera_height_);

                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    // Nothing is retried; mSession stays null, so setAeLock does nothing and close
                    // releases only the device, reader and surface.
                    Log.e("Camera_v2" , "ConfigureFailed");
                }
            }, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exact range chosen by setFpsIfPossible, or null when none matched; onConfigured and
     * setAeLock read it.
     */
    private Range<Integer> selectedFpsRange = null;

  /**
   * Try to set a fixed FPS range (e.g., [30, 30]) if supported by the device.
   * Returns null and notifies the callback if not supported.
   */
    private Range<Integer> setFpsIfPossible(CameraManager manager, CaptureRequest.Builder b, int cameraId, int fps) {
        // Example: with fps 30 and reported ranges [15,30] and [30,30], it returns [30,30]. With
        // [15,30] and [24,24], it logs, sends a message listing "[15,30], [24,24]" and returns
        // null.
        try {
            Log.d("Camera_v2", "setFpsIfPossible cameraId=" + cameraId + " targetFps=" + fps);
            // camera2 identifies cameras by string, so the int id is converted; an unknown id
            // throws and ends in the catch, which returns null without notifying the callback.
            CameraCharacteristics cc = manager.getCameraCharacteristics(String.valueOf(cameraId));
            Range<Integer>[] ranges =
                    cc.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            if (ranges == null || ranges.length == 0) {
                Log.w("Camera_v2", "No FPS ranges reported by camera");
                return null;
            }

            StringBuilder rangesStr = new StringBuilder("Available FPS ranges: ");
            for (Range<Integer> r : ranges) {
                rangesStr.append("[").append(r.getLower()).append(",").append(r.getUpper()).append("] ");
            }
            Log.d("Camera_v2", rangesStr.toString());

            // Look for an exact [fps, fps] range
            Range<Integer> target = null;
            for (Range<Integer> r : ranges) {
                // getLower and getUpper unbox to int, so values are compared rather than
                // references; a wider range that contains fps, such as [15,30], does not match.
                if (r.getLower() == fps && r.getUpper() == fps) {
                    target = r;
                    Log.d("Camera_v2", "Found exact FPS match: " + target);
                    break;
                }
            }
 
            if (target != null) {
                // Set on the builder now; onConfigured sets the same range again just before
                // starting capture.
                b.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, target);
                Log.d("Camera_v2", "Set FPS range: " + target + " (exact match, target: " + fps + " fps)");
                return target;
            }

            // Exact match failed - log error and notify callback with user-friendly message
            StringBuilder rangeList = new StringBuilder();
            for (Range<Integer> r : ranges) {
                // Puts a comma between entries and none after the last one.
                if (rangeList.length() > 0) rangeList.append(", ");
                rangeList.append("[").append(r.getLower()).append(",").append(r.getUpper()).append("]");
            }
            String errorMsg = "设备不支持固定 30fps [" + fps + ", " + fps + "]。\n" +
                             "可用范围: " + rangeList.toString() + "\n" +
                             "请调整光线条件或使用其他设备以确保测量精度。";
            Log.e("Camera_v2", errorMsg);
            
            // Notify callback about inability to set proper fps
            if (callback != null) {
                callback.onFpsRangeUnavailable(errorMsg);
                // Marked only when a callback is present; otherwise onConfigured later finds the
                // flag false and tries its own notice.
                fpsUnavailableNotified = true;
            }
            return null;
        } catch (Exception e) {
            // Any failure, such as a CameraAccessException or an unknown camera id, yields null
            // without a callback, and onConfigured then sends its generic notice.
            Log.e("Camera_v2", "setFpsIfPossible error", e);
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    public void open() {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            // Without the CAMERA permission it returns silently: nothing is requested and no
            // callback fires, so the permission must be granted before calling.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return ;
            }
            // Results arrive in stateCallback; with a null handler, camera2 delivers them on the
            // calling thread's Looper.
            cameraManager.openCamera(String.valueOf(this.camera_id_), stateCallback, null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public void close() {
        // Releases the session, device, reader and surface in that order, each behind a null check
        // and cleared afterwards, so a second call does nothing and a partly opened camera can
        // still be closed.
        if (mSession != null) {
            try {
                // Errors from stopping are ignored so that close still reaches the remaining
                // resources.
                mSession.stopRepeating();
            } catch (Exception ignored) {}
            mSession.close();
            mSession = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        if (mPreviewSurface != null) {
            mPreviewSurface.release();
            mPreviewSurface = null;
        }
    }

    /**
     * Does nothing until createPreview has made a builder and onConfigured has stored a session;
     * errors are logged, not thrown.
     */
    public void setAeLock(boolean lock) {
        try {
            if (builder != null && mSession != null) {
                builder.set(CaptureRequest.CONTROL_AE_LOCK, lock);
                // Keep the target fps range when locking
                if (lock && selectedFpsRange != null) {
                    builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, selectedFpsRange);
                }
                // Rebuilds the request from the shared builder, so every setting from onConfigured
                // stays in force alongside the new lock value.
                mSession.setRepeatingRequest(builder.build(), null, null);
                Log.d("Camera_v2", "AE lock=" + lock + (lock && selectedFpsRange!=null ? ", FPS range=" + selectedFpsRange : ""));
            }
        } catch (Exception e) {
            Log.e("Camera_v2", "setAeLock error", e);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setContext(final Context context){
        this.context = context;
    }

}
