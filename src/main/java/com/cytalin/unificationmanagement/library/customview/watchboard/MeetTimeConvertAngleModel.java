/*
 * Holds one arc segment for a meeting time: its start angle, its deviation angle and the color to
 * draw it with, all public fields.
 */
package com.cytalin.unificationmanagement.library.customview.watchboard;

/**
 * 页面名称 MeetTimeConvertAngleModel
 * <p>
 * 页面功能 会议时间转换为角度类
 **/
public class MeetTimeConvertAngleModel {
    // 开始角度
    public float startAngel;
    // 偏差角度
    public float deviationAngel;

    public int color;

    public MeetTimeConvertAngleModel(float startAngel, float deviationAngel, int color) {
        this.startAngel = startAngel;
        this.deviationAngel = deviationAngel;

        this.color = color;
    }
}
