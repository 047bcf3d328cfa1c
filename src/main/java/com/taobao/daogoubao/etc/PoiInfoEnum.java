package com.taobao.daogoubao.etc;

/**
 * Declaration order fixes ordinal() and values() order, so reordering the constants changes both.
 */
public enum PoiInfoEnum {
    //online=ONLINE 代表线上，offline=OFFLINE代表线下,oo=OO代表线上线下
    ONLINE, OFFLINE, OO,
    //单纯的线上栏目
    POI_INFO_ONLINE,
    //单纯的线下栏目
    POI_INFO_OFFLINE;

}
