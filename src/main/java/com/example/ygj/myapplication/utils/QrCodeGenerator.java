/*
 * Renders text as a QR code bitmap with ZXing and can paste a logo bitmap over the center. Both
 * methods encode with UTF-8, copy the set matrix bits into a row-major ARGB pixel array as opaque
 * black, and wrap that array in a bitmap.
 */
package com.example.ygj.myapplication.utils;

import android.graphics.Bitmap;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.EncodeHintType;

import java.util.Hashtable;

public final class QrCodeGenerator {

    private static final int BLACK_COLOR = 0xff000000;

    public static Bitmap encodeQrCode(String content, int size)
            throws com.google.zxing.WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

        com.google.zxing.MultiFormatWriter matrixGenerator = new com.google.zxing.MultiFormatWriter();
        // Requests a matrix of size by size; the loops below use the matrix's own width and
        // height.
        BitMatrix matrixEncoded = matrixGenerator.encode(content,
                com.google.zxing.BarcodeFormat.QR_CODE, size, size, hints);

        int width = matrixEncoded.getWidth();
        int height = matrixEncoded.getHeight();

        // Entries left at zero are fully transparent, so only the dark modules are drawn and
        // anything beneath the bitmap shows through elsewhere.
        int[] pixels = new int[width * height];
        // set pixels black where the matrix bit is set
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrixEncoded.get(x, y)) {
                    pixels[y * width + x] = BLACK_COLOR;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A stride of width matches the row-major index y * width + x.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }


    public static Bitmap encodeQrCodeWithLogo(String content, int size,
                                              Bitmap src) throws com.google.zxing.WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

        com.google.zxing.MultiFormatWriter matrixGenerator = new com.google.zxing.MultiFormatWriter();
        BitMatrix matrixEncoded = matrixGenerator.encode(content,
                com.google.zxing.BarcodeFormat.QR_CODE, size, size, hints);

        int width = matrixEncoded.getWidth();
        int height = matrixEncoded.getHeight();

        int[] pixels = new int[width * height];
        // This is half the logo size, rounded down: a 61-pixel logo gives 30, so the centered
        // window is 60 wide and the logo's last column is never copied.
        int space = src.getWidth() / 2;
        int spaceHeight = src.getHeight() / 2;

        // draw the logo in the center, elsewhere set pixels black where the matrix bit is set
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // For a 300-wide code and a 60-wide logo (space 30), x runs from 120 to 179 and
                // maps to logo columns 0 to 59.
                if (x >= width / 2 - space && x < width / 2 + space &&
                        y >= height / 2 - spaceHeight && y < height / 2 + spaceHeight) {
                    // Logo pixels replace whatever the matrix holds inside that window, and
                    // transparent logo pixels leave that spot transparent.
                    pixels[y * width + x] = src.getPixel(x - width / 2 + space,
                            y - height / 2 + spaceHeight);
                } else {
                    if (matrixEncoded.get(x, y)) {
                        pixels[y * width + x] = BLACK_COLOR;
                    }
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }
}
