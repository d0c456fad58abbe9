/*
 * Pairs one OpenCV frame Mat with its capture time in microseconds.
 */
package com.telrivel.basic.camera;

import org.opencv.core.Mat;

/**
 * 摄像头帧类
 */
public class CameraData {
    public Mat frame_;
    public long time_stamp_us_;

    CameraData(Mat frame, long time_stamp_us) {
        this.frame_ = frame;
        this.time_stamp_us_ = time_stamp_us;
    }
}
