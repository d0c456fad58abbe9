/*
 * Converts a camera Image in YUV_420_888 into a BGR OpenCV Mat in two stages. First it packs the
 * three planes into one contiguous I420 byte array. Then OpenCV does the color conversion.
 * copyPlane is the only step that deals with strides, while the public method fixes the plane
 * order Y, U, V and the offsets between them.
 */
package com.telrivel.basic.camera;

import android.media.Image;

import java.nio.ByteBuffer;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * 摄像头帧格式转换
 */
public class JavaOpenCVTool {

    /** YUV_420_888 帧（按行跨度、像素跨度读取）转为新的 BGR 8UC3 Mat，调用方负责释放 */
    public static Mat YUV_420_888_data_TO_Mat(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        // I420：完整 Y 平面，随后是 U、V 各 1/4
        byte[] i420 = new byte[width * height * 3 / 2];
        // Plane order matters because I420 expects all of Y, then U (plane 1), then V (plane 2).
        // For a 640x480 frame, U starts at 307200 and V at 384000, filling all 460800 bytes.
        int offset = copyPlane(planes[0], width, height, i420, 0);
        offset = copyPlane(planes[1], width / 2, height / 2, i420, offset);
        copyPlane(planes[2], width / 2, height / 2, i420, offset);

        // A single-channel Mat with 1.5 times the rows holds the packed planes, which is the
        // layout COLOR_YUV2BGR_I420 reads. For 640x480 that is 720 rows of 640.
        Mat yuv = new Mat(height * 3 / 2, width, CvType.CV_8UC1);
        yuv.put(0, 0, i420);
        Mat bgr = new Mat();
        Imgproc.cvtColor(yuv, bgr, Imgproc.COLOR_YUV2BGR_I420);
        // The packed Mat is only input to cvtColor, which writes into bgr, so it can be freed
        // before returning.
        yuv.release();
        return bgr;
    }

    /**
     * Copies width x height samples of one plane into out, starting at offset, and returns the
     * next free index. Reading at row*rowStride + col*pixelStride skips row padding. It also skips
     * the interleaved bytes of the other chroma plane when pixelStride is 2. Absolute get leaves
     * the buffer position untouched.
     */
    private static int copyPlane(Image.Plane plane, int width, int height, byte[] out, int offset) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                out[offset++] = buffer.get(row * rowStride + col * pixelStride);
            }
        }
        return offset;
    }
}
