/*
 * Sends a POST to UrlMgr.URL_openBaiduPushInvViewInfoReg and decodes the reply into
 * OpenBaiduPushInvViewInfoRegResponse. A missing or malformed reply is reported as null.
 */
package cn.syvavik.service.service;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.OpenBaiduPushInvViewInfoRegResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Posts to /invtPersn/openBaiduPushInvViewInfoReg (推送打开投资人页) and parses the reply as OpenBaiduPushInvViewInfoRegResponse. Used by NActivity.getIntentFlag("org").
 */
public class OpenBaiduPushInvViewInfoRegService extends Service
{
    @Override
    protected ServiceResponse execute(ServiceRequest request) {
        String dataString = request(RequestType.POST, UrlMgr.URL_openBaiduPushInvViewInfoReg, request);
        // This check must run before the toString call below, which would throw
        // NullPointerException on a null reply.
        if(dataString == null) {
            return null;
        }
        ServiceResponse response = null;
        Type type = new TypeToken<OpenBaiduPushInvViewInfoRegResponse>() {
        }.getType();
        try {
            // toString on a String returns the same string, so this parses exactly the reply text.
            // JSON errors are caught and leave response null.
            response = g.fromJson(dataString.toString(), type);
        } catch (JsonSyntaxException e) {
            Lg.print("Exception", e.getMessage());
        }
        return response;
    }
}
