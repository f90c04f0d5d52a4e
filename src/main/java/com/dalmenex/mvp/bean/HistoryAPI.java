/*
 * Table row mapped by ORMLite. The class declares no constructor, so the implicit no-arg one is
 * what ORMLite uses to build rows.
 */
package com.dalmenex.mvp.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A search history entry, kept in the local database. type tells what was searched for.
 */
@DatabaseTable(tableName = "history")
public class HistoryAPI implements Serializable {
    /**
     * Left null on new rows; ORMLite fills it in with the generated key on insert.
     */
    @DatabaseField(generatedId = true)
    private Integer recordId;
    @DatabaseField(columnName = "name")
    private String name;
    /**
     * Primitive, so it is 0 unless set.
     */
    @DatabaseField(columnName = "type")
    private int type;
    /**
     * Primitive long, so it is 0 unless set; its unit is whatever the caller stores.
     */
    @DatabaseField(columnName = "time")
    private long time;

    public Integer getRecordId() {
        return recordId;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
