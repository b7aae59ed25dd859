/*
 * Posts the caller's request to UrlMgr.URL_UploadImage and decodes the returned text into an
 * UploadImageResponse; null stands for both a missing reply and a malformed one.
 */
package cn.syvavik.service.service;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.UploadImageResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UploadImageService extends Service
{
    @Override
    protected ServiceResponse execute(ServiceRequest request) {
        // This class adds nothing to the request object and passes it straight to request.
        String dataString = request(RequestType.POST, UrlMgr.URL_UploadImage, request);
        if(dataString == null) {
            return null;
        }
        ServiceResponse response = null;
        Type type = new TypeToken<UploadImageResponse>() {
        }.getType();
        try {
            response = g.fromJson(dataString.toString(), type);
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is handled, by sending its message to Lg.print and
            // returning null; other parse errors propagate.
            Lg.print("Exception", e.getMessage());
        }
        return response;
    }
}
