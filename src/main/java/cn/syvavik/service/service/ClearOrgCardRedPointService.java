/*
 * POSTs the request to UrlMgr.URL_cleanCardIsNew and converts the JSON reply into a
 * ClearOrgCardRedPointResponse, returning null when the body is missing or the JSON is malformed.
 */
package cn.syvavik.service.service;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.ClearOrgCardRedPointResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Posts to /card/cleanCardIsNew (名片红点) and parses the reply as ClearOrgCardRedPointResponse. Used by NActivity.clearOrgCardRedPoint.
 */
public class ClearOrgCardRedPointService extends Service
{
    @Override
    protected ServiceResponse execute(ServiceRequest request) {
        String dataString = request(RequestType.POST, UrlMgr.URL_cleanCardIsNew, request);
        // Checked before the toString call below, which would otherwise throw NullPointerException
        // on a missing body.
        if(dataString == null) {
            return null;
        }
        ServiceResponse response = null;
        // ClearOrgCardRedPointResponse is captured as a full Type by the anonymous TypeToken
        // subclass for the parse.
        Type type = new TypeToken<ClearOrgCardRedPointResponse>() {
        }.getType();
        try {
            response = g.fromJson(dataString.toString(), type);
        } catch (JsonSyntaxException e) {
            // A JsonSyntaxException is logged and swallowed, so execute returns null instead of
            // propagating it.
            Lg.print("Exception", e.getMessage());
        }
        return response;
    }
}
