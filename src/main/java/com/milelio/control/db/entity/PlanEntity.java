/*
 * greenDAO entity for a saved plan, holding a numeric key that serves as the plan number, a
 * separate planId column and a name; PlanEntityDao reads and writes these three fields.
 */
package com.milelio.control.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 方案：id 是方案编号（1..16），name 是用户输入的名称
 */
@Entity
public class PlanEntity
{
    /**
     * The primitive key is 0 until it is set or assigned after an insert.
     */
    @Id
    private long id;
    private int planId;
    private String name;

    public PlanEntity()
    {
    }

    /**
     * Sets only the id and the name; planId stays 0.
     */
    public PlanEntity(long id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public int getPlanId()
    {
        return planId;
    }

    public void setPlanId(int planId)
    {
        this.planId = planId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
