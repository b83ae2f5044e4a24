/*
 * A local ORMLite store for AppEntity rows, reached through one lazily created shared instance.
 * insert writes an entity with createOrUpdate inside a batch task. The query methods read rows
 * back by user id with optional filters, by user and application name, or by key id. Each read and
 * write method catches its own database errors and logs or prints them, and the queries then
 * return null instead of throwing.
 */
package com.cytalin.unificationapilibrary.application.db.dbservice;

import android.content.Context;
import android.support.annotation.NonNull;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.cytalin.instantmessage.base.ormlite.DaoService;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class LocalAppService extends DaoService<AppEntity> {

    private static LocalAppService instance;

    private LocalAppService(Context context, Class<AppEntity> entity) {
        super(context, entity);
    }

    /**
     * The context and entity class of the first call are kept; once the instance exists, the
     * arguments of later calls are ignored.
     */
    public static LocalAppService getInstance(Context context, Class<AppEntity> entity) {
        if (instance == null) {
            instance = new LocalAppService(context, entity);
        }
        return instance;
    }

    /*
     * 新增数据
     * */
    public void insert(final AppEntity entity) {

        try {
            // createOrUpdate inserts or updates by id. A change count of zero or less, or any
            // exception, is only logged, so callers cannot tell that a write failed.
            this.dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // 更新数据
                    if (dao.createOrUpdate(entity).getNumLinesChanged() <= 0) {
                        LogUtils.paintE(LogUtils.DEBUG, "更新数据库失败", this);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            LogUtils.paintE(LogUtils.DEBUG, "更新数据库失败", this);
        }
    }


    public List<AppEntity> getAppList(@NonNull String userId, String appCategoryId, String showInBottom, Boolean isAsc) {
        QueryBuilder<AppEntity, Integer> qb = this.dao.queryBuilder();
        Where<AppEntity, Integer> where = qb.where();
        // Rows must match userId. Category and showInBottom are ANDed on only when non-empty, and
        // a null isAsc adds no ordering. Example: userId "u", showInBottom "1" and isAsc true give
        // u's rows with showInBottom 1, sorted by bottomAppOrder ascending.
        try {
            where.eq("userId", userId);
            if (!StringUtils.isEmpty(appCategoryId)) {
                where.and().eq("applicationCategoryId", appCategoryId);
            }

            if (!StringUtils.isEmpty(showInBottom)) {
                where.and().eq("showInBottom", showInBottom);
            }

            if (isAsc != null) {
                qb.orderBy("bottomAppOrder", isAsc);
            }

            qb.setWhere(where);

            return qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 根据应用名称 用户id 获取某条AppEntity数据
     *
     * @param userId
     * @param appName
     * @return
     */
    public AppEntity getAppByUserAndName(@NonNull String userId, @NonNull String appName) {
        QueryBuilder<AppEntity, Integer> qb = this.dao.queryBuilder();

        try {
            if (!StringUtils.isEmpty(appName) && !StringUtils.isEmpty(userId)) {
                Where where = qb.where();
                where.eq("userId", userId).and().eq("applicationName", appName);
            }


            List<AppEntity> list = qb.query();
            // Only the first row of the result is returned; null means no row was found or the
            // query threw.
            if (list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    public AppEntity getAppEntity(@NonNull String keyId) {
        AppEntity entity = new AppEntity();
        entity.setKeyId(keyId);
        try {
            // queryForSameId looks the row up by the id of a probe entity that carries only keyId;
            // the method returns null on SQLException.
            return this.dao.queryForSameId(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }


        return null;
    }

}
