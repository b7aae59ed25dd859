/*
 * Sends the given request by POST to UrlMgr.URL_UploadInformetion and parses the reply into
 * UploadInformetionResponse.
 */
package cn.syvavik.service.service;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.UploadInformetionResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UploadInformetionService extends Service
{
    @Override
    protected ServiceResponse execute(ServiceRequest request) {
        String dataString = request(RequestType.POST, UrlMgr.URL_UploadInformetion, request);
        // A null reply from request returns null straight away, without reaching the parse.
        if(dataString == null) {
            return null;
        }
        ServiceResponse response = null;
        // The anonymous subclass lets TypeToken record UploadInformetionResponse as a Type at run
        // time.
        Type type = new TypeToken<UploadInformetionResponse>() {
        }.getType();
        try {
            response = g.fromJson(dataString.toString(), type);
        } catch (JsonSyntaxException e) {
            // Syntax failures are caught and their message passed to Lg.print; null is then
            // returned.
            Lg.print("Exception", e.getMessage());
        }
        return response;
    }
}
