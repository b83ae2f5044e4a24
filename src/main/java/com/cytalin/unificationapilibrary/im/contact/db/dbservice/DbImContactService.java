/*
 * Persists ImContactEntity rows through the inherited dao as a lazily created shared instance,
 * which DbImContactUserService also fetches to build its join query.
 */
package com.cytalin.unificationapilibrary.im.contact.db.dbservice;

import android.content.Context;

import com.cytalin.instantmessage.base.ormlite.DaoService;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactEntity;

import java.util.concurrent.Callable;

public class DbImContactService extends DaoService<ImContactEntity> {

    private static DbImContactService instance = null;

    /**
     * Creates the instance on the first call only; later calls return that object and ignore their
     * context and class arguments.
     */
    public static DbImContactService getInstance(Context context, Class<ImContactEntity> clazz) {
        if (instance == null) {
            instance = new DbImContactService(context, clazz);
        }
        return instance;
    }

    public DbImContactService(Context context, Class<ImContactEntity> clazz) {
        super(context, clazz);
    }

    /**
     * Creates the row or updates the matching one inside callBatchTasks; a zero change count or
     * any exception is only logged, so callers get no sign of failure.
     */
    public void insert(final ImContactEntity imContactEntity) {
        try {
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if (dao.createOrUpdate(imContactEntity).getNumLinesChanged() <= 0) {
                        LogUtils.paintE(LogUtils.DEBUG, "更新数据库失败", this);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            LogUtils.paintE(LogUtils.DEBUG, "更新数据库失败", this);
        }
    }
}
