/*
 * Bundles an id with an evaluation id and its text, all defaulting to empty until the constructor
 * assigns them.
 */
package cn.syvavik.service.request;

import cn.com.draberex.net.http.ServiceRequest;

public class SaveUserEvaluateRequest extends ServiceRequest {
		public String id = "";
		public String eID = "";//评价ID
		public String otherEvaContent = "";//评价内容
		public SaveUserEvaluateRequest(String id,String eID ,String otherEvaContent){
			this.id = id;
			this.eID = eID;
			this.otherEvaContent = otherEvaContent;
		}
}
