/*
 * Posts the caller's request to UrlMgr.URL_shenCe_clickOrgTabMenu and parses the reply text into a
 * ServiceTermResponse, which is returned as the ServiceResponse result.
 */
package cn.syvavik.service.service;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.ServiceTermResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ShenCeClickedOrgTabService extends Service
{
    @Override
    protected ServiceResponse execute(ServiceRequest request) {

        String dataString = request(RequestType.POST, UrlMgr.URL_shenCe_clickOrgTabMenu, request);
        // A null body ends the call before parsing, so the caller gets the same null here as after
        // a JSON syntax failure.
        if(dataString == null) {
            return null;
        }
        ServiceResponse response = null;
        Type type = new TypeToken<ServiceTermResponse>() {
        }.getType();
        try {
            response = g.fromJson(dataString.toString(), type);
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught; its message is passed to Lg.print and response
            // keeps its initial null.
            Lg.print("Exception", e.getMessage());
        }
        return response;
    }
}
