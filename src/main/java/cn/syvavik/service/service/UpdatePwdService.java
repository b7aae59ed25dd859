/*
 * Posts to UrlMgr.URL_UpdatePwd with the supplied request and parses the body into
 * UpdatePwdResponse for the caller.
 */
package cn.syvavik.service.service;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.UpdatePwdResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UpdatePwdService extends Service
{
    @Override
    protected ServiceResponse execute(ServiceRequest request) {
        // The request object is handed to request unchanged; a null return ends execute with null
        // before any parsing.
        String dataString = request(RequestType.POST, UrlMgr.URL_UpdatePwd, request);
        if(dataString == null) {
            return null;
        }
        ServiceResponse response = null;
        Type type = new TypeToken<UpdatePwdResponse>() {
        }.getType();
        try {
            response = g.fromJson(dataString.toString(), type);
        } catch (JsonSyntaxException e) {
            // Only syntax errors are caught; the result is then null, and the message is sent to
            // Lg.print.
            Lg.print("Exception", e.getMessage());
        }
        return response;
    }
}
