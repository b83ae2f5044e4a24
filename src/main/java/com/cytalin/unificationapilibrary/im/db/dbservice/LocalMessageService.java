/*
 * Stores chat messages in the local_message table through the ORMLite dao inherited from
 * DaoService, and reads them back one page at a time. getInstance hands out a single shared
 * object. Writes go through insert, reads go through getMessageByRecordId, and the delete methods
 * remove rows by session, by local message id, by server message id or from a given collection.
 * Every method catches its own exceptions, so a failure shows only as a log line, a printed stack
 * trace or a null result.
 */
package com.cytalin.unificationapilibrary.im.db.dbservice;

import android.content.Context;

import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.cytalin.instantmessage.base.ormlite.DaoService;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class LocalMessageService extends DaoService<ImChatMessageEntity> {
    /**
     * Created on the first getInstance call; later calls return this object whatever context or
     * class they pass.
     */
    private static LocalMessageService instance;
    public static LocalMessageService getInstance(Context context, Class<ImChatMessageEntity> cls) {
        if (instance == null) {
            instance = new LocalMessageService(context, cls);
        }
        return instance;
    }
    private LocalMessageService(Context context, Class<ImChatMessageEntity> cls) {
        super(context, cls);
    }
    /**
     * Runs createOrUpdate inside callBatchTasks, so a row with the same id is updated instead of
     * duplicated. A status with zero changed lines, or any exception, is only logged and nothing
     * is thrown back to the caller.
     */
    public void insert(final ImChatMessageEntity message) {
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

    public List<ImChatMessageEntity> getMessageByRecordId(String recordId, String stopTime) {
        // Takes the 20 rows of the session with the latest sendTime strictly before stopTime,
        // newest first. stopTime works as a paging cursor: passing the oldest sendTime of the page
        // already shown fetches the next older page.
        String sql = "select local_message.messageId,local_message.recordId,local_message.historyId,local_message.fromObjectId,local_message.fromObjectName,local_message.fromObjectPhoto,local_message.messageContent,local_message.messageContentType,local_message.messageType,local_message.sendTime,local_message.readCount,local_message.sendStatus,local_message.unreadFlag from local_message where local_message.recordId=? and local_message.sendTime<? ORDER BY local_message.sendTime DESC LIMIT 20";
        try {
            GenericRawResults<ImChatMessageEntity> genericRawResults = dao.queryRaw(sql, dao.getRawRowMapper(),
                    String.valueOf(recordId), String.valueOf(stopTime));
            List<ImChatMessageEntity> list=genericRawResults.getResults();
            // Reverses the page to oldest first. Example: stored times 1 to 30 and stopTime 25
            // give 24 down to 5 from the query, and 5 up to 24 after this sort. A null sendTime
            // throws here, and the catch turns that into a null result.
            Collections.sort(list, new Comparator<ImChatMessageEntity>() {
                @Override
                public int compare(ImChatMessageEntity entity, ImChatMessageEntity entity1) {
                    return entity.getSendTime().compareTo(entity1.getSendTime());
                }
            });
            genericRawResults.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null, not an empty list, signals a failed query, so callers must check for it.
        return null;
    }

    /**
     * 根据会话id删除会话下的所有消息
     * @param sessionId
     */
    public void deleteMessageByRecord(String sessionId){
        DeleteBuilder<ImChatMessageEntity, Integer> deleteBuilder = dao.deleteBuilder();
        try {
            // Matches on the recordId column, so every message of that session is removed; on
            // failure the rows stay and only the stack trace is printed.
            deleteBuilder.where().eq("recordId",sessionId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据消息id来删除某条信息
     * @param messageId
     */
    public void deleteMessageByMessageId(String messageId){
        DeleteBuilder<ImChatMessageEntity, Integer> deleteBuilder = dao.deleteBuilder();
        try {
            // Removes only the rows whose local messageId equals the argument;
            // deleteMessageByHistoryId matches the server-side id instead.
            deleteBuilder.where().eq("messageId",messageId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据服务器端消息id来删除某条信息
     * @param historyId
     */
    public void deleteMessageByHistoryId(String historyId){
        DeleteBuilder<ImChatMessageEntity, Integer> deleteBuilder = dao.deleteBuilder();
        try {
            deleteBuilder.where().eq("historyId",historyId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量删除消息
     * @param list
     */
    public void deleteMessageBatch(Collection<ImChatMessageEntity> list){
        try {
            // Deletes by the id of each entity in the collection, so the entities must carry their
            // stored ids.
            dao.delete(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
