// Stand-in for the outside network SDK's response: a status and keyed values (e.g. targetIp).
package com.heytap.nearx.a;

import java.util.Map;

public class d {
    private final int status;
    private final Map<String, Object> values;

    public d(int status, Map<String, Object> values) {
        this.status = status;
        this.values = values;
    }

    public Object a(String key) {
        return values.get(key);
    }

    public int d() {
        return status;
    }
}
