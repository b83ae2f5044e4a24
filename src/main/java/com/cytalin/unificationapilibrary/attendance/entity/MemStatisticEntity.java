/*
 * Per-member identity and grouping data as public strings: member and identity ids, department,
 * attendance group and photo, with no accessors.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class MemStatisticEntity extends BaseEntity {
    public String memberName;  // 姓名
    public String memberId;
    public String identityId;
    public String organId;  // 部门ID
    public String organName; // 部门名称
    public String attendgroupId;  // 考勤组ID
    public String attendgroupName;
    public String memberPhoto; // 头像
}
