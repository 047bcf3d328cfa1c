// Stand-in for the fastjson library: a JSON array as a List<Object>.
package com.alibaba.fastjson;

import java.util.ArrayList;

public class JSONArray extends ArrayList<Object> {

    private static final long serialVersionUID = 1L;

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    /** The array as JSON text. */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
