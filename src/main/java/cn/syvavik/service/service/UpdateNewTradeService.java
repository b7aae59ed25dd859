/*
 * One POST to UrlMgr.URL_updateNewTrade carries the caller's request; the text it returns is
 * parsed into UpdateNewTradeResponse and handed back.
 */
package cn.syvavik.service.service;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.UpdateNewTradeResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UpdateNewTradeService extends Service
{
    @Override
    protected ServiceResponse execute(ServiceRequest request) {
        // This class adds nothing to the request object before passing it to request.
        String dataString = request(RequestType.POST, UrlMgr.URL_updateNewTrade, request);
        if(dataString == null) {
            return null;
        }
        ServiceResponse response = null;
        Type type = new TypeToken<UpdateNewTradeResponse>() {
        }.getType();
        try {
            response = g.fromJson(dataString.toString(), type);
        } catch (JsonSyntaxException e) {
            // On a JsonSyntaxException the result is null and the exception message goes to
            // Lg.print.
            Lg.print("Exception", e.getMessage());
        }
        return response;
    }
}
