/*
 * Holds a width-by-height rectangle at the origin and its image under a Matrix, exposing the edges
 * and size of each. setup must run before any getter or update, since both rectangles start null.
 * update then re-maps the same source rectangle after the matrix changes.
 */
package app.image;

import android.graphics.Matrix;
import android.graphics.RectF;

public class MatrixRect {
    public RectF sourceRect;
    public RectF mappedRect;

    /**
     * Creates fresh rectangles on each call, so references taken earlier stop following later
     * updates.
     */
    public void setup(Matrix matrix, int width, int height) {
        sourceRect = new RectF(0, 0, width, height);
        mappedRect = new RectF();
        update(matrix);
    }

    public float getMappedHeight() {
        return mappedRect.height();
    }

    public float getSourceBottom() {
        return sourceRect.bottom;
    }

    public float getSourceRight() {
        return sourceRect.right;
    }

    public float getMappedLeft() {
        return mappedRect.left;
    }

    public float getMappedRight() {
        return mappedRect.right;
    }

    public float getMappedTop() {
        return mappedRect.top;
    }

    public float getMappedWidth() {
        return mappedRect.width();
    }

    public void update(Matrix matrix) {
        // mapRect stores the bounding box of the transformed corners, so under rotation the mapped
        // size can exceed the source size.
        matrix.mapRect(mappedRect, sourceRect);
    }

    public float getMappedBottom() {
        return mappedRect.bottom;
    }
}
