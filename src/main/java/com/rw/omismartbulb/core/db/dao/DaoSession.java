/*
 * Session holding the single GroupsModels DAO. Its config is cloned from the supplied map and
 * given an identity scope of the requested type, and the DAO is built on it and registered for the
 * entity class. clear empties that scope's cached entities.
 */
package com.rw.omismartbulb.core.db.dao;

import com.rw.omismartbulb.models.GroupsModels;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig groupsModelsDaoConfig;

    private final GroupsModelsDao groupsModelsDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for GroupsModelsDao, or get returns null and clone throws.
        groupsModelsDaoConfig = daoConfigMap.get(GroupsModelsDao.class).clone();
        groupsModelsDaoConfig.initIdentityScope(type);

        groupsModelsDao = new GroupsModelsDao(groupsModelsDaoConfig, this);

        registerDao(GroupsModels.class, groupsModelsDao);
    }
    
    public void clear() {
        groupsModelsDaoConfig.clearIdentityScope();
    }

    public GroupsModelsDao getGroupsModelsDao() {
        return groupsModelsDao;
    }

}
