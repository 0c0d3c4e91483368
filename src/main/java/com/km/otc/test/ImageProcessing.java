/*
 * Scans one YUV420SP camera frame, turns each pixel's luma and shared chroma into r, g and b, and
 * counts pixels whose colour passes bounds chosen by the device model string.
 * decodeYUV420SPtoRedSum does the scan and returns 0 when fewer than 80 pixels matched, otherwise
 * a small value built only from the last pixel's colour. decodeYUV420SPtoRedAvg divides that value
 * by the frame's pixel count. The static timestamps start and end are shared by every call.
 */
package com.km.otc.test;

import android.os.Build;

public abstract class ImageProcessing {

    /**
     * Reset when it is 0 or more than 2000 ms older than end; start and end are only compared
     * inside the pixel loop and never affect the returned value.
     */
    private static long start;
    private static long end;

    /**
     * 按机型阈值统计符合条件的像素，数量不足80时返回0
     *
     * @param yuv420sp YUV420SP 格式的帧数据
     * @param width    帧宽
     * @param height   帧高
     * @return 数量不足时为0，否则由最后一个像素的rgb值算出
     */
    public static int decodeYUV420SPtoRedSum(byte[] yuv420sp, int width, int height) {
        if (yuv420sp == null) return 0;
        // The array must hold width*height luma bytes followed by interleaved V,U pairs, one pair
        // per 2x2 block, so at least frameSize + frameSize/2 bytes.
        final int frameSize = width * height;
        int sum = 0;
        int r = 0;
        int g = 0;
        int b = 0;
        for (int j = 0, yp = 0; j < height; j++) {
            // One chroma row serves two luma rows: rows 0 and 1 both start at frameSize, and rows
            // 2 and 3 start at frameSize + width.
            int uvp = frameSize + (j >> 1) * width, u = 0, v = 0;
            for (int i = 0; i < width; i++, yp++) {
                // Luma is offset by 16 and clamped at 0, so bytes 0 to 16 all give y = 0.
                int y = (0xff & yuv420sp[yp]) - 16;
                if (y < 0)
                    y = 0;
                // One V,U pair covers two neighbouring pixels, so it is read on even columns and
                // reused on the following odd column.
                if ((i & 1) == 0) {
                    v = (0xff & yuv420sp[uvp++]) - 128;
                    u = (0xff & yuv420sp[uvp++]) - 128;
                }

                r = (int) ((y + 1.14 * (v)));
                g = (int) ((y - 0.394 * (u) - 0.581 * (v)));
                b = (int) ((y + 2.032 * (u)));
                int delta = 255;
                // Negative channels rise in steps of 255 until they are non-negative, so r = -300
                // becomes 210. Values above 255 are not clamped.
                while (r < 0) {
                    r += delta;
                }
                while (g < 0) {
                    g += delta;
                }
                while (b < 0) {
                    b += delta;
                }
                end = System.currentTimeMillis();
                if (start == 0 || end - start > 2000) {
                    start = System.currentTimeMillis();
                }

                // The model is read once per pixel. The first matching substring picks the rule,
                // and any model that matches none uses the last rule.
                String model = Build.MODEL;
                if (model != null && model.contains("NXT-AL")) {
                    if (r < 100 && g < 170 && g > 60 && b < 180 && g > 60)
                        sum++;
                } else if (model != null && model.contains("MI 4")) {
                    if (r > 200 && (g + b) < 150) {
                        sum++;
                    }
                } else if (model != null && (model.contains("SM-G92"))) {
                    if (r > 180 && (g + b) < 160)
                        sum++;
                } else if (model != null && (model.contains("SM-C9000"))) {
                    if (r < 35 && (g + b) > 160)
                        sum++;
                } else {
                    if (r > 160 && g < 180 && b < 180)
                        sum++;
                }
            }
        }
        // The result is 1 to 18 and depends only on the last pixel. For example sum = 100 with a
        // last pixel of r = 213, g = 47, b = 12 gives 3 + 2 + 2 + 1 = 8.
        return sum < 80 ? 0 : ((r % 10) + (g % 5) + (b % 5) + 1);
    }

    /**
     * decodeYUV420SPtoRedSum 的结果除以帧像素数
     *
     * @param yuv420sp YUV420SP 格式的帧数据
     * @param width    帧宽
     * @param height   帧高
     * @return 平均值
     */
    public static int decodeYUV420SPtoRedAvg(byte[] yuv420sp, int width,
                                             int height) {
        if (yuv420sp == null)
            return 0;
        final int frameSize = width * height;
        int redSum = decodeYUV420SPtoRedSum(yuv420sp, width, height);
        // redSum is at most 18, so the integer cast gives 0 for any frame larger than 18 pixels,
        // e.g. 8 / (640*480) → 0.
        return (int) (redSum * 1.0 / frameSize);
    }
}
