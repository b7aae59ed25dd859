package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetScinsparkAlbumResponse extends ServiceResponse {
    public class Entity extends ServiceResponse {
    	public String name = "";

		public String type = "";

		public String cover = "";

		/**
		 * Counts and view numbers are strings. Parse them before summing or comparing.
		 */
		public String project_counts = "";

		public String real_view = "";


		public String basic_view = "";

		public String display_view = "";

		public String is_display = "";

		public String introduction = "";

		public String app_url = "";

		public String publish_time = "";
		/*
		 * "id": 数据表id "name": 入驻机构简称 "type":
		 * 机构类型：1内部机构、2合作机构 "cover": 封面图片，对应机构logo "project_counts":
		 * 项目量 "real_view": 真实点击量 "basic_view": 虚拟点击量
		 * "display_view": 展示点击量 "is_display": 显示特权产品（1：显示，0：不显示）
		 * "introduction": 机构简介 "app_url": APP链接地址
		 * "publish_time": APP点击量公布时间 "create_time":
		 * 创建时间
		 */
		
		public String id = "";

		public String create_time = "";

		/**
		 * Raw ArrayList, so elements come back typed as Object and must be cast.
		 */
		public ArrayList projectDTOList = new ArrayList();
	}

	public String code = "";

	public String message = "";

	public String sessionId = "";

	public String lastTime = "";

	/**
	 * page is a plain string here, not a Page object.
	 */
	public String page = "";
	public ArrayList<Entity> entity = new ArrayList<Entity>();
}
