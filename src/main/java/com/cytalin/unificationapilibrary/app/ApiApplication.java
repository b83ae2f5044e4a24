/*
 * Runs module startup. When the host application is created, it reads the server root from the
 * app's config file into the shared COMMON_BASE_URL. It then has each feature module's HTTP config
 * build its endpoint URLs from that value. The base URL must be stored before any init call,
 * because config classes such as ApplicationHttpConfig read ApiApplication.COMMON_BASE_URL inside
 * their init methods; moving the read below them would leave their endpoints built from null.
 */
package com.cytalin.unificationapilibrary.app;

import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.unificationapilibrary.application.config.ApplicationHttpConfig;
import com.cytalin.unificationapilibrary.approval.config.ApprovalHttpConfig;
import com.cytalin.unificationapilibrary.attendance.config.AttendanceHttpConfig;
import com.cytalin.unificationapilibrary.board.config.BoardHttpConfig;
import com.cytalin.unificationapilibrary.card.config.CardHttpConfig;
import com.cytalin.unificationapilibrary.commonapi.config.CommonHttpConfig;
import com.cytalin.unificationapilibrary.compass.config.CompassHttpConfig;
import com.cytalin.unificationapilibrary.erp.config.ErpHttpConfig;
import com.cytalin.unificationapilibrary.im.chat.config.ImChatHttpConfig;
import com.cytalin.unificationapilibrary.im.contact.config.ImContactHttpConfig;
import com.cytalin.unificationapilibrary.im.group.config.ImGroupHttpConfig;
import com.cytalin.unificationapilibrary.im.organ.config.ImOrganHttpConfig;
import com.cytalin.unificationapilibrary.im.record.config.ImHttpConfig;
import com.cytalin.unificationapilibrary.login.config.MainHttpConfig;
import com.cytalin.unificationapilibrary.partyplatform.config.PartyPlatformHttpConfig;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;

public class ApiApplication extends BaseIApplicationImp {
    /**
     * Shared server root for all modules' endpoint URLs; it is null until onCreate runs, and it is
     * written only there.
     */
    public static String COMMON_BASE_URL;

    @Override
    public void onCreate(BaseApplication context) {
        super.onCreate(context);
        // The value comes from the "host_server" key of the file at
        // BaseApplication.config_file_path; every init call below depends on it.
        COMMON_BASE_URL = PropertiesUtil.readData(context, "host_server", BaseApplication.config_file_path);
        MainHttpConfig.initXieTongHttp();

        ApplicationHttpConfig.initAppHttp();
        BoardHttpConfig.initBoardHttpConfig();//看板

        CardHttpConfig.initCardHttpConfig();


        ImHttpConfig.initImHttp();
        ImChatHttpConfig.initImHttp();
        ImContactHttpConfig.initImHttp();
        ImOrganHttpConfig.initImHttp();
        ImGroupHttpConfig.initImHttp();

        CompassHttpConfig.initCompassHttp(); //罗盘
        AttendanceHttpConfig.initAttendanceHttp();//考勤

        CommonHttpConfig.initCommonHttpConfig();


        ErpHttpConfig.initErpHttp();
        ApprovalHttpConfig.initApprovalHttp();
        PartyPlatformHttpConfig.initPartyHttpConfig();//党务
    }

}
