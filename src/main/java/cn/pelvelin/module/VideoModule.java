/*
 * Shared holder for the video screen's current item: its ID, title, URLs, place and time details,
 * poster bitmaps and search keys. It is kept in one lazily created instance that screens reach
 * through getInstance and change field by field.
 */
package cn.pelvelin.module;

import android.graphics.Bitmap;

import cn.syvavik.service.response.GetVideoDetailResponse;

import java.util.ArrayList;

public class VideoModule {
	public static VideoModule instance = null;
	public static VideoModule getInstance(){
		return SingletonHolder.instance;
	}
	private static class SingletonHolder {
		private static final VideoModule instance = new VideoModule();
	}
	/**视讯路见**/
	//	保存并分享海报
	public Bitmap cover_Bitmap;
	public Bitmap picUrl_Bitmap;
	public String key_search="";
	public String videoId="";
	public String videoTitle="";
	public String videoPic="";
	public String videoUrl="";
	public String videoDescri="";
	public int videoTag=0;
	public String isContainSelf="";
	public boolean isstartVideo = false;
	public String videoTime="";
	public String type="";
	public String latitude="";
	public String wxBMTrafficGuide = "";
	public String wxBMAddress = "";
	public String status="";
	public String time1="";
	public String time2="";
	public String address="";
	public String watchLiveReview;
	public String projActivity = "";
	public String albumActId;
	/**
	 * Only month gets the "" initializer. roadID starts as null, as do watchLiveReview, albumActId
	 * and mobile, so code that reads them must handle null.
	 */
	public String roadID,month = "";
	/**
	 * res and sparks start as empty objects, so callers can read them before any detail response
	 * is stored.
	 */
	public GetVideoDetailResponse res = new GetVideoDetailResponse();
	public ArrayList<GetVideoDetailResponse.scinsparkList> sparks = new ArrayList<GetVideoDetailResponse.scinsparkList>();

	 public String match_search_address = "";//		海报地址
	 public String mobile;
	 public String entryTradeCS = "";
	 public String activityTypeCs = "0";
	 public boolean match_search_num;
	 /**
	  * A raw ArrayList with no element type, so items come back as Object and need a cast.
	  */
	 public ArrayList getAddressCS = new ArrayList();
	 public String match_search_title = "";
	 public int videosize_tol=0;
	 public String address_search = "";
	 public String address_search_title = "";
	 public String address_search_key = "";
}
