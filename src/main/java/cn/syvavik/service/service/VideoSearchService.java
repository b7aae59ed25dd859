/*
 * Posts the caller's request to UrlMgr.URL_VideoSearch and parses the reply as
 * GetAllVideoResponse, so a search result has the same shape as that response class.
 */
package cn.syvavik.service.service;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.GetAllVideoResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class VideoSearchService extends Service
{
    @Override
    protected ServiceResponse execute(ServiceRequest request) {

        String dataString = request(RequestType.POST, UrlMgr.URL_VideoSearch, request);
        // A null body returns null here, before any parsing.
        if(dataString == null) {
            return null;
        }
        ServiceResponse response = null;
        Type type = new TypeToken<GetAllVideoResponse>() {
        }.getType();
        try {
            response = g.fromJson(dataString.toString(), type);
        } catch (JsonSyntaxException e) {
            // Malformed JSON is caught, its message is given to Lg.print, and null is returned;
            // other exceptions propagate.
            Lg.print("Exception", e.getMessage());
        }
        return response;
    }
}
