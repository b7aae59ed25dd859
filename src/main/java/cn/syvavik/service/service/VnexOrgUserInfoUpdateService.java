/*
 * Posts the caller's request to UrlMgr.URL_saveVnextInvtInfo and parses the body as
 * OrgUserInfoUpdateResponse, returning null if there is no body or its JSON is malformed.
 */
package cn.syvavik.service.service;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.OrgUserInfoUpdateResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class VnexOrgUserInfoUpdateService extends Service
{
    @Override
    protected ServiceResponse execute(ServiceRequest request) {

        // Nothing is added to the request object before it is posted.
        String dataString = request(RequestType.POST, UrlMgr.URL_saveVnextInvtInfo, request);
        if(dataString == null) {
            return null;
        }
        ServiceResponse response = null;
        Type type = new TypeToken<OrgUserInfoUpdateResponse>() {
        }.getType();
        try {
            response = g.fromJson(dataString.toString(), type);
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught; its message is passed to Lg.print, and
            // exceptions of other kinds leave the method.
            Lg.print("Exception", e.getMessage());
        }
        return response;
    }
}
