/*
 * Turns text into a QR code bitmap with ZXing, can overlay a centred logo and can write the result
 * as a JPEG file. createQRImage encodes the content into a BitMatrix with high error correction
 * and copies each module into an ARGB pixel array. When a logo is given, it then passes the bitmap
 * to addLogo. Encoding and file errors are printed and swallowed, so the caller gets null or the
 * bitmap built so far instead of an exception.
 */
package com.nq.nqclient.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class ZXingUtils {
    /** 
     * 生成二维码 
     * 
     * @param content 
     *            ：字符串内容 
     * @param widthPix 
     *            ：图片的宽度 
     * @param heightPix 
     *            : 图片高度
     * @param logoBm 中间的logo
     * @param filePath 图片的存储文件
     */ 
    public static  Bitmap createQRImage(String content,
                                           int widthPix, int heightPix, Bitmap logoBm, String filePath) {
        Bitmap bitmap = null;
        try {
            // Null or empty content returns null before any encoding happens.
            if (content == null || "".equals(content)) {
                return null;
            }
            // 配置参数 
            Hashtable<EncodeHintType, Object> hashtable = new Hashtable<EncodeHintType, Object>();
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8"); //设置编码
            // Level H lets the code still be read with roughly 30% of it damaged, which leaves
            // room for a logo drawn over the centre.
            hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 设置纠错等级
            // 图像数据转换，使用了矩阵转换 
            BitMatrix bitMatrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, widthPix, heightPix, hashtable);
            // 下面这里按照二维码的算法，逐个生成二维码的图片， 
            // 两个for循环是图片横列扫描的结果 
            int [] pixels = new int[widthPix * heightPix];
            // Pixels are filled row by row: module (x, y) goes to index y * widthPix + x. For
            // example, with width 200, module (5, 2) lands at index 405. Set modules become opaque
            // black and all others opaque white.
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthPix + x] = 0xff000000 ;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }

            // 生成二维码图片的格式
            bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config. ARGB_8888);
            // The stride equals widthPix because the array holds the rows back to back.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

            if (logoBm != null) { //中间有logo
                // addLogo returns a new bitmap, or null if drawing fails, so this reference is
                // replaced and the saved file includes the logo.
                bitmap = addLogo(bitmap, logoBm);
            }

            // 指定了存储文件时，将图片压缩保存到文件中
            if (!TextUtils.isEmpty(filePath))
                try (FileOutputStream out = new FileOutputStream(filePath)) {
                    // The image is written as JPEG at quality 100. Try-with-resources closes the
                    // stream even if compress fails, and any IOException is only printed.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }

        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    } 


    /**
     * 在二维码图片中间加上logo
     * @param src
     * @param logo
     * @return 返回修改后的二维码图片
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        // A missing or zero-size source returns null. A missing or zero-size logo returns the
        // source unchanged.
        if (null == src) {
            return null;
        }

        if (null == logo) {
            return src;
        }

        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }

        //logo大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        // The logo is drawn into a fresh bitmap, so src itself is not modified.
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            // Scaling around the centre, then drawing the logo at its centred unscaled offset,
            // keeps the logo centred. The scale is one fifth of the QR width divided by the logo
            // width. For example, a 500 px code with a 250 px logo gives 500 / 5 / 250 = 0.4,
            // which shows the logo at 100 px. The height uses the same factor.
            canvas.scale(scaleFactor, scaleFactor, srcWidth/2, srcHeight/2);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) /2, (srcHeight-logoHeight)/2, null);

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any failure while drawing makes the method return null.
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }
}
