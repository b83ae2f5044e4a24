/*
 * Keeps the local list of chat sessions, the ImRecord rows, through the ORMLite dao from
 * DaoService. insert adds or updates a session. The query methods read three things: a user's
 * top-level list, a paged and optionally filtered list of the sessions under a parent, or one
 * session by keyId. The delete methods remove rows by collection, by keyId or by user. Sessions
 * with a null parentId form the top-level list, and sessions with a parentId are read page by
 * page; exceptions are caught inside each method and reported as null results or logs.
 */
package com.cytalin.unificationapilibrary.im.db.dbservice;

import android.content.Context;

import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.cytalin.instantmessage.base.ormlite.DaoService;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public class LocalRecordService extends DaoService<ImRecord> {
    /**
     * Shared instance built on the first getInstance call; the constructor is public, so other
     * instances can exist beside it.
     */
    private static LocalRecordService instance;

    public static LocalRecordService getInstance(Context context, Class<ImRecord> cls) {
        if (instance == null) {
            instance = new LocalRecordService(context, cls);
        }
        return instance;
    }

    public LocalRecordService(Context context, Class<ImRecord> cls) {
        super(context, cls);
    }

    /**
     * 插入最新的会话信息到数据库
     */
    public void insert(final ImRecord message) {
        // Same createOrUpdate-in-batch pattern as message storage: an existing row with the same
        // id is updated, and failures are only logged.
        try {
            dao.callBatchTasks(new Callable<Void>() {
                public Void call() throws Exception {
                    CreateOrUpdateStatus status = dao.createOrUpdate(message);
                    if (status.getNumLinesChanged() <= 0) {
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
     * 获取当前登录用户所有会话列表
     */

    public List<ImRecord> getSessionListByUser(String userId) {
        QueryBuilder<ImRecord, Integer> queryBuilder = dao.queryBuilder();
        try {
            // Pinned sessions come first, and within each group the newest lastestMessageTime
            // comes first. The where clause then keeps only this user's sessions with no parentId,
            // which are the top-level ones.
            queryBuilder.orderBy("topFlag", false);
            queryBuilder.orderBy("lastestMessageTime", false);
            Where<ImRecord, Integer> orderByWhere = queryBuilder.where();
            orderByWhere.eq("userId", userId);
            orderByWhere.and();
            orderByWhere.isNull("parentId");
            List<ImRecord> list = queryBuilder.query();
            // The SQL text is logged after the query has already run, so it has no effect on the
            // result.
            LogUtils.paintE("sql=" + queryBuilder.prepareStatementString(), this);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前登录用户所有归档会话列表
     * @param keyword 检索关键字
     */

    public List<ImRecord> getSessionListByPage(String parentId,String userId, String lastestMessageTime,String keyword) {
        // The builder comes from the dao of the shared instance, not from this object's own dao;
        // getInstance creates that instance with mContext if none exists yet.
        QueryBuilder<ImRecord, Integer> queryBuilder = getInstance(mContext, ImRecord.class).getDao().queryBuilder();
        try {
            // Pages 20 rows at a time, newest first. Each page holds rows strictly older than the
            // lastestMessageTime passed in, so the caller passes the last time of the previous
            // page. A keyword narrows to rows whose name or last content contains it.
            Where<ImRecord, Integer> where = queryBuilder.orderBy("lastestMessageTime", false).limit(20).where();
            where.lt("lastestMessageTime", lastestMessageTime);
            where.eq("userId", userId);
            where.eq("parentId", parentId);
            // Counts the conditions that where.and must join. Example: keyword abc gives lt, two
            // eq and one combined OR, so and(4) yields time < t AND userId = u AND parentId = p
            // AND (sessionName LIKE '%abc%' OR lastestContent LIKE '%abc%'). A blank keyword
            // leaves the count at three.
            int clauses = 3;
            // or(2) folds the two LIKE clauses into one, which is why clauses rises by one, not
            // two. The patterns go in as SelectArg values, bound as statement arguments rather
            // than written into the SQL text.
            if (!StringUtils.isBlank(keyword)) {
                where.like("sessionName", new SelectArg("%" + keyword + "%"));
                where.like("lastestContent", new SelectArg("%" + keyword + "%"));
                where.or(2);
                clauses++;
            }
            where.and(clauses);
            List<ImRecord> list = queryBuilder.query();
            return list;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 根据会话keyId获取此单条会话信息
     */
    public ImRecord getRecordByKeyId(String keyId) {
        // Builds a probe holding only keyId. queryForSameId looks up the row whose id equals the
        // probe's id and returns null when none matches; a failed query here also returns null.
        ImRecord imRecord=new ImRecord();
        imRecord.setKeyId(keyId);
        try {
            return dao.queryForSameId(imRecord);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Deletes by the id of each record in the collection, so the records must carry their stored
     * ids.
     */
    public void deleteSessionList(Collection<ImRecord> list){
        try {
            dao.delete(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row whose keyId equals the argument; no other column is part of the filter.
     */
    public void deleteSessionBySessionIdAndUserId(String keyId){
        DeleteBuilder<ImRecord, Integer> deleteBuilder = dao.deleteBuilder();
        try {
            deleteBuilder.where().eq("keyId",keyId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * No parentId filter here, so the user's top-level and child sessions are all deleted.
     */
    public void deleteSessionByUserId(String userId){
        DeleteBuilder<ImRecord, Integer> deleteBuilder = dao.deleteBuilder();
        try {
            deleteBuilder.where().eq("userId",userId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
