/*
 * Base for data services tied to one entity class: the constructor opens the database helper,
 * creates the table for that class and gets a DAO with Integer ids, which getPreparedQuery then
 * uses to build equality queries.
 */
package com.cytalin.instantmessage.base.ormlite;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * 数据存储Service
 */
public abstract class DaoService<T> {

    protected Context mContext;
    protected Dao<T, Integer> dao;


    public DaoService(Context mContext, Class<T> cls) {
        this.mContext = mContext;
        DatabaseHelper helper = DatabaseConnect.open(mContext);
        helper.createTable(cls);//创建表
        // If getDao throws, the exception is only printed and dao stays null.
        try {
            dao = helper.getDao(cls);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Dao getDao() {
        return dao;
    }

    /**
     * Each map entry becomes column = value, joined with AND in the map's key order; an empty map
     * gives a query with no WHERE, matching all rows. For example, {name: "a", age: 3} gives name
     * = 'a' AND age = 3.
     */
    public PreparedQuery<T> getPreparedQuery(Map<String, Object> fieldMap) throws SQLException {

        QueryBuilder<T, Integer> fb = dao.queryBuilder();
        Where<T, Integer> where;

        if (!fieldMap.isEmpty()) {
            where = fb.where();
            Set<String> fields = fieldMap.keySet();

            ArrayList<String> arrField = new ArrayList<String>();
            arrField.addAll(fields);

            for (int i = 0; i < arrField.size(); i++) {
                String type = arrField.get(i);
                // The first condition is added bare; each later one needs and() before it.
                if (i == 0) {
                    where.eq(type, fieldMap.get(type));
                } else {
                    where.and().eq(type, fieldMap.get(type));
                }
            }
        }
        PreparedQuery<T> p = fb.prepare();
        return p;
    }
}
