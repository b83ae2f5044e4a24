/*
 * Holds static chat-message helpers: an in-place sort of messages by send time, and a voice-bubble
 * width that grows with clip length. The width bounds are derived once from the screen size and
 * cached in static fields.
 */
package com.cytalin.unificationimmodule.util;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class MessageUtils {
    public static void ListSort(List<ImChatMessageEntity> list) {
        // Sorts ascending by the parsed send time. Collections.sort is stable, so messages with
        // equal times keep their earlier relative order.
        Collections.sort(list, new Comparator<ImChatMessageEntity>() {
            /*
             * int compare(ImChatMessageEntity o1, ImChatMessageEntity o2) 返回一个基本类型的整型， 返回负数表示：o1 小于o2，
             * 返回0 表示：o1和o2相等， 返回正数表示：o1大于o2。
             */
            @Override
            public int compare(ImChatMessageEntity o1, ImChatMessageEntity o2) {
                // 按照时间顺序，排列序号
                SimpleDateFormat format = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                Date date1;
                Date date2;
                try {
                    date1 = format.parse(o1.getSendTime());
                    date2 = format.parse(o2.getSendTime());
                    if (date1.getTime() > date2.getTime()) {
                        return 1;
                    } else if (date1.getTime() < date2.getTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }

    private static final int AUDIO_BAR_MAX = 200;
    private static final int AUDIO_BAR_MARGIN = 130;
    /**
     * Zero means the bounds are not computed yet. Both fields are filled together by
     * getAudioBarMaxLength.
     */
    private static int mAudioBarMax = 0;
    private static int mAudioBarMin = 0;

    private static int getAudioBarMaxLength() {
        if (mAudioBarMax == 0) {
            // Example: width 1080 and density 3 give 1080 - 390 = 690. Scaling by 0.9 gives 621,
            // and the cap 200 * 3 = 600 then applies. The minimum becomes 200.
            mAudioBarMax = (int) (DisplayUtil.widthPixels - AUDIO_BAR_MARGIN
                    * DisplayUtil.screenDenstity);
            mAudioBarMax = (int) (0.9f * mAudioBarMax);
            if (mAudioBarMax >= AUDIO_BAR_MAX * DisplayUtil.screenDenstity) {
                mAudioBarMax = (int) (AUDIO_BAR_MAX * DisplayUtil.screenDenstity);
            }
            mAudioBarMin = mAudioBarMax / 3;
        }
        return mAudioBarMax;
    }

    public static int getAudioBarLength(int second) {
        // Negative and over-60 lengths return the cached bounds as they stand, before the bounds
        // are computed.
        if (second < 0) {
            return mAudioBarMin;
        }
        if (second > 60) {
            return mAudioBarMax;
        }
        getAudioBarMaxLength();
        if (second <= 2) {
            return mAudioBarMin;
        }
        if (second <= 10) {
            // With min 120, a 6 s clip gives 120 + 15 * 4 = 180.
            return (int) (mAudioBarMin + mAudioBarMin / 8f * (second - 2));
        }
        if (second < 60) {
            // Integer division steps the width every 10 s. With min 120, 35 s gives 240 + 24 * 3 =
            // 312, and 59 s reaches 240 + 24 * 5 = 360, which is three times min.
            return (int) (mAudioBarMin * 2 + mAudioBarMin / 5f * (second / 10));
        }
        return mAudioBarMax;
    }


}
