/*
 * Posts the request to UrlMgr.URL_validImage and reads the reply into GetGenerateImageResponse;
 * null covers both an absent reply and JSON that cannot be parsed.
 */
package cn.syvavik.service.service;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.GetGenerateImageResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * describe：验证图片验证码
 */

public class ValidImageService extends Service {

    @Override
    protected ServiceResponse execute(ServiceRequest request) {
        // The caller's request object is sent unchanged by POST.
        String dataString = request(RequestType.POST, UrlMgr.URL_validImage, request);
        if(dataString == null) {
            return null;
        }
        ServiceResponse response = null;
        // Callers that cast the result must expect GetGenerateImageResponse, the type named in
        // this token.
        Type type = new TypeToken<GetGenerateImageResponse>() {
        }.getType();
        try {
            response = g.fromJson(dataString.toString(), type);
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught, and Lg.print receives its message.
            Lg.print("Exception", e.getMessage());
        }
        return response;
    }
}
