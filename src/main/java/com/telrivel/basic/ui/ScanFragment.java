/*
 * Runs a timed camera measurement screen. Once camera permission is granted, it opens the camera
 * and starts a background control loop. The loop waits out a hint period, then starts FHVitals
 * measuring and locks exposure, and every tick posts a progress and result refresh to the UI
 * thread until the measurement time runs out. Camera frames reach FHVitals through the Camera_v2
 * callback, but only while step is 1. The loop thread, the UI thread and the lifecycle callbacks
 * share step, start_time and the stop, cancel and back flags. The screen ends by moving to the
 * finish screen, or by going back on cancel, on long face loss, or on a resume after a stop.
 */
package com.telrivel.basic.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.FHVitals;
import com.elvishew.xlog.XLog;
import com.telrivel.basic.R;
import com.telrivel.basic.camera.CameraData;
import com.telrivel.basic.camera.Camera_v2;
import com.telrivel.basic.component.BioDataType;
import com.telrivel.basic.component.InfoStatic;
import com.telrivel.basic.databinding.FragmentScanBinding;

/**
 * Registered as the Camera_v2 callback in onViewCreated, so it receives frames and texture sizes
 * from the camera.
 */
public class ScanFragment extends Fragment implements Camera_v2.Callback {

    private Camera_v2 camera_2;
    private FragmentScanBinding binding;
    private final int camera_id = 1;
    /**
     * Width and height are passed to Camera_v2.init. camera_fps is overwritten by
     * FHVitals.getFPS() before init, so the camera rate, the face-loss threshold and the fps
     * sampling interval all use the library's value.
     */
    private int camera_width = 920;
    private int camera_height = 920;
    private int camera_fps = 30;
    /**
     * 0 means the hint phase, during which incoming frames are dropped; 1 means measuring. Only
     * the control thread moves it between these values.
     */
    private int step = 0;

    private int hint_duration_sec = 5;
    private int measurement_duration_sec = 30;
    private int ui_update_msec = 500;
    private int face_loss_limit_sec = 5;
    /**
     * Checked by the control loop on every tick. Cancel, face loss, onResume, onDestroy and the
     * normal end all set it to make the loop exit.
     */
    private boolean thread_stop_ = false;
    private boolean cancel_press = false;
    /**
     * Set once the fragment has already issued a back press, so the face-loss check and the loop's
     * cancel branch do not press back a second time.
     */
    private boolean is_act_back = false;
    private boolean is_stop = false;
    private long start_time = 0;
    /**
     * Frame counter and timestamps used only for the fps estimate in PreviewCallbackWithFace. The
     * counter is reset whenever measuring starts.
     */
    public int m_frame_counter = 0;
    public long m_ts_cur = 0;
    public long m_ts_pre = 0;
    public double fps = 0;
    public double avg_fps = 0;
    private int device_rotation = 0;
    /**
     * Bounds for clamping face-box coordinates. They describe a 480x640 portrait frame and are
     * swapped to 640x480 in onViewCreated when the display is rotated 90 or 270 degrees.
     */
    private int camera_max_x = 480;
    private int camera_max_y = 640;
    /**
     * Size and left offset of the 4:3 camera border inside the preview. They are computed once in
     * TextureSize and stay 0 until then, so face-box mapping gives zero sizes before the first
     * texture report.
     */
    private int camera_border_w = 0;
    private int camera_border_h = 0;
    private float camera_border_w_ratio = 1;
    private int camera_preview_w = 0;
    private int camera_preview_h = 0;
    private int camera_border_left = 0 ;

    /**
     * Clamps a coordinate into [0, max]. For example, -5 becomes 0, and 700 with max 640 becomes
     * 640.
     */
    private int checkFaceBox(int x,int max){
        if(x<0){
            x=0;
        }
        if(x>max){
            x=max;
        }
        return x;
    }

    /**
     * The limit is counted in frames, face_loss_limit_sec times camera_fps, so 5 s at 30 fps
     * allows 150 missed frames. This runs on the control thread: the toast and back press are
     * posted to the UI thread, and thread_stop_ is set here so the loop leaves on its next check.
     */
    private void checkFaceLoss(){
        if(FHVitals.getMissFaceFrameCount() > (face_loss_limit_sec*camera_fps) && !is_act_back){
            XLog.i("Face Loss too much");
            requireActivity().runOnUiThread(() -> {
                Toast.makeText(requireContext(), getString(R.string.scan_hint_text), Toast.LENGTH_SHORT).show();
                requireActivity().onBackPressed();
                is_act_back = true;
            });
            thread_stop_=true;
        }
    }

    /**
     * The frame counter is reset so fps sampling starts fresh for this measurement. Face-track
     * mode is selected before startMeasuring is called.
     */
    private void startFHVitals(){
        XLog.i("startFHVitals");
        m_frame_counter = 0;
        FHVitals.useFaceTrackMode();
        FHVitals.startMeasuring();
    }

    private void stopFHVitals(){
        XLog.i("stopFHVitals");
        FHVitals.stopMeasuring();
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "ResourceAsColor", "SetTextI18n"})
    private void updateResult(){
        int hr_ = (int) FHVitals.getSmoothedHR();
        int deg_hr =(int) FHVitals.getHR();
        long tc = (System.currentTimeMillis()-start_time)/1000 -hint_duration_sec;
        long diff_tc = measurement_duration_sec-tc;
        if (diff_tc<0) {diff_tc=0;}
        // Each vital is written only when the library returns a positive value (RR also accepts
        // 0), so the last shown value stays on screen while no new one is available.
        if (hr_>0) {
            binding.bioResultHr.setData(BioDataType.HR, new int[]{hr_});
        }
        Log.d("FH", "HR=" + hr_ + "/" + deg_hr);
        int hrv_val = (int) FHVitals.getHRV(4);
        if (hrv_val>0){
            binding.bioResultHrv.setData(BioDataType.HRV,new int[]{hrv_val});
        }
        int sbp_ = (int)FHVitals.getSmoothedSBP();
        int dbp_ = (int)FHVitals.getSmoothedDBP();
        if (sbp_>0 && dbp_>0){
            binding.bioResultBp.setData(BioDataType.BP,new int[]{sbp_,dbp_});
        }

        int rr_ = (int)FHVitals.getSmoothedRR();
        int deg_rr =(int) FHVitals.getRR();

        if (rr_ >= 0){
            binding.bioResultRr.setData(BioDataType.RR,new int[]{rr_});
        }
        Log.d("FH", "RR=" + rr_ + "/" + deg_rr);

        int spo_ = (int)FHVitals.getSpO2();
        if (spo_>0){
            binding.bioResultSpo2.setData(BioDataType.SpO2,new int[]{spo_});
        }

        float si_ = FHVitals.getStressIndex();
        if (si_>0){
            binding.bioResultSi.setData(BioDataType.Stress,new int[]{(int)si_});
        }
        // Expects at least four entries, x0,y0,x1,y1. Indexes 0 and 2 are clamped against the x
        // bound and 1 and 3 against the y bound.
        int[] box_now = FHVitals.getTrackedFaceBox();
        if (box_now.length >= 4)
        {
            box_now[0] = checkFaceBox(box_now[0],camera_max_x);
            box_now[1] = checkFaceBox(box_now[1],camera_max_y);
            box_now[2] = checkFaceBox(box_now[2],camera_max_x);
            box_now[3] = checkFaceBox(box_now[3],camera_max_y);
            ConstraintLayout.LayoutParams button_now_layout;
            button_now_layout= new ConstraintLayout.LayoutParams(binding.facetrackBorderButton.getLayoutParams());
            float scale=1.0f;
            final float pattern_h = binding.cameraPreview.Height;
            scale = pattern_h/640.0f;
            float scale_ori = requireContext().getResources().getDisplayMetrics().density;
            if(InfoStatic.isPhone && device_rotation == Surface.ROTATION_90){
                scale = pattern_h/480.0f;
            }else if (!InfoStatic.isPhone && device_rotation != Surface.ROTATION_0){
                scale = pattern_h/480.0f;
            }
            int new_w = (int)((box_now[2]-box_now[0])*scale);
            int new_h = (int)((box_now[3]-box_now[1])*scale);
            button_now_layout.width=new_w;
            button_now_layout.height=new_h;
            XLog.i("FH_scan scale="+scale_ori+", Get Face ("+box_now[0]+","+box_now[1]+")-("+box_now[2]+","+box_now[3]+")");
            // The quality score is turned into a percent. During the first 8 s of measuring it
            // shows as "--" in black. After that, below 50 is red, below 70 is orange and anything
            // else is green.
            int iq_tmp = (int)(FHVitals.getSignalQualityScore(0)*100);
            String str_iq = "--";
            if(tc>=8) {str_iq = " "+iq_tmp+"%";}
            binding.scanHintText.setText( getString(R.string.Image_Quality)+str_iq+", "+diff_tc+getString(R.string.scan_countdown_sec));
            if(tc<8){
                binding.scanHintText.setTextColor(0xFF000000);//black
            }else if(iq_tmp <50) {
                binding.scanHintText.setTextColor(0xFFFF0000);//red
            }else if(iq_tmp < 70){
                binding.scanHintText.setTextColor(0xFFFFC044);//orange
            }else{
                binding.scanHintText.setTextColor(0xFF007C00);//green
            }
            button_now_layout.topToTop=R.id.camera_preview;
            button_now_layout.startToStart = R.id.camera_preview;
            int dis_up=0;
            int dis_left=0;
            int offset_left=0;
            // Maps the clamped box from frame coordinates to pixels of the camera border: 480x640
            // for rotations 0 and 180, 640x480 for 90 and 270. dis_left is taken from the right
            // edge x1 so that the margin below can mirror the box horizontally.
            switch(device_rotation) {
                case Surface.ROTATION_0:
                    dis_up = (int)(((float) (box_now[1]) / 640.0f) * camera_border_h);
                    dis_left = (int)(((float) (box_now[2]) / 480.0f) * camera_border_w);
                    new_w = (int)(((float) (box_now[2] - box_now[0]) / 480.0f) * camera_border_w);
                    new_h = (int)(((float) (box_now[3] - box_now[1]) / 640.0f) * camera_border_h);
                    break;
                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    dis_up = (int)( (float) (box_now[1]) / 480.0f * camera_border_h);
                    dis_left = (int)( (float) (box_now[2]) / 640.0f * camera_border_w);
                    new_w = (int)( (float) (box_now[2] - box_now[0]) / 640.0f * camera_border_w);
                    new_h = (int)( (float) (box_now[3] - box_now[1]) / 480.0f * camera_border_h);
                    // In landscape the border may be centred with side gaps, so its left offset is
                    // added to the face margin.
                    offset_left = camera_border_left;
                    break;
                case Surface.ROTATION_180:
                    dis_up = (int)( (float) (box_now[1]) / 640.0f * camera_border_h);
                    dis_left = (int)((float) (box_now[2]) / 480.0f * camera_border_w);
                    new_w = (int)( (float) (box_now[2] - box_now[0]) / 480.0f * camera_border_w);
                    new_h = (int)( (float) (box_now[3] - box_now[1]) / 640.0f * camera_border_h);
                    break;
                default:
                    dis_up = (int)( (float) (box_now[1]) / 640.0f * camera_border_h);
                    dis_left = (int)((float) (box_now[0]) / 480.0f * camera_border_w);
                    new_w = (int)( (float) (box_now[2] - box_now[0]) / 480.0f * camera_border_w);
                    new_h = (int)( (float) (box_now[3] - box_now[1]) / 640.0f * camera_border_h);
                    break;
            }
            button_now_layout.width=new_w;
            button_now_layout.height=new_h;
            XLog.i("FH_scan camera board w="+camera_border_w+", h="+camera_border_h+", margin right="+dis_left+", top="+dis_up);
            XLog.i("FH_scan face board w="+new_w+", h="+new_h);
            // The left margin mirrors the box. With a border 600 wide and x0=100, x1=300 at
            // rotation 0: dis_left=375, so the margin is 225 and the width is 250, placing the
            // right edge at 475, which is 600 minus 100 scaled.
            button_now_layout.setMargins(camera_border_w - dis_left + offset_left,dis_up,0,0);//right to left transfer
            binding.facetrackBorderButton.setLayoutParams(button_now_layout);
            binding.facetrackBorderButton.setBackground(requireContext().getDrawable(R.drawable.botton_border));
            binding.facetrackBorderButton.setVisibility(View.INVISIBLE);
        }else{
            ConstraintLayout.LayoutParams button_now_layout;
            button_now_layout= new ConstraintLayout.LayoutParams(binding.facetrackBorderButton.getLayoutParams());
            button_now_layout.width=binding.cameraPreview.Width;
            button_now_layout.height=binding.cameraPreview.Height;
            button_now_layout.setMargins(0,0,0,0);
            binding.facetrackBorderButton.setVisibility(View.INVISIBLE);
            binding.facetrackBorderButton.setBackground(requireContext().getDrawable(R.drawable.botton_border_red));
            binding.facetrackBorderButton.setVisibility(View.INVISIBLE);
            binding.scanMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created with the fragment and started from onRequestPermissionsResult. Because a Thread can
     * be started only once, that start must happen at most once per fragment instance.
     */
    private final Thread control_thread = new Thread(new Runnable() {
        @Override
        public void run() {
            boolean stop_to_finish = false;
            while(!thread_stop_)
            {
                Log.i("FH","test");
                try {
                    // One tick lasts ui_update_msec. The interrupt from onDestroy ends this sleep
                    // early, and the loop then checks thread_stop_.
                    Thread.sleep(ui_update_msec);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Whole seconds since start_time. Because the comparison is strict, measuring
                // begins once 6 s have passed with a 5 s hint.
                long time_count = (System.currentTimeMillis()-start_time)/1000;
                Log.i("FH","time_count="+time_count);
                if(step==0){
                    if(time_count > hint_duration_sec){
                        step =1;
                        startFHVitals();
                        camera_2.setAeLock(true);
                        requireActivity().runOnUiThread(()->{
                            binding.circularProgress.setVisibility(View.VISIBLE);
                        });
                    }
                }else
                {
                    requireActivity().runOnUiThread(() -> {
                        // Multiplying by 100 before the long division keeps whole percents. At 20
                        // s with a 5 s hint and 30 s measurement the value is 50.
                        binding.circularProgress.setProgress((int) (100 * (time_count - hint_duration_sec) / measurement_duration_sec));
                        // The lambda runs later on the UI thread, so the flag is checked again to
                        // avoid touching the views after a stop.
                        if (!thread_stop_) {
                            updateResult();
                        }
                    });
                    checkFaceLoss();

                    // With a 5 s hint and 30 s measurement, the loop ends once more than 35 s have
                    // passed. Measurement is stopped before the loop exits.
                    if(time_count > hint_duration_sec + measurement_duration_sec){
                        thread_stop_=true;
                        stopFHVitals();
                        step=0;
                        Log.i("FH","stop measure");
                        stop_to_finish = true;
                    }
                }
            }
            // Only a run that reached its full time goes to the finish screen. A cancel goes back
            // unless a back press was already issued.
            if(stop_to_finish){
                requireActivity().runOnUiThread(()->{
                    Log.i("FH","ui scan2finish");
                    Navigation.findNavController(requireActivity(), R.id.fragment_container).navigate(ScanFragmentDirections.actionScan2Finish());
                });
            }else if(cancel_press && !is_act_back){
                requireActivity().runOnUiThread(()->{
                    Log.i("FH_scan","cancel ui scan to basic info");
                    requireActivity().onBackPressed();
                });
            }
        }
    });

    @Override
    public void PreviewCallbackWithFace(CameraData frame_) {
        if(step!=1) return;
        m_frame_counter++;
        if(m_frame_counter%camera_fps == 0){
            m_ts_pre = m_ts_cur;
            m_ts_cur = System.currentTimeMillis();
            if(m_frame_counter > camera_fps*3){
                if(m_ts_cur-m_ts_pre>0){
                    fps = 1000.0/(m_ts_cur-m_ts_pre);
                    if(avg_fps ==0){
                    avg_fps = fps;
                    }else {
                        avg_fps = avg_fps*0.6+fps*0.4;
                    }
                }
            }
            XLog.i("Scan: avg_fps="+avg_fps+"/"+camera_fps);
        }
        // Hands FHVitals the native address of the OpenCV Mat in the frame, not a copy of the
        // pixels.
        FHVitals.pushFrame(frame_.frame_.getNativeObjAddr());
    }

    @Override
    public void onFpsRangeUnavailable(String message) { }

    @Override
    public void TextureSize(int w, int h) {
        binding.scanMask.DrawBackGround(w,h);
        XLog.i("FH_Scan w="+w+", h="+h);
        XLog.tag("FH_scan").i("texturesize camera preview h="+binding.cameraPreview.getHeight()+", w="+binding.cameraPreview.getWidth());
        if(camera_preview_w == 0){
            camera_preview_w = binding.cameraPreview.getWidth();
            if(camera_preview_w > 0) {
                ConstraintLayout.LayoutParams camera_view_layout = new ConstraintLayout.LayoutParams(binding.cameraBorderButton.getLayoutParams());
                camera_preview_h = binding.cameraPreview.getHeight();
                binding.cameraBorderButton.getLayoutParams().height = camera_preview_h;
                binding.cameraBorderButton.getLayoutParams().width = camera_preview_w;
                final float ratio_h = (float) camera_preview_h / 480;
                final float ratio_w = (float) camera_preview_w / 640;
                camera_border_h = camera_preview_h;
                camera_border_w = camera_preview_w;
                // Fits a 4:3 box into the preview. For a 1200x600 preview, ratio_h=1.25 and
                // ratio_w=1.875, so the border width becomes 800, centred with a left offset of
                // 200 and a width ratio of about 0.667. A preview that is not wider than 4:3 keeps
                // its full size and gets no offset.
                if(ratio_h<ratio_w){//board too wide,need small
                    camera_border_w = (int)(camera_preview_h/480.0f *640.0f);
                    XLog.tag("FH_scan").i("camera border ratio set h="+camera_border_h+", w="+camera_border_w);
                    camera_border_left = (camera_preview_w - camera_border_w)/2;
                    camera_border_w_ratio = (1.0f*camera_border_w)/camera_preview_w;
                }else{
                    camera_border_left = 0;
                }
                camera_view_layout.height=camera_border_h;
                camera_view_layout.width=camera_border_w;
                camera_view_layout.topToTop=binding.cameraPreview.getId();
                camera_view_layout.leftToLeft=binding.cameraPreview.getId();
                camera_view_layout.setMargins(camera_border_left,0,0,0);
                binding.cameraBorderButton.setLayoutParams(camera_view_layout);
                XLog.tag("FH_scan").i("camera preview h="+camera_preview_h+", w="+camera_preview_w+", ratio h="+ratio_h+",w="+ratio_w);
                XLog.tag("FH_scan").i("camera border set h="+camera_border_h+", w="+camera_border_w);
                XLog.tag("FH_scan").i("camera border h="+binding.cameraBorderButton.getLayoutParams().height+", w="+binding.cameraBorderButton.getLayoutParams().width);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState
    ) {

        binding = FragmentScanBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onDestroy() {
        XLog.i("Scan onDestroy");
        super.onDestroy();
        thread_stop_ = true;
        stopFHVitals();
        if(camera_2 != null) {
            try {
                camera_2.close();
            }catch (Exception e){
                Toast.makeText(requireContext(), getString(R.string.scan_hint_text), Toast.LENGTH_SHORT).show();
            }
        }
        try {
            control_thread.interrupt();
            control_thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        switch (requestCode){
            case 0:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    XLog.i("Permission GRANTED");
                    camera_2.open();
                    start_time = System.currentTimeMillis();
                    thread_stop_ = false;
                    control_thread.start();
                }else{
                    XLog.w("Permission Reject");
                    requireActivity().onBackPressed();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(is_stop){
            Log.i("FH","onResume of ScanFragment");
            thread_stop_=true;
            stopFHVitals();
            requireActivity().runOnUiThread(()-> {
                is_act_back = true;
                requireActivity().onBackPressed();
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        is_stop=true;
    }

    @Override
    public void onViewCreated(
        @NonNull View view,
        @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        measurement_duration_sec=InfoStatic.scan_time;
        String[] permission_list={Manifest.permission.CAMERA};
        final int camera_status = requireActivity().checkSelfPermission(Manifest.permission.CAMERA);
        device_rotation = requireActivity().getWindowManager().getDefaultDisplay().getRotation();
        if(device_rotation == Surface.ROTATION_90 || device_rotation == Surface.ROTATION_270){
            camera_max_x = 640;
            camera_max_y = 480;
        }
        if(camera_status!= PackageManager.PERMISSION_GRANTED){
            requestPermissions(permission_list,0);
        }
        camera_preview_w = 0;
        if(InfoStatic.isPhone) {
            ((ViewGroup.MarginLayoutParams)binding.getRoot().getLayoutParams()).setMargins(0,50,0,0);
            if (InfoStatic.rotation == Surface.ROTATION_90 || InfoStatic.rotation == Surface.ROTATION_270 ) {
                binding.circularProgress.getLayoutParams().width=180;
                binding.circularProgress.getLayoutParams().height=180;
                binding.cameraPreview.Width = InfoStatic.screen_width_dp/2;
            }else{
                binding.circularProgress.getLayoutParams().width=180;
                binding.circularProgress.getLayoutParams().height=180;
                binding.cameraPreview.Height = InfoStatic.screen_height_dp/2;
            }
        }else{//under pad format
            // Example: a screen height of 800 dp gives (800-552)/2+70 = 194.
            int vertical_distance = (InfoStatic.screen_height_dp-552)/2+70;
            XLog.i("FH_scan topadd="+vertical_distance+", heightdp="+InfoStatic.screen_height_dp+", widthdp="+InfoStatic.screen_width_dp);
            ((ViewGroup.MarginLayoutParams)binding.bioResultHr.getLayoutParams()).setMargins(50,50,10,50);
            ((ViewGroup.MarginLayoutParams)binding.bioResultBp.getLayoutParams()).setMargins(50,50,10,50);
            ((ViewGroup.MarginLayoutParams)binding.bioResultRr.getLayoutParams()).setMargins(50,50,10,50);
            ((ViewGroup.MarginLayoutParams)binding.bioResultHrv.getLayoutParams()).setMargins(10,0,50,0);
            ((ViewGroup.MarginLayoutParams)binding.bioResultSpo2.getLayoutParams()).setMargins(10,0,50,0);
            ((ViewGroup.MarginLayoutParams)binding.bioResultSi.getLayoutParams()).setMargins(10,0,50,0);
            ConstraintLayout.LayoutParams layoutParams =(ConstraintLayout.LayoutParams)binding.cameraPreview.getLayoutParams();
            // The same params object is given to the mask and the preview, so both get the fixed
            // 720 height in landscape or 720 width in portrait.
            if (device_rotation == Surface.ROTATION_90 || device_rotation == Surface.ROTATION_270 ) {
                layoutParams.height=720;
            }else{
                ((ViewGroup.MarginLayoutParams)binding.circularProgress.getLayoutParams()).setMargins(50,50,50,50);
                layoutParams.width=720;
            }
            binding.scanMask.setLayoutParams(layoutParams);
            binding.cameraPreview.setLayoutParams(layoutParams);
        }
        camera_2=new Camera_v2();
        camera_2.setContext(requireActivity());
        camera_2.setTextureView(binding.cameraPreview);
        // Must run before init so that the camera is opened at the rate FHVitals reports.
        camera_fps = FHVitals.getFPS();

        camera_2.init(camera_id,camera_width,camera_height,camera_fps);
        camera_2.setCallback(this);
        binding.circularProgress.setProgressColor(requireActivity().getColor(R.color.FH_Green_1));
        binding.circularProgress.setTextColor(requireActivity().getColor(R.color.scan_text_color));
        binding.circularProgress.setProgressBackGroundColor(requireActivity().getColor(R.color.scan_text_backdround));


        // Cancel only sets flags and stops measuring. The control loop notices on its next tick,
        // at most ui_update_msec later, and then issues the back press.
        binding.cancel.setOnClickListener((View btn_view)->{
            thread_stop_=true;
            cancel_press=true;
            stopFHVitals();
            Log.i("FH_scan","cancel measure");
        });
        if(!FHVitals.isActivated()){
            binding.title.setTextColor(Color.RED);
        }
        XLog.tag("FH_scan").i("created camera preview h="+binding.cameraPreview.getHeight()+", w="+binding.cameraPreview.getWidth());
    }
}
