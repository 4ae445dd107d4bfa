package com.game.hl.entity.requestBean;

import java.io.File;
import java.util.HashMap;

/**
 * Base of every request: ApiClient sends faceId with params (and fileParams on POST) as GET when
 * requestType is "get", else as POST.
 */
public class BaseRequestBean {
    public HashMap<String, String> params = new HashMap<String, String>();
    public HashMap<String, File> fileParams = new HashMap<String, File>();
    public String faceId;
    public String requestType;
}
