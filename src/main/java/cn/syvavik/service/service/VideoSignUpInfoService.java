/*
 * Submits the request by POST to UrlMgr.URL_activity_save and maps the returned text onto
 * VideoSignUpInfoResponse.
 */
package cn.syvavik.service.service;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.VideoSignUpInfoResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class VideoSignUpInfoService extends Service
{
    @Override
    protected ServiceResponse execute(ServiceRequest request) {

        // The request object is handed over to URL_activity_save without any change.
        String dataString = request(RequestType.POST, UrlMgr.URL_activity_save, request);
        if(dataString == null) {
            return null;
        }
        ServiceResponse response = null;
        // The TypeToken fixes VideoSignUpInfoResponse as the class the JSON is read into.
        Type type = new TypeToken<VideoSignUpInfoResponse>() {
        }.getType();
        try {
            response = g.fromJson(dataString.toString(), type);
        } catch (JsonSyntaxException e) {
            // On a syntax error the message goes to Lg.print and null is returned.
            Lg.print("Exception", e.getMessage());
        }
        return response;
    }
}
