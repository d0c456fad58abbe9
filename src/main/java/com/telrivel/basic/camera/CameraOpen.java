/*
 * Camera open settings with defaults: id 1 at 640x480, max values 1920 and 1080, and fps_ 0.
 */
package com.telrivel.basic.camera;

/**
 * camera打开参数
 */
public class CameraOpen {
    public int camera_id_ = 1;         // camera id
    public int camera_width_ = 640;    // camera宽
    public int camera_height_ = 480;   // camera高
    public int camera_max_x = 1920;
    public int camera_max_y = 1080;
    public int fps_;                   // 数据帧帧率
}
