/*
 * Decodes the source picture once, shows it in an ImageView moved by a Matrix, and overlays a
 * CropFrameView outlining the frame passed in the intent. Every touch edits the matrix and then
 * goes through applyMatrix, which clamps scale and position; MatrixRect tracks where the picture's
 * edges land on screen. save() maps the frame back through the inverse matrix into picture pixels,
 * cuts that region out and writes it to the destination. Callers build the intent with
 * createIntent and check for RESULT_CROPPED.
 */
package com.vr9.cv62.tvl.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.vr9.cv62.tvl.R;

import app.image.MatrixRect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a picture to a fixed frame. One finger pans and two fingers zoom; the picture always
 * covers the frame. 确定 writes the framed part to the destination path and returns 111; 取消 or
 * back returns RESULT_CANCELED.
 */
public class ImageCropActivity extends Activity {
    /**
     * Set only after the file was written; every other exit leaves the default RESULT_CANCELED.
     */
    public static final int RESULT_CROPPED = 111;
    private static final String EXTRA_SRC = "srcPath";
    private static final String EXTRA_DST = "dstPath";
    private static final String EXTRA_RECT = "rect";
    /** Longest side the picture is decoded at. */
    private static final int MAX_SIDE = 2048;
    /** How far past the covering scale the picture may be zoomed. */
    private static final float MAX_ZOOM = 8f;

    private ImageView imageView;
    private Bitmap bitmap;
    private String dstPath;
    private RectF frame;
    private final Matrix matrix = new Matrix();
    private final MatrixRect matrixRect = new MatrixRect();
    private float maxWidth;
    private boolean zooming;
    private float lastX, lastY, lastDistance;

    /**
     * @param rect the frame in screen pixels as "left, top, right, bottom", e.g. "270, 900, 810, 1440"
     */
    public static Intent createIntent(Context context, String srcPath, String dstPath, String rect) {
        return new Intent(context, ImageCropActivity.class)
                .putExtra(EXTRA_SRC, srcPath)
                .putExtra(EXTRA_DST, dstPath)
                .putExtra(EXTRA_RECT, rect);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen, so the frame's screen pixels are also view pixels.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_crop);
        dstPath = getIntent().getStringExtra(EXTRA_DST);
        bitmap = decode(getIntent().getStringExtra(EXTRA_SRC));
        // Without a picture or a destination there is nothing to crop or nowhere to write, so the
        // screen closes at once and the caller sees RESULT_CANCELED.
        if (bitmap == null || dstPath == null) {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // parseFrame throws on a null or malformed rect, so callers must always pass one.
        frame = parseFrame(getIntent().getStringExtra(EXTRA_RECT));
        imageView = findViewById(R.id.iv_crop_image);
        imageView.setImageBitmap(bitmap);
        ((CropFrameView) findViewById(R.id.v_crop_frame)).setFrame(frame);

        // Start just covering the frame, centred on it.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        // Example: a 1000 by 2000 picture and a 540 by 540 frame give scale max(0.54, 0.27) =
        // 0.54, so it starts 540 px wide and may grow to 4320 px wide.
        maxWidth = bitmap.getWidth() * scale * MAX_ZOOM;
        matrix.setScale(scale, scale);
        // Centres the scaled picture on the frame; with the numbers above it is 1080 px tall, so
        // it sticks out 270 px above and below the frame.
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2,
                frame.centerY() - bitmap.getHeight() * scale / 2);
        matrixRect.setup(matrix, bitmap.getWidth(), bitmap.getHeight());
        applyMatrix();

        imageView.setOnTouchListener((v, event) -> onImageTouch(event));
        findViewById(R.id.tv_crop_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_crop_sure).setOnClickListener(v -> save());
    }

    private boolean onImageTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                zooming = false;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                zooming = true;
                // The distance and midpoint taken when the second finger lands are the baseline
                // for the next move, so the picture does not jump.
                lastDistance = distance(event);
                lastX = (event.getX(0) + event.getX(1)) / 2;
                lastY = (event.getY(0) + event.getY(1)) / 2;
                break;
            case MotionEvent.ACTION_MOVE:
                if (zooming && event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    // Skips scaling when the fingers landed at almost the same spot, where the
                    // ratio would divide by nearly zero.
                    if (lastDistance > 1f) {
                        // Scaling by the ratio of distances around the midpoint keeps the spot
                        // between the fingers fixed; e.g. fingers moving from 200 to 300 px apart
                        // scale by 1.5.
                        matrix.postScale(distance / lastDistance, distance / lastDistance, midX, midY);
                    }
                    matrix.postTranslate(midX - lastX, midY - lastY);
                    lastDistance = distance;
                    lastX = midX;
                    lastY = midY;
                } else if (!zooming) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                // Clamping after every move means the matrix never rests in a state that leaves
                // part of the frame uncovered.
                applyMatrix();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Carry on panning with the finger that stays; it becomes pointer 0.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                zooming = false;
                lastX = event.getX(stay);
                lastY = event.getY(stay);
                break;
            default:
                zooming = false;
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * Keeps the picture between covering the frame and MAX_ZOOM times that, pulls its edges over
     * the frame's edges, and shows the result.
     */
    private void applyMatrix() {
        matrixRect.update(matrix);
        float width = matrixRect.getMappedWidth();
        // A value above 1 means the picture is smaller than the frame on at least one side; e.g.
        // 270 px wide against a 540 px frame gives 2.
        float grow = Math.max(frame.width() / width, frame.height() / matrixRect.getMappedHeight());
        // Otherwise the picture shrinks back only when wider than maxWidth, e.g. 5000 against 4320
        // gives 0.864; under the limit the factor is 1 and nothing changes.
        float fix = grow > 1f ? grow : Math.min(maxWidth / width, 1f);
        if (fix != 1f) {
            matrix.postScale(fix, fix, frame.centerX(), frame.centerY());
            matrixRect.update(matrix);
        }
        float dx = 0, dy = 0;
        // Once the picture covers the frame, at most one edge per axis can fall inside it, so
        // else-if is enough; a left edge at 300 with the frame at 270 pulls it 30 px left.
        if (matrixRect.getMappedLeft() > frame.left) {
            dx = frame.left - matrixRect.getMappedLeft();
        } else if (matrixRect.getMappedRight() < frame.right) {
            dx = frame.right - matrixRect.getMappedRight();
        }
        if (matrixRect.getMappedTop() > frame.top) {
            dy = frame.top - matrixRect.getMappedTop();
        } else if (matrixRect.getMappedBottom() < frame.bottom) {
            dy = frame.bottom - matrixRect.getMappedBottom();
        }
        matrix.postTranslate(dx, dy);
        matrixRect.update(matrix);
        imageView.setImageMatrix(matrix);
    }

    /**
     * Writes the framed part at the decoded picture's resolution: PNG if the picture has alpha,
     * else JPEG.
     */
    private void save() {
        Matrix inverse = new Matrix();
        RectF source = new RectF(frame);
        Rect crop = new Rect();
        // A matrix that cannot be inverted leaves crop empty, which the check below turns into a
        // failure toast.
        if (matrix.invert(inverse)) {
            inverse.mapRect(source);
            source.round(crop);
        }
        // intersect clips rounding overshoot at the picture's edges and returns false when the two
        // rectangles do not overlap.
        if (!crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || crop.isEmpty()) {
            Toast.makeText(this, "裁剪失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // These coordinates are in the decoded bitmap, which may be downsampled and rotated, not
        // in the source file's pixels.
        Bitmap out = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
        File file = new File(dstPath);
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        boolean png = out.hasAlpha();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            if (!out.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, stream)) {
                throw new IOException("cannot encode");
            }
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_CROPPED);
        finish();
    }

    /**
     * Reads the frame from "l, t, r, b".
     */
    private static RectF parseFrame(String rect) {
        // Each comma-separated piece is trimmed before parsing, so "270, 900, 810, 1440" works;
        // fewer than four pieces or a piece that is not a number throws.
        String[] parts = rect.split(",");
        return new RectF(Float.parseFloat(parts[0].trim()), Float.parseFloat(parts[1].trim()),
                Float.parseFloat(parts[2].trim()), Float.parseFloat(parts[3].trim()));
    }

    /**
     * Decodes at most MAX_SIDE on the longest side (power-of-two sampling) and turns it upright
     * by its Exif orientation. Returns null when the file cannot be read.
     */
    private static Bitmap decode(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longest side fits: a 4000 by 3000 photo stops at sample 2
        // and decodes about 2000 by 1500; a 9000-pixel side needs sample 8.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        int degrees = exifDegrees(path);
        if (decoded == null || degrees == 0) {
            return decoded;
        }
        Matrix rotate = new Matrix();
        rotate.postRotate(degrees);
        // For 90 or 270 degrees width and height swap, so the frame and the crop work on the
        // picture as it is meant to be viewed.
        return Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), rotate, true);
    }

    private static int exifDegrees(String path) {
        try {
            // Any orientation other than these three plain rotations, mirrored ones included,
            // counts as 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
