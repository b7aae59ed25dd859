/*
 * Submits the request by POST to UrlMgr.URL_updateFinancingInfo and reads the reply as an
 * UpdateFinancingInfoResponse.
 */
package cn.syvavik.service.service;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.UpdateFinancingInfoResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UpdateFinancingInfoService extends Service
{
    @Override
    protected ServiceResponse execute(ServiceRequest request) {
        String dataString = request(RequestType.POST, UrlMgr.URL_updateFinancingInfo, request);
        // The early return skips the parse when request yields nothing, and the caller receives
        // null instead.
        if(dataString == null) {
            return null;
        }
        ServiceResponse response = null;
        Type type = new TypeToken<UpdateFinancingInfoResponse>() {
        }.getType();
        try {
            response = g.fromJson(dataString.toString(), type);
        } catch (JsonSyntaxException e) {
            // Syntax errors in the reply are caught, their message is handed to Lg.print, and null
            // is returned as the result.
            Lg.print("Exception", e.getMessage());
        }
        return response;
    }
}
