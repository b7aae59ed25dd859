/*
 * Sends the request by POST to UrlMgr.URL_TradeTwo and turns the reply into a TradeTwoResponse;
 * null means either a null result from request or JSON that failed to parse.
 */
package cn.syvavik.service.service;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.TradeTwoResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class TradeTwoService extends Service
{
    @Override
    protected ServiceResponse execute(ServiceRequest request) {
        String dataString = request(RequestType.POST, UrlMgr.URL_TradeTwo, request);
        if(dataString == null) {
            return null;
        }
        ServiceResponse response = null;
        // The token makes the parse target TradeTwoResponse rather than the ServiceResponse type
        // declared on the local variable.
        Type type = new TypeToken<TradeTwoResponse>() {
        }.getType();
        try {
            response = g.fromJson(dataString.toString(), type);
        } catch (JsonSyntaxException e) {
            // The message is handed to Lg.print and the exception is not rethrown.
            Lg.print("Exception", e.getMessage());
        }
        return response;
    }
}
