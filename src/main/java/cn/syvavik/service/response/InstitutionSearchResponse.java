/*
 * Holds the same institution fields as the by-key reply, but entity is a list, so a search can
 * return several matches beside sessionId, message and code.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class InstitutionSearchResponse extends ServiceResponse{
	public class Entity extends ServiceResponse
    {
		public String key = "";
		public String secCode = "";
		public String name = "";
		public String url = "";
		public String remark = "";
    }
	public ArrayList<Entity> entity = new ArrayList<Entity>();

	public String sessionId = "";
	public String message = "";
	public String code = "";
}
