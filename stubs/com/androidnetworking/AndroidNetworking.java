// Stand-in for Fast Android Networking (not served by the registries): entry point for GET requests.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public final class AndroidNetworking {
    public static ANRequest get(String url) {
        return new ANRequest(url);
    }
}
