/*
 * Turns a bitmap into a circular one. It draws a filled circle on a square transparent canvas,
 * then draws a square area of the source over it with SRC_IN, so only pixels inside the circle
 * remain. The square's side is the shorter edge: a landscape image is cut from its horizontal
 * centre, while a portrait image is cut from its top.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/*
Bitmap 处理类
 */
public abstract class BitmapCropper {

    public static Bitmap toCircle(Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        float clipLeft = 0F, clipRight = 0F, clipTop = 0F, newSize = 0F;

        float radius;
        // For a 300x200 image, clipLeft is 50 and clipRight is 250, so the source area is
        // (50,0,250,200) and the output is 200x200. For a 200x300 image the source area is
        // (0,0,200,200), the top square.
        if (width <= height) {
            radius = width / 2;
            newSize = width;
            clipLeft = 0;
            clipTop = 0;
            clipRight = width;
        } else {
            radius = height / 2;
            newSize = height;
            clipLeft = (width - height) / 2;
            clipTop = 0;
            clipRight = width - clipLeft;
        }
        //创建输出的bitmap
        Bitmap output = Bitmap.createBitmap((int) newSize, (int) newSize, Bitmap.Config.ARGB_8888);
        //得到画布
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        //需要截取的部分
        final Rect src = new Rect((int) clipLeft, (int) clipTop, (int) clipRight, (int) newSize);
        //圆形所在的区域
        final Rect dst = new Rect(0, 0, (int) newSize, (int) newSize);

        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#ffffffff"));

        // The opaque circle becomes the mask: SRC_IN on the next draw keeps the bitmap only where
        // the circle has coverage, and the ARGB_8888 output leaves the corners transparent.
        canvas.drawCircle(radius, radius, radius, paint);
        //设置相交模式
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //将图片画到画布上
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }
}
