/*
 * Drives the crop screen in Robolectric with a two-colour picture and a fixed 160 px square frame,
 * then reads where the picture lands on screen. crop writes the picture to the cache and launches
 * the screen with a frame string equal to FRAME. touch fakes one- or two-finger gestures, and
 * shown maps the drawable's bounds through the view's image matrix to get its on-screen rectangle.
 * One test checks the file written on confirm against the part under the frame, and that backing
 * out writes nothing. The other checks that dragging and pinching are clamped so the frame stays
 * covered.
 */
package com.vr9.cv62.tvl.crop;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.widget.ImageView;

import com.vr9.cv62.tvl.AppTestCase;
import com.vr9.cv62.tvl.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The crop screen: showing, moving and zooming the picture under the frame, and its answers. */
public class ImageCropActivityTest extends AppTestCase {
    /**
     * Same rectangle as the "80, 155, 240, 315" string handed to the screen, so 160 px wide and
     * 160 px high.
     */
    static final RectF FRAME = new RectF(80, 155, 240, 315);

    /** A 400x200 picture, left half red, right half blue, on the crop screen with a 160 px frame. */
    static ImageCropActivity crop(String dst) throws Exception {
        // With a 160 px frame, the 200 px height sets the covering scale to 0.8, so the picture
        // first shows at 320 by 160, centred on the frame's middle at x 160.
        Bitmap b = Bitmap.createBitmap(400, 200, Bitmap.Config.RGB_565);
        b.eraseColor(Color.RED);
        // Columns 200..399 turn blue. RGB_565 holds pure red and blue exactly, and PNG is
        // lossless, so the colours survive the file round trip.
        for (int x = 200; x < 400; x++) for (int y = 0; y < 200; y++) b.setPixel(x, y, Color.BLUE);
        File src = new File(RuntimeEnvironment.getApplication().getCacheDir(), "src.jpg");
        try (FileOutputStream out = new FileOutputStream(src)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Robolectric.buildActivity(ImageCropActivity.class, ImageCropActivity.createIntent(
                RuntimeEnvironment.getApplication(), src.getPath(), dst, "80, 155, 240, 315")).setup().get();
    }

    /** Sends one touch with the given fingers, as {x0, y0, x1, y1, ...}. */
    static void touch(Activity a, int action, float... xy) {
        // Pointers get ids 0..n-1 in argument order, and an odd trailing value is ignored.
        int n = xy.length / 2;
        PointerProperties[] p = new PointerProperties[n];
        PointerCoords[] c = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new PointerProperties();
            p[i].id = i;
            c[i] = new PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        // Down time and event time are the same instant. Both precisions are 1, and meta, button,
        // device, edge, source and flags are all 0.
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static RectF shown(Activity a) {
        ImageView iv = a.findViewById(R.id.iv_crop_image);
        // Bounds are in picture pixels. Mapping them through the image matrix gives screen
        // coordinates, including any part pushed off screen.
        RectF r = new RectF(iv.getDrawable().getBounds());
        iv.getImageMatrix().mapRect(r);
        return r;
    }

    @Test
    public void confirmWritesFramedPartAndBackDoesNot() throws Exception {
        File dst = new File(RuntimeEnvironment.getApplication().getFilesDir(), "out/crop");
        ImageCropActivity a = crop(dst.getPath());
        // Initial fit: 400x200 scaled by 0.8 is 320x160, centred horizontally on the frame so it
        // spans x 0..320.
        assertEquals(new RectF(0, 155, 320, 315), shown(a));
        touch(a, ACTION_DOWN, 160, 200);
        // A 40 px drag left shifts the picture by exactly 40, because left -40 stays at or below
        // the frame's 80 and right 280 stays at or above its 240.
        touch(a, ACTION_MOVE, 120, 200);
        touch(a, ACTION_UP, 120, 200);
        assertEquals(new RectF(-40, 155, 280, 315), shown(a));
        tap(a.findViewById(R.id.tv_crop_sure));
        assertEquals(111, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        // The frame shows picture x 150..350 of 400: red up to 200, then blue.
        Bitmap out = BitmapFactory.decodeFile(dst.getPath());
        // Frame x 80 maps back to picture x (80 + 40) / 0.8 = 150, and frame x 240 maps to (240 +
        // 40) / 0.8 = 350. The output is therefore 200 by 200 picture pixels, not screen pixels.
        assertEquals(200, out.getWidth());
        assertEquals(200, out.getHeight());
        // Output x 25 is picture x 175, which is red, and output x 75 is picture x 225, which is
        // blue. A threshold instead of equality tolerates small colour shifts.
        assertTrue(Color.red(out.getPixel(25, 100)) > 200);
        assertTrue(Color.blue(out.getPixel(75, 100)) > 200);

        // Lies in the same directory as the confirmed output, so a file here could only come from
        // the second screen.
        File none = new File(dst.getParent(), "none");
        a = crop(none.getPath());
        // Backing out finishes without the confirm code and leaves no file at the given path.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertNotEquals(111, shadowOf(a).getResultCode());
        assertFalse(none.exists());
    }

    @Test
    public void panAndZoomKeepFrameCovered() throws Exception {
        ImageCropActivity a = crop("/unused");
        touch(a, ACTION_DOWN, 160, 200);
        // A 500 px drag upward moves nothing, because the picture is exactly as tall as the frame
        // and any vertical shift would uncover it.
        touch(a, ACTION_MOVE, 160, -300);
        assertEquals(new RectF(0, 155, 320, 315), shown(a));
        // A drag to x 500 asks for +340, but the left edge may go no further right than the
        // frame's left at 80, which gives 80..400.
        touch(a, ACTION_MOVE, 500, 200);
        assertEquals(new RectF(80, 155, 400, 315), shown(a));
        // Pinching in stops where the picture just covers the frame.
        touch(a, ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 120, 235, 200, 235);
        // The fingers close to 20 px apart, and the picture stops at the covering height of 160
        // instead of shrinking further.
        touch(a, ACTION_MOVE, 150, 235, 170, 235);
        RectF r = shown(a);
        assertEquals(160, r.height(), 0.01);
        assertTrue(r.contains(FRAME));
        // Spreading far stops at 8 times the covering size.
        touch(a, ACTION_MOVE, 0, 235, 320, 235);
        r = shown(a);
        assertEquals(2560, r.width(), 0.5);
        assertTrue(r.contains(FRAME));
    }
}
