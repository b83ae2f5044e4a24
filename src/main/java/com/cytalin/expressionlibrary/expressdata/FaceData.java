/*
 * Static lookup tables that map emoticon codes, each a word enclosed in slashes, to resource ids.
 * The static block fills staticFaceInfo when the class is first used; gifFaceInfo gets no entries
 * here. ExpressView walks staticFaceInfo's keys in order to build its pages, so the order of the
 * put calls decides where each face sits in the picker.
 */
package com.cytalin.expressionlibrary.expressdata;

import com.cytalin.expressionlibrary.R;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class FaceData {
    /**
     * LinkedMap iterates keys in the order they were put, which keeps the picker layout stable;
     * the map is public, mutable and shared by every user of the class.
     */
    public static Map<String, Integer> staticFaceInfo = new LinkedMap();
    /**
     * Declared alongside the static map but never filled in this class.
     */
    public static Map<String, Integer> gifFaceInfo = new LinkedMap();

    static {
        // Keys carry their slash delimiters, so lookups must use the full "/name/" form. The block
        // adds 51 entries in all, 50 faces followed by the delete key.
        staticFaceInfo.put("/安慰/", R.raw.icon_anwei);
        staticFaceInfo.put("/棒/", R.raw.icon_bang);
        staticFaceInfo.put("/比心/", R.raw.icon_bixin);
        staticFaceInfo.put("/闭嘴/", R.raw.icon_bizui);
        staticFaceInfo.put("/呲牙/", R.raw.icon_ciya);
        staticFaceInfo.put("/大哭/", R.raw.icon_daku);
        staticFaceInfo.put("/大骂/", R.raw.icon_dama);
        staticFaceInfo.put("/打你/", R.raw.icon_dani);
        staticFaceInfo.put("/大笑/", R.raw.icon_daxiao);
        staticFaceInfo.put("/得意/", R.raw.icon_deyi);
        staticFaceInfo.put("/发呆/", R.raw.icon_fadai);
        staticFaceInfo.put("/奋斗/", R.raw.icon_fendou);
        staticFaceInfo.put("/尴尬/", R.raw.icon_ganga);
        staticFaceInfo.put("/鬼脸/", R.raw.icon_guilian);
        staticFaceInfo.put("/鼓掌/", R.raw.icon_guzhang);
        staticFaceInfo.put("/害羞/", R.raw.icon_haixiu);
        staticFaceInfo.put("/憨笑/", R.raw.icon_hanxiao);
        staticFaceInfo.put("/汗颜/", R.raw.icon_hanyan);
        staticFaceInfo.put("/哼/", R.raw.icon_heng);
        staticFaceInfo.put("/惊愕/", R.raw.icon_jinge);
        staticFaceInfo.put("/惊讶/", R.raw.icon_jingya);
        staticFaceInfo.put("/可怜/", R.raw.icon_kelian);
        staticFaceInfo.put("/抠鼻/", R.raw.icon_koubi);
        staticFaceInfo.put("/快哭了/", R.raw.icon_kuaikule);
        staticFaceInfo.put("/困/", R.raw.icon_kun);
        staticFaceInfo.put("/流泪/", R.raw.icon_liulei);
        staticFaceInfo.put("/迷惑/", R.raw.icon_mihuo);
        staticFaceInfo.put("/撇嘴/", R.raw.icon_piezui);
        staticFaceInfo.put("/色/", R.raw.icon_se);
        staticFaceInfo.put("/傻笑/", R.raw.icon_shaxiao);
        staticFaceInfo.put("/生病/", R.raw.icon_shengbing);
        staticFaceInfo.put("/生气/", R.raw.icon_shengqi);
        staticFaceInfo.put("/衰/", R.raw.icon_shuai);
        staticFaceInfo.put("/睡/", R.raw.icon_shui);
        staticFaceInfo.put("/思考/", R.raw.icon_sikao);
        staticFaceInfo.put("/调皮/", R.raw.icon_tiaopi);
        staticFaceInfo.put("/偷笑/", R.raw.icon_touxiao);
        staticFaceInfo.put("/吐/", R.raw.icon_tu);
        staticFaceInfo.put("/微笑/", R.raw.icon_weixiao);
        staticFaceInfo.put("/捂脸/", R.raw.icon_wulian);
        staticFaceInfo.put("/无语/", R.raw.icon_wuyu);
        staticFaceInfo.put("/羡慕/", R.raw.icon_xianmu);
        staticFaceInfo.put("/笑哭/", R.raw.icon_xiaoku);
        staticFaceInfo.put("/邪恶/", R.raw.icon_xiee);
        staticFaceInfo.put("/嘘/", R.raw.icon_xu);
        staticFaceInfo.put("/愉快/", R.raw.icon_yukuai);
        staticFaceInfo.put("/晕/", R.raw.icon_yun);
        staticFaceInfo.put("/再见/", R.raw.icon_zaijian);
        staticFaceInfo.put("/致敬/", R.raw.icon_zhijing);
        staticFaceInfo.put("/抓狂/", R.raw.icon_zhuakuang);
        // Unlike the faces, the delete key maps to a drawable rather than a raw resource.
        // ExpressView adds "/删除/" to the end of every page itself.
        staticFaceInfo.put("/删除/", R.drawable.delete_expression);
    }
}
