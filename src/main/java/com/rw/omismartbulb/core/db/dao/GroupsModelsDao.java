/*
 * Maps GroupsModels entities to the GROUPS_MODELS table for greenDAO. The Properties ordinals 0 to
 * 10 fix the column order: statement bind positions are ordinal plus 1 and cursor reads are offset
 * plus ordinal. The table definition, both bindValues methods and both readEntity methods must
 * therefore change together. Id, the two strings and the two Boolean flags may be null; the other
 * six columns are NOT NULL and map to primitives. Booleans are stored as INTEGER 1 or 0.
 */
package com.rw.omismartbulb.core.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rw.omismartbulb.models.GroupsModels;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUPS_MODELS".
*/
public class GroupsModelsDao extends AbstractDao<GroupsModels, Long> {

    public static final String TABLENAME = "GROUPS_MODELS";

    /**
     * Properties of entity GroupsModels.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id maps to _id, the INTEGER PRIMARY KEY, so it is the row id SQLite assigns on
         * insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupsId = new Property(1, String.class, "groupsId", false, "GROUPS_ID");
        public final static Property GroupsName = new Property(2, String.class, "groupsName", false, "GROUPS_NAME");
        public final static Property Brightness = new Property(3, int.class, "brightness", false, "BRIGHTNESS");
        public final static Property Speed = new Property(4, int.class, "speed", false, "SPEED");
        public final static Property Rgb = new Property(5, int.class, "rgb", false, "RGB");
        public final static Property Angle = new Property(6, float.class, "angle", false, "ANGLE");
        public final static Property ModeIndex = new Property(7, int.class, "modeIndex", false, "MODE_INDEX");
        public final static Property ColorModeIndex = new Property(8, int.class, "colorModeIndex", false, "COLOR_MODE_INDEX");
        public final static Property IsSelected = new Property(9, Boolean.class, "isSelected", false, "IS_SELECTED");
        public final static Property IsOn = new Property(10, Boolean.class, "isOn", false, "IS_ON");
    }


    public GroupsModelsDao(DaoConfig config) {
        super(config);
    }
    
    public GroupsModelsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating the table again leaves an existing table untouched
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUPS_MODELS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GROUPS_ID\" TEXT," + // 1: groupsId
                "\"GROUPS_NAME\" TEXT," + // 2: groupsName
                "\"BRIGHTNESS\" INTEGER NOT NULL ," + // 3: brightness
                "\"SPEED\" INTEGER NOT NULL ," + // 4: speed
                "\"RGB\" INTEGER NOT NULL ," + // 5: rgb
                "\"ANGLE\" REAL NOT NULL ," + // 6: angle
                "\"MODE_INDEX\" INTEGER NOT NULL ," + // 7: modeIndex
                "\"COLOR_MODE_INDEX\" INTEGER NOT NULL ," + // 8: colorModeIndex
                "\"IS_SELECTED\" INTEGER," + // 9: isSelected
                "\"IS_ON\" INTEGER);"); // 10: isOn
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUPS_MODELS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupsModels entity) {
        // The statement is reused across entities, so old bindings are cleared first; a null field
        // is then left unbound and stored as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left as NULL, so an insert lets SQLite assign the next row id.
            stmt.bindLong(1, id);
        }
 
        String groupsId = entity.getGroupsId();
        if (groupsId != null) {
            stmt.bindString(2, groupsId);
        }
 
        String groupsName = entity.getGroupsName();
        if (groupsName != null) {
            stmt.bindString(3, groupsName);
        }
        stmt.bindLong(4, entity.getBrightness());
        stmt.bindLong(5, entity.getSpeed());
        stmt.bindLong(6, entity.getRgb());
        // The float angle is widened to double for the REAL column.
        stmt.bindDouble(7, entity.getAngle());
        stmt.bindLong(8, entity.getModeIndex());
        stmt.bindLong(9, entity.getColorModeIndex());
 
        Boolean isSelected = entity.getIsSelected();
        if (isSelected != null) {
            // true is stored as 1 and false as 0; a null flag stays NULL.
            stmt.bindLong(10, isSelected ? 1L: 0L);
        }
 
        Boolean isOn = entity.getIsOn();
        if (isOn != null) {
            stmt.bindLong(11, isOn ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupsModels entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupsId = entity.getGroupsId();
        if (groupsId != null) {
            stmt.bindString(2, groupsId);
        }
 
        String groupsName = entity.getGroupsName();
        if (groupsName != null) {
            stmt.bindString(3, groupsName);
        }
        stmt.bindLong(4, entity.getBrightness());
        stmt.bindLong(5, entity.getSpeed());
        stmt.bindLong(6, entity.getRgb());
        stmt.bindDouble(7, entity.getAngle());
        stmt.bindLong(8, entity.getModeIndex());
        stmt.bindLong(9, entity.getColorModeIndex());
 
        Boolean isSelected = entity.getIsSelected();
        if (isSelected != null) {
            stmt.bindLong(10, isSelected ? 1L: 0L);
        }
 
        Boolean isOn = entity.getIsOn();
        if (isOn != null) {
            stmt.bindLong(11, isOn ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of the entity's block, which starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupsModels readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 11 columns starting at offset; with offset 3, id is read
        // from column 3 and isOn from column 13.
        GroupsModels entity = new GroupsModels(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupsName
            cursor.getInt(offset + 3), // brightness
            cursor.getInt(offset + 4), // speed
            cursor.getInt(offset + 5), // rgb
            cursor.getFloat(offset + 6), // angle
            cursor.getInt(offset + 7), // modeIndex
            cursor.getInt(offset + 8), // colorModeIndex
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isSelected
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0 // isOn
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupsModels entity, int offset) {
        // Overwrites every field of an existing entity in place, with the same null rules as the
        // constructor version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupsName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrightness(cursor.getInt(offset + 3));
        entity.setSpeed(cursor.getInt(offset + 4));
        entity.setRgb(cursor.getInt(offset + 5));
        entity.setAngle(cursor.getFloat(offset + 6));
        entity.setModeIndex(cursor.getInt(offset + 7));
        entity.setColorModeIndex(cursor.getInt(offset + 8));
        entity.setIsSelected(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setIsOn(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GroupsModels entity, long rowId) {
        // Copies the new row id into the entity so later updates and deletes address the inserted
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupsModels entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(GroupsModels entity) {
        // Unlike getKey, this expects a non-null entity; an entity whose id is still null has no
        // key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing rows to be updated from entities.
        return true;
    }
    
}
