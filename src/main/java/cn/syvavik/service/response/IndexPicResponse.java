/*
 * Carries one picture entry in entity, with int ID, type, platform and status beside its title,
 * actiTime and two URL paths, plus sessionId, message and code.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class IndexPicResponse extends ServiceResponse{
	public Entity entity = new Entity();

	public class Entity extends ServiceResponse
    {
		public int ID;
        public String title = "";
        public String actiTime = "";
        public String picUrlPath = "";
        public String picLinkUrlPath = "";
        public int type;
        public int platform;
        public int status;
    }
	public Entity newEntity() { return new Entity(); }
	
	public String sessionId = "";
	public String message = "";
	public String code = "";
}
