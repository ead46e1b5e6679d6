// Stand-in for LitePal (not served by any registry here): the base class of the saved models.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {

    /** Inserts this object as a new row of its class's table. */
    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columns(getClass())) {
                // Each field must hold a String here, while LitePal also saves numbers, booleans
                // and dates.
                values.put(field.getName(), (String) field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return LitePal.database(getClass()).insert(LitePal.tableName(getClass()), null, values) != -1;
    }
}
