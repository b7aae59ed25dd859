/*
 * Runs a POST to UrlMgr.URL_InvestorTrade with the caller's request and decodes the returned body
 * into TradeOneResponse.
 */
package cn.syvavik.service.service;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.TradeOneResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class TradeOneService extends Service
{
    @Override
    protected ServiceResponse execute(ServiceRequest request) {
        // request receives the HTTP method, the target URL constant and the request object, and
        // returns the reply text as a String, which may be null.
        String dataString = request(RequestType.POST, UrlMgr.URL_InvestorTrade, request);
        if(dataString == null) {
            return null;
        }
        ServiceResponse response = null;
        Type type = new TypeToken<TradeOneResponse>() {
        }.getType();
        try {
            // JsonSyntaxException is the only failure handled here; its message goes to Lg.print
            // and null is returned.
            response = g.fromJson(dataString.toString(), type);
        } catch (JsonSyntaxException e) {
            Lg.print("Exception", e.getMessage());
        }
        return response;
    }
}
