// Stand-in for the outside network SDK's request: a URL and its mutable headers.
package com.heytap.nearx.a;

import java.util.HashMap;
import java.util.Map;

public class c {
    private final String url;
    private final Map<String, String> headers = new HashMap<>();

    public c(String url) {
        this.url = url;
    }

    public String a() {
        return url;
    }

    public Map<String, String> b() {
        return headers;
    }
}
