/*
 * greenDAO session holding the one DAO for plan entities. The constructor copies the PlanEntityDao
 * config from the given map, sets up its identity scope of the requested type, builds the DAO and
 * registers it for PlanEntity; clear empties that scope.
 */
package com.milelio.control.db.dao;

import com.milelio.control.db.entity.PlanEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession
{
    private final DaoConfig planEntityDaoConfig;

    private final PlanEntityDao planEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap)
    {
        super(db);
        // Cloned so this session's identity scope is not shared with other sessions built from the
        // same map.
        this.planEntityDaoConfig = daoConfigMap.get(PlanEntityDao.class).clone();
        this.planEntityDaoConfig.initIdentityScope(type);
        this.planEntityDao = new PlanEntityDao(planEntityDaoConfig, this);
        registerDao(PlanEntity.class, planEntityDao);
    }

    public void clear()
    {
        planEntityDaoConfig.clearIdentityScope();
    }

    public PlanEntityDao getPlanEntityDao()
    {
        return planEntityDao;
    }
}
