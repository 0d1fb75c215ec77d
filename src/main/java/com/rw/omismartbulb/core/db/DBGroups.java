/*
 * Reads and writes the rooms' rows through the DAO of the App's single session, fetched anew on
 * each call, so App.onCreate must have run first. The update helpers differ only in name; each
 * writes through updateGroup.
 */
package com.rw.omismartbulb.core.db;

import com.rw.omismartbulb.activitys.App;
import com.rw.omismartbulb.core.db.dao.GroupsModelsDao;
import com.rw.omismartbulb.models.GroupsModels;

import java.util.List;

/**
 * The rooms' table. Each update stores the whole row.
 */
public class DBGroups {

    private static GroupsModelsDao dao() {
        return App.getInstance().getDaoSession().getGroupsModelsDao();
    }

    public static List<GroupsModels> selectAllGroups() {
        return dao().loadAll();
    }

    public static boolean insertGroupsModels(GroupsModels groupsModels) {
        // True when the insert yields a positive row id.
        return dao().insert(groupsModels) > 0;
    }

    public static void updateGroup(GroupsModels groupsModels) {
        dao().update(groupsModels);
    }

    public static void updateAngle(GroupsModels groupsModels) {
        // The caller must set the new angle on the model first, because the whole row is written,
        // not one column.
        updateGroup(groupsModels);
    }

    public static void updateMode(GroupsModels groupsModels) {
        updateGroup(groupsModels);
    }

    public static void updateBrightness(GroupsModels groupsModels) {
        updateGroup(groupsModels);
    }

    public static void updateSelectedGroups(GroupsModels groupsModels) {
        updateGroup(groupsModels);
    }

    public static void deleteGroups(GroupsModels groupsModels) {
        dao().delete(groupsModels);
    }
}
