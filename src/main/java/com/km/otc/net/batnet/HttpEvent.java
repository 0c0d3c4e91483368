package com.km.otc.net.batnet;

import java.io.File;
import java.util.Map;

/**
 * One request for HttpClient and what to do with its answer: Data is parsed to T.
 */
public abstract class HttpEvent<T> implements HttpListener<T> {

    /**
     * Path after HttpClient.KMYY_URL.
     */
    public String mReqAction;
    /**
     * HttpClient.POST, GET, PUT or DELETE.
     */
    public int mReqMethod;
    public Map<String, String> mReqParams;
    /**
     * Files sent as body parts of a POST, by part name.
     */
    public Map<String, File> mImageFiles;
    /**
     * Sends the parameters in the query string even when the method is not GET.
     */
    public boolean mUseReqParams;
    /**
     * Sends the request as JSON content.
     */
    public boolean noParmName;
}
