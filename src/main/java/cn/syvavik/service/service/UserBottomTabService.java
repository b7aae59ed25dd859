/*
 * Fetches by POST from UrlMgr.URL_userBottomTab using the caller's request, and returns the body
 * parsed as UserBottomTabResponse.
 */
package cn.syvavik.service.service;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.UserBottomTabResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UserBottomTabService extends Service
{
    @Override
    protected ServiceResponse execute(ServiceRequest request) {

        String dataString = request(RequestType.POST, UrlMgr.URL_userBottomTab, request);
        // When request gives null, the method returns null without parsing; callers get the same
        // null when the JSON is malformed.
        if(dataString == null) {
            return null;
        }
        ServiceResponse response = null;
        Type type = new TypeToken<UserBottomTabResponse>() {
        }.getType();
        try {
            response = g.fromJson(dataString.toString(), type);
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught here; its message goes to Lg.print and the
            // exception is not rethrown.
            Lg.print("Exception", e.getMessage());
        }
        return response;
    }
}
