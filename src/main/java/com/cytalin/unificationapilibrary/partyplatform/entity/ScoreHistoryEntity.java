/*
 * Holds one score history record with a creation date, remarks, score and type. The string getters
 * pass through StringUtils.nullToString, and the setters store values unchanged.
 */
package com.cytalin.unificationapilibrary.partyplatform.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class ScoreHistoryEntity extends BaseEntity {
    private String createDate;//": 创建时间
    private String remarks;//": 备注
    /**
     * Kept with its sign as set; only getScore drops the sign.
     */
    private int score;//": 积分
    private String type;//": 操作类型

    public String getCreateDate() {
        return StringUtils.nullToString(createDate);
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getRemarks() {
        return StringUtils.nullToString(remarks);
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Returns only the magnitude, so a stored -5 and a stored 5 both read as 5. Math.abs leaves
     * Integer.MIN_VALUE negative.
     */
    public int getScore() {
        return Math.abs(score);
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getType() {
        return StringUtils.nullToString(type);
    }

    public void setType(String type) {
        this.type = type;
    }
}
