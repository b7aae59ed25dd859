/*
 * Sends a POST to UrlMgr.URL_OrgAttentionList and decodes the reply as GetOrgTotalResponse, the
 * same type OrgSearchService produces. A missing or malformed reply gives null.
 */
package cn.syvavik.service.service;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.GetOrgTotalResponse;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Posts to /invtPersn/getAttentionPage/1 and parses the reply as GetOrgTotalResponse (the type its callers and the cache read).
 */
public class OrgAttentionListService extends Service
{
    @Override
    protected ServiceResponse execute(ServiceRequest request) {
        String dataString = request(RequestType.POST, UrlMgr.URL_OrgAttentionList, request);
        // A null reply returns null without touching the parser.
        if(dataString == null) {
            return null;
        }
        ServiceResponse response = null;
        // GetOrgTotalResponse is shared with OrgSearchService, so both endpoints must reply in a
        // layout that this type can read.
        Type type = new TypeToken<GetOrgTotalResponse>() {
        }.getType();
        try {
            response = g.fromJson(dataString, type);
        } catch (JsonSyntaxException e) {
            Lg.print("Exception", e.getMessage());
        }
        return response;
    }
}
