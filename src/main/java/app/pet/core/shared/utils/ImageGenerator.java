package app.pet.core.shared.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a snapshot of a view as a PNG in a directory.
 */
public class ImageGenerator {

    public interface Callback {
        void onComplete();
    }

    private final String directory;

    public ImageGenerator(Context context, String directory) {
        this.directory = directory;
    }

    /**
     * Draws the view on white into directory/fileName, then calls back on this thread.
     *
     * @throws IOException when the view has no size or the file cannot be written
     */
    public void generate(View view, String fileName, Callback callback) throws IOException {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0 || height == 0) {
            throw new IOException("view has no size");
        }
        File dir = new File(directory);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("cannot encode " + fileName);
                }
            }
        } finally {
            bitmap.recycle();
        }
        callback.onComplete();
    }
}
