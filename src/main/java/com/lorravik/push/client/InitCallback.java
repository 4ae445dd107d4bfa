package com.lorravik.push.client;

import com.lorravik.push.http.ResponseCallback;
import com.lorravik.push.identity.PushDb;

final class InitCallback implements ResponseCallback {

    private ClientInfo clientInfo;

    InitCallback(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    @Override
    public final void onError(int i, Exception exception) {
        exception.printStackTrace();
    }

    @Override
    public final void onSuccess(String response) {
        // Any response not shaped as one host:port pair is ignored. A non-numeric port throws
        // before Client-Inited is recorded.
        String[] hostAndPort = response.split(":");
        if (hostAndPort.length == 2) {
            this.clientInfo.host = hostAndPort[0];
            this.clientInfo.port = Integer.valueOf(hostAndPort[1]).intValue();
            PushDb.put("Client-Inited", "true");
        }
    }
}
