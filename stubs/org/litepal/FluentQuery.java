// Stand-in for the outside ORM library org.litepal (not served by any registry): an ordered query.
package org.litepal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * A query over one model's table, ordered by the clause given to {@link LitePal#order(String)}.
 */
public class FluentQuery {
    private final String orderBy;

    FluentQuery(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * Loads every row of the model's table as new model objects (public no-arg constructor).
     */
    public <T> List<T> find(Class<T> modelClass) {
        SQLiteDatabase db = LitePal.database(modelClass);
        List<Field> fields = LitePal.columns(modelClass);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.query(LitePal.tableName(modelClass), null, null, null, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                T model = modelClass.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, read(cursor, index, field.getType()));
                    }
                }
                if (model instanceof LitePalSupport) {
                    ((LitePalSupport) model).assignBaseObjId(cursor.getLong(cursor.getColumnIndex(LitePal.ID_COLUMN)));
                }
                result.add(model);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot build " + modelClass.getName(), e);
        }
        return result;
    }

    /**
     * Only int, long, boolean, double, float and String fields are read in this stub, and fields
     * of other types get no column. LitePal itself also maps types such as Date and the boxed
     * numbers.
     */
    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class) {
            return cursor.getInt(index);
        }
        if (type == long.class) {
            return cursor.getLong(index);
        }
        if (type == boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == double.class) {
            return cursor.getDouble(index);
        }
        if (type == float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getString(index);
    }
}
