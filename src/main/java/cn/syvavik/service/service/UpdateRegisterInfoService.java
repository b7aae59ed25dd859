/*
 * Sends the request by POST to UrlMgr.URL_UpdateOrgUserInfo and parses the reply as
 * InvestorRegisterResponse, so callers that cast the result must expect that class.
 */
package cn.syvavik.service.service;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.InvestorRegisterResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UpdateRegisterInfoService extends Service
{
    @Override
    protected ServiceResponse execute(ServiceRequest request) {
        String dataString = request(RequestType.POST, UrlMgr.URL_UpdateOrgUserInfo, request);
        if(dataString == null) {
            return null;
        }
        ServiceResponse response = null;
        // The target class comes only from this TypeToken, so changing the parsed type means
        // changing just this line.
        Type type = new TypeToken<InvestorRegisterResponse>() {
        }.getType();
        try {
            response = g.fromJson(dataString.toString(), type);
        } catch (JsonSyntaxException e) {
            // A JsonSyntaxException is passed to Lg.print, leaving null as the return value.
            Lg.print("Exception", e.getMessage());
        }
        return response;
    }
}
