// Stand-in for the outside ORM library org.litepal (not served by any registry): the base class of
// stored models.
package org.litepal.crud;

import android.content.ContentValues;

import java.io.Serializable;
import java.lang.reflect.Field;

import org.litepal.LitePal;

/**
 * Base class of a model stored by {@link LitePal}. The row id is kept here (it is not a column of
 * the model and it travels with a serialized model, so delete() still works after that).
 */
public class LitePalSupport implements Serializable {
    /** The row id, or 0 when the model is not stored. */
    private long baseObjId;

    /**
     * Set by the ORM when it loads a row.
     */
    public void assignBaseObjId(long id) {
        this.baseObjId = id;
    }

    private boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Inserts the model as a new row.
     */
    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columns(getClass())) {
                Object value = field.get(this);
                String name = field.getName();
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Integer) {
                    values.put(name, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(name, (Long) value);
                } else if (value instanceof Double) {
                    values.put(name, (Double) value);
                } else if (value instanceof Float) {
                    values.put(name, (Float) value);
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        long id = LitePal.database(getClass()).insert(LitePal.tableName(getClass()), null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }

    /**
     * Deletes the model's row; returns the number of rows deleted (0 when it was not stored).
     */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int count = LitePal.database(getClass()).delete(LitePal.tableName(getClass()),
                LitePal.ID_COLUMN + " = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return count;
    }
}
