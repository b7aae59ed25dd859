/*
 * Fetches IM message detail by POSTing the request to UrlMgr.URL_MessageIMDetail. It then turns
 * the raw reply text into a MessageIMDetailResponse with the Gson field g taken from Service.
 */
package cn.syvavik.service.response;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class MessageIMDetailService extends Service
{

	@Override
	protected ServiceResponse execute(ServiceRequest request)
	{
		String rspStr = request(RequestType.POST, UrlMgr.URL_MessageIMDetail, request);
		// When request yields null, execute returns null at once and skips parsing.
		if (rspStr == null)
		{
			return null;
		}
		
		// The anonymous TypeToken subclass captures the concrete response type for Gson.
		Type type = new TypeToken<MessageIMDetailResponse>() {}.getType();
		
		ServiceResponse rsp = null;
		try
		{
			rsp = (ServiceResponse) g.fromJson(rspStr.toString(), type);
		} catch (JsonSyntaxException e)
		{
			Lg.print("Exception", e.getMessage());
		}
		
		return rsp;
	}

}
