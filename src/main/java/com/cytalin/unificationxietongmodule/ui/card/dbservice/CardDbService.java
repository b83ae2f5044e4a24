/*
 * Stores and reads per-user card expand states through the dao inherited from DaoService. inserts
 * writes one CardExpandStatusEntity with create-or-update inside a batch task. query reads back
 * the first row that matches a login user, a card and a save type.
 */
package com.cytalin.unificationxietongmodule.ui.card.dbservice;

import android.content.Context;

import com.cytalin.instantmessage.base.ormlite.DaoService;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.card.entity.CardExpandStatusEntity;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class CardDbService extends DaoService<CardExpandStatusEntity> {
    public CardDbService(Context context, Class clazz) {
        super(context, clazz);
    }

    public void inserts(final CardExpandStatusEntity cardStatus)
    {
        try {
            // The batch holds a single createOrUpdate. Any exception is only logged, so the caller
            // cannot tell whether the row was written.
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {

                    dao.createOrUpdate(cardStatus);

                    return null;
                }
            });
        } catch (Exception e) {
            LogUtils.paintE("插入一组数据 失败--" + e.getMessage(), this);
        }
    }

    public CardExpandStatusEntity query(String loginUserId,String cardId,String saveType){
        CardExpandStatusEntity status = null;
        try {
                List<CardExpandStatusEntity> statuses =dao.queryBuilder().where().eq("loginUserId",loginUserId)
                                     .and().eq("cardId",cardId).and().eq("saveType",saveType).query();
                // Returns null when no row matches or the query throws SQLException. When several
                // rows match, only the first one in query order is returned.
                if(statuses.size()>0){
                    status = statuses.get(0);
                }
        }catch (SQLException e){
            e.printStackTrace();
        }
        return status;
    }
}
