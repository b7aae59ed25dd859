/*
 * Retrieves the reply for UrlMgr.URL_GetProjectUserInfo via POST and parses it into a
 * ProjectUserInfoResponse. Returns null whenever request returns null or the JSON cannot be
 * parsed.
 */
package cn.syvavik.service.service;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.ProjectUserInfoResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Posts to /projectenp/selfInfo and parses the reply as ProjectUserInfoResponse.
 */
public class GetProjectUserInfoService extends Service
{
    @Override
    protected ServiceResponse execute(ServiceRequest request) {
        String dataString = request(RequestType.POST, UrlMgr.URL_GetProjectUserInfo, request);
        if(dataString == null) {
            return null;
        }
        ServiceResponse response = null;
        // Captures ProjectUserInfoResponse as a Type through an anonymous TypeToken subclass,
        // built anew on each call.
        Type type = new TypeToken<ProjectUserInfoResponse>() {
        }.getType();
        try {
            response = g.fromJson(dataString, type);
        } catch (JsonSyntaxException e) {
            Lg.print("Exception", e.getMessage());
        }
        // A null here carries no reason, and the log line is the only trace of a parse error.
        return response;
    }
}
