/*
 * Holds a list of Entity items that declare no fields of their own; the list starts empty.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class RecruimentResponse extends ServiceResponse {
	
	
	public class Entity extends ServiceResponse {
		
	}
	
	public ArrayList<Entity> entity = new ArrayList<Entity>();

}
