/*
 * Groups on/off flags under one eagerly created Entity: the isNew and all-switch flags start true
 * and the others start false.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class SelfCenterCacheData extends ServiceResponse {

	public Entity entity = new Entity();

	/**
	 * Entity is an inner class, so this method supplies this object as its enclosing instance.
	 */
	public Entity newEntity() {
		return new Entity();
	}

	public class Entity extends ServiceResponse {
		public boolean isSwitchAll = true;
		public boolean isNewVideo = true;
		public boolean isNewProject = true;
		public boolean isNewInvestors = true;
		public boolean isNewNews = true;
		public boolean isNewCard = true;
		public boolean isNewPrivletter = true;
		public boolean isSettingAll = true;
		public boolean isPrivletter = false;
		public boolean isCard = false;
		public boolean isSetting = false;
		public boolean proUpdata = false;
		public boolean invtUpdata = false;
	}
}
