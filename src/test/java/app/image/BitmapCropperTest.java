/*
 * Checks that BitmapCropper.toCircle cuts the centred square out of a wider bitmap, masks it to a
 * circle with transparent corners and leaves the source unchanged.
 */
package app.image;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.vr9.cv62.tvl.AppTestCase;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics make the drawing and getPixel work on real pixels.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapCropperTest extends AppTestCase {

    @Test
    public void toCircleCropsTheCentredSquareWithTransparentCorners() {
        // 300x200: a blue band on the left 50 px, red elsewhere; the centred square is all red.
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        new Canvas(source).drawColor(Color.RED);
        // The centred square of 300x200 starts at x = (300 - 200) / 2 = 50, just past this band.
        for (int x = 0; x < 50; x++) {
            for (int y = 0; y < 200; y++) {
                source.setPixel(x, y, Color.BLUE);
            }
        }
        Bitmap circle = BitmapCropper.toCircle(source);
        // The side is the shorter edge, 200.
        assertEquals(200, circle.getWidth());
        assertEquals(200, circle.getHeight());
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
        assertEquals(0, Color.alpha(circle.getPixel(199, 199)));
        assertEquals(Color.RED, circle.getPixel(100, 100));
        // x 3 of the crop is source x 53, inside the circle on its horizontal diameter, so it is
        // red.
        assertEquals(Color.RED, circle.getPixel(3, 100));
        // The blue pixel is still there, so the source was not drawn over.
        assertEquals(Color.BLUE, source.getPixel(0, 0));
    }
}
