package com.lorravik.push.client;

public final class ClientInfo {

    public String host;
    public int port;

    public final String toString() {
        // An unset host formats as "null" and an unset port as 0.
        return String.format("%s:%d", new Object[]{this.host, Integer.valueOf(this.port)});
    }
}
