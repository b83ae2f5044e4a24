/*
 * Stores and reads DbContactUser rows through the inherited ORMLite dao, offered as a lazily
 * created shared instance. insert writes one user with create-or-update semantics.
 * getContactUserList filters users by userId and joins the table handled by DbImContactService, so
 * that service's dao must be usable when the query runs.
 */
package com.cytalin.unificationapilibrary.im.contact.db.dbservice;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.cytalin.instantmessage.base.ormlite.DaoService;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.im.contact.db.entity.DbContactUser;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactEntity;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class DbImContactUserService extends DaoService<DbContactUser> {

    private static DbImContactUserService instance = null;

    /**
     * The first call creates the instance; after that the arguments are ignored and the same
     * object is returned.
     */
    public static DbImContactUserService getInstance(Context context, Class<DbContactUser> clazz) {
        if (instance == null) {
            instance = new DbImContactUserService(context, clazz);
        }
        return instance;
    }

    public DbImContactUserService(Context context, Class<DbContactUser> clazz) {
        super(context, clazz);
    }

    /**
     * Follows the same pattern as DbImContactService.insert: a zero change count or an exception
     * is logged and swallowed.
     */
    public void insert(final DbContactUser contactUser) {
        try {
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if (dao.createOrUpdate(contactUser).getNumLinesChanged() <= 0) {
                        LogUtils.paintE(LogUtils.DEBUG, "更新数据库失败", this);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            LogUtils.paintE(LogUtils.DEBUG, "更新数据库失败", this);
        }
    }

    /**
     * Returns rows whose userId column equals the argument, limited by an inner join to those with
     * a related ImContactEntity row. If the query throws SQLException, it returns null rather than
     * an empty list, so callers must check for null.
     */
    public List<DbContactUser> getContactUserList(String userId) {
        QueryBuilder<DbContactUser, Integer> query = dao.queryBuilder();
        // 关联联系人表
        QueryBuilder queryContactRelation = DbImContactService.getInstance(mContext, ImContactEntity.class).getDao().queryBuilder();
        try {
            query.join(queryContactRelation);
            return query.where().eq("userId", userId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

}
