/*
 * Static create, read, update and delete helpers for saved plans stored through greenDAO. Each
 * call opens a new DaoMaster and DaoSession over the database from the shared DBManager, so no
 * entity cache is kept between calls. Writes check for an existing row by id first: insert adds
 * only new ids, while update and delete act only on ids already stored.
 */
package com.milelio.control.db;

import com.milelio.control.base.App;
import com.milelio.control.db.dao.DaoMaster;
import com.milelio.control.db.dao.DaoSession;
import com.milelio.control.db.dao.PlanEntityDao;
import com.milelio.control.db.entity.PlanEntity;

import java.util.List;

public class PlanTableManager
{
    /**
     * Read once when the class is first used, so App must already have its DBManager ready by
     * then.
     */
    private static DBManager dbManager = App.getAndroidDBManager();

    /**
     * 插入一个方案
     *
     * @param plan 方案数据
     */
    public static void insert(PlanEntity plan)
    {
        if (plan != null)
        {
            // A plan whose id already exists is skipped silently, not overwritten.
            PlanEntity planEntity = query((int) plan.getId());
            if (planEntity == null)
            {
                DaoMaster daoMaster = new DaoMaster(dbManager.getWritableDatabase());
                DaoSession daoSession = daoMaster.newSession();

                PlanEntityDao planEntityDao = daoSession.getPlanEntityDao();
                planEntityDao.insert(plan);
            }
        }
    }

    /**
     * 查询指定ID的方案
     *
     * @param id 方案ID
     * @return 方案
     */
    public static PlanEntity query(int id)
    {
        DaoMaster daoMaster = new DaoMaster(dbManager.getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();

        PlanEntityDao planEntityDao = daoSession.getPlanEntityDao();
        // unique() gives null when no row has this id, which the other methods use as the
        // not-found signal.
        return planEntityDao.queryBuilder().where(PlanEntityDao.Properties.Id.eq(id)).unique();
    }

    /**
     * 查询所有的方案
     *
     * @return 方案列表
     */
    public static List<PlanEntity> queryAll()
    {
        DaoMaster daoMaster = new DaoMaster(dbManager.getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();

        PlanEntityDao planEntityDao = daoSession.getPlanEntityDao();
        return planEntityDao.queryBuilder().list();
    }

    /**
     * 当前方案的总数
     *
     * @return 方案的个数
     */
    public static int size()
    {
        // Counts by loading every plan, so the cost grows with the table; an absent list counts as
        // 0.
        List<PlanEntity> list = queryAll();

        return list == null ? 0 : list.size();
    }

    /**
     * 更新指定的方案
     *
     * @param plan 将要更新的方案
     */
    public static void update(PlanEntity plan)
    {
        if (plan != null)
        {
            // Missing ids are not inserted, so an update of an unknown plan does nothing.
            PlanEntity planEntity = query((int) plan.getId());
            if (planEntity != null)
            {
                DaoMaster daoMaster = new DaoMaster(dbManager.getWritableDatabase());
                DaoSession daoSession = daoMaster.newSession();

                PlanEntityDao planEntityDao = daoSession.getPlanEntityDao();
                planEntityDao.update(plan);
            }
        }
    }

    /**
     * 删除指定ID的方案
     *
     * @param id 方案的ID
     */
    public static void delete(int id)
    {
        PlanEntity planEntity = query(id);
        if (planEntity != null)
        {
            DaoMaster daoMaster = new DaoMaster(dbManager.getReadableDatabase());
            DaoSession daoSession = daoMaster.newSession();

            PlanEntityDao planEntityDao = daoSession.getPlanEntityDao();
            // Re-reads the row in this session and deletes that instance; an unknown id leaves the
            // table unchanged.
            PlanEntity findEntity = planEntityDao.queryBuilder().where(PlanEntityDao.Properties.Id.eq(id)).unique();
            if (findEntity != null)
            {
                planEntityDao.delete(findEntity);
            }
        }
    }
}
