/*
 * Caches users in a local ORMLite table through the inherited dao and reads them back either by
 * primary key or by a name-and-password pair. A single shared instance is created lazily on the
 * first getInstance call, and every later call returns that same object. Database errors are
 * caught inside each method, so callers see a logged message or a null result rather than an
 * exception.
 */
package com.cytalin.unificationapilibrary.user.db.dbservice;

import android.content.Context;

import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.cytalin.instantmessage.base.ormlite.DaoService;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.collections.map.LinkedMap;

public class DbUserService extends DaoService<DbUser>{

    /**
     * Holds the one shared service; it stays null until the first getInstance call.
     */
    private static DbUserService instance;

    public static DbUserService getInstance(Context mContext, Class<DbUser> clazz){

        // Only the first call's context and class are used; arguments passed on later calls are
        // ignored once the instance exists.
        if(instance == null){
            instance = new DbUserService(mContext,clazz);
        }

        return instance;

    }

    private DbUserService(Context mContext, Class<DbUser> clazz){

        super(mContext,clazz);

    }
    /**
     * 插入一个用户实体
     * @param user
     */
    public void insert(final DbUser user){

        try {
            // Runs the write through callBatchTasks so ORMLite can execute it as a single batch.
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // createOrUpdate matches on the id field userId, so it inserts a new row when
                    // that id is absent and updates the existing row otherwise.
                    CreateOrUpdateStatus status = dao.createOrUpdate(user);
                    // A zero change count means neither an insert nor an update happened, which is
                    // logged as a failed write.
                    if(status.getNumLinesChanged() <= 0){
                        LogUtils.paintE(LogUtils.DEBUG,"更新数据库失败",this);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            // Any failure, including one thrown inside call(), is only logged here and is not
            // rethrown to the caller.
            LogUtils.paintE(LogUtils.DEBUG,"更新数据库失败",this);
        }

    }

    /**
     * 通过用户id获得一个用户实体
     * @param userId
     * @return
     */
    public DbUser getUser(String userId){

        // queryForSameId looks up by the id of the object it is given, so a probe entity carrying
        // only userId is enough.
        DbUser user = new DbUser();
        user.setUserId(userId);
        try {
            return dao.queryForSameId(user);//此处返回DbUser对象
        } catch (SQLException e) {
        }

        // Reached only when the query throws SQLException; a missing row is handled by
        // queryForSameId's own result.
        return null;

    }

    /**
     * 通过用户名和密码获得用户实体
     * @param userName
     * @param userPassword
     * @return
     */
    public DbUser getUser(String userName, String userPassword){

        DbUser user = null;
        // The keys must match DbUser's persisted field names; LinkedMap keeps them in the order
        // they are inserted.
        Map<String, Object> parms = new LinkedMap();
        parms.put("userName", userName);
        parms.put("userPassword", userPassword);
        List<DbUser> users = null;
        try {
            users = dao.queryForFieldValues(parms);
        } catch (SQLException e) {
        }
        // A user is returned only for exactly one match; zero rows, several rows with the same
        // name and password, or a failed query all give null.
        if(users != null && users.size() == 1){
            user = users.get(0);
        }

        return user;

    }

}
