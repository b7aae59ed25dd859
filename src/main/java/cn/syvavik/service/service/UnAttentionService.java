/*
 * Posts the caller's request to UrlMgr.URL_UnAttention and parses the answer into an
 * UnAttentionResponse, returning null when there is no answer or its JSON syntax is invalid.
 */
package cn.syvavik.service.service;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.UnAttentionResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UnAttentionService extends Service
{
    @Override
    protected ServiceResponse execute(ServiceRequest request) {
        String dataString = request(RequestType.POST, UrlMgr.URL_UnAttention, request);
        if(dataString == null) {
            return null;
        }
        ServiceResponse response = null;
        // This Type is what lets the JSON be read into the fields of UnAttentionResponse.
        Type type = new TypeToken<UnAttentionResponse>() {
        }.getType();
        try {
            response = g.fromJson(dataString.toString(), type);
        } catch (JsonSyntaxException e) {
            // Exceptions other than JsonSyntaxException are not caught here and propagate out of
            // execute.
            Lg.print("Exception", e.getMessage());
        }
        return response;
    }
}
