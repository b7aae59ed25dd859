/*
 * Holds one agreement with ID, content and type; those three start as null, while the top-level
 * strings start as "".
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class MyAgreementResponse extends ServiceResponse{
	public class Entity extends ServiceResponse
    {
		public String ID;// 协议ID
		public String content;// 协议内容
		public String type; // 协议类型
    }
	public Entity entity = new Entity();

	public String sessionId = "";
	public String message = "";
	public String code = "";
	public String lastTime = "";
}
