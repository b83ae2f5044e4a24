package com.cytalin.unificationapilibrary.attendance.entity;


/**
 * 班次时间. The same record as WorkrankTimeEntity, under the name WorkRankResponse uses.
 */
public class WorkRankTime extends WorkrankTimeEntity {
}
