/*
 * Posts the given request to UrlMgr.URL_toSendFileScinsparkMail and returns the reply parsed as
 * ToSendFileScinsparkMailResponse; the class declares no fields of its own, so each execute call
 * depends only on its argument.
 */
package cn.syvavik.service.service;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.ToSendFileScinsparkMailResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ToSendFileScinsparkMailService extends Service
{
    @Override
    protected ServiceResponse execute(ServiceRequest request) {
        String dataString = request(RequestType.POST, UrlMgr.URL_toSendFileScinsparkMail, request);
        // A null from request skips parsing entirely.
        if(dataString == null) {
            return null;
        }
        ServiceResponse response = null;
        Type type = new TypeToken<ToSendFileScinsparkMailResponse>() {
        }.getType();
        try {
            // Syntax errors are caught and their message passed to Lg.print, so the caller must
            // read a null result as either no reply or an unreadable one.
            response = g.fromJson(dataString.toString(), type);
        } catch (JsonSyntaxException e) {
            Lg.print("Exception", e.getMessage());
        }
        return response;
    }
}
