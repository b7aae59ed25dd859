/*
 * Sends the ServiceRequest as a POST to UrlMgr.URL_searchQuestion and reads the answer as a
 * GetExpandDataResponse. The inherited request helper supplies the text. Null text, or a
 * JsonSyntaxException from fromJson, leaves the method returning null.
 */
package cn.syvavik.service.service;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.GetExpandDataResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Posts the user's question to intelligent/searchQuestion.do and parses the matching questions as GetExpandDataResponse.
 */
public class GetsearchQuestionService extends Service
{
    @Override
    protected ServiceResponse execute(ServiceRequest request) {
        String dataString = request(RequestType.POST, UrlMgr.URL_searchQuestion, request);
        if(dataString == null) {
            return null;
        }
        ServiceResponse response = null;
        // The anonymous TypeToken subclass is what lets fromJson know to build
        // GetExpandDataResponse.
        Type type = new TypeToken<GetExpandDataResponse>() {
        }.getType();
        try {
            response = g.fromJson(dataString, type);
        } catch (JsonSyntaxException e) {
            Lg.print("Exception", e.getMessage());
        }
        // This is either the parsed GetExpandDataResponse or null when there was no text or
        // parsing failed.
        return response;
    }
}
