/*
 * Runs one service request off the UI thread and routes its result through a cache chosen by
 * CacheType. doInBackground picks a strategy method. Each strategy fetches through ServiceManager,
 * reads or writes CacheUtil or the FinalDBUtil database, and stores the answer in the shared
 * result field. Most strategies then post message 100 to a Handler made in onPreExecute, which
 * hands result to the callback on the thread that ran onPreExecute. The cache-then-network
 * strategy can post twice, so the callback may fire first with cached data and again with fresh
 * data; an optional finish listener hears when the background work ends.
 */
package cn.com.draberex.net;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import cn.com.draberex.enums.CacheType;
import cn.com.draberex.enums.RequestType;
import cn.com.draberex.enums.ResponseChartset;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceManager;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.CacheUtil;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.request.GetAttentionListRequest;
import cn.syvavik.service.request.GetExclusiveVideoRequest;
import cn.syvavik.service.request.GetOrgRecommendRequest;
import cn.syvavik.service.request.GetOrgTotalRequest;
import cn.syvavik.service.request.GetProjectRecommendRequest;
import cn.syvavik.service.request.GetProjectTotalRequest;
import cn.syvavik.service.request.GetTopVideoRequest;
import cn.syvavik.service.request.OrgAttentionListRequest;
import cn.syvavik.service.response.CountAttentionListResponse;
import cn.syvavik.service.response.CountMyAttentionListResponse;
import cn.syvavik.service.response.GetAllVideoResponse;
import cn.syvavik.service.response.GetMainPageResponse;
import cn.syvavik.service.response.GetOrgTotalResponse;
import cn.syvavik.service.response.GetProjectTotalResponse;
import cn.pelvelin.NApplication;
import cn.pelvelin.util.FinalDBUtil;
import cn.pelvelin.util.NetWorkStateUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 基础类异步请求 
 *
 */
@SuppressWarnings("deprecation")
public class BasicAsyncTask extends AsyncTask<Object, Integer, Object>{
	/**
	 * 标志的显示加载进度条
	 */
	public static boolean asyncWithProgress = false;
	/**
	 * Json解释类
	 */
    private Gson gson = new Gson();
	/**
	 * 请求类别
	 */
	public RequestType REQUEST_TYPE = RequestType.GET;
	/**
	 * 字符编码类别
	 */
	public ResponseChartset CHARSET = ResponseChartset.UTF_8;
	/**
	 * 缓存类别
	 */
	private CacheType cacheType = CacheType.DEFAULT_NET;
	/**
	 * Service 对象
	 */
	private Service sService;
	/**
	 * Request 对象
	 */
	private ServiceRequest sRequest;
	/**
	 * Response 对象
	 */
	private ServiceResponse sResponse;
	/**
	 * 请求接口
	 */
	private String url;
	/**
	 * 业务完成监听接口
	 */
	private IBasicAsyncTaskFinish listener = null;
	/**
	 * Android 更新UI handler
	 */
	private Handler handler = null;
	/**
	 * 请求返回结果对象
	 */
	private Object result = null;
	/**
	 * 请求回调
	 */
	private IBasicAsyncTask callback;
	/**
	 * 异步请求构造函数
	 * @param callback 回调函数
	 * @param url 请求接口
	 * @param cacheType 缓存类别
	 */
	public BasicAsyncTask(IBasicAsyncTask callback, String url, CacheType cacheType) {
		// Only url and callback are set here; sService and sRequest stay null. The DEFAULT
		// strategies and BASIC_NET call sService.getClass() at once, so this form fits the BASIC
		// cache paths.
		this.url = url;
		this.callback = callback;
		this.cacheType = cacheType;
	}
	/**
	 * 异步请求构造函数
	 * @param sRequest
	 * @param sService
	 * @param cacheType
	 * @param callback
	 */
	public BasicAsyncTask(ServiceRequest sRequest, Service sService, CacheType cacheType, IBasicAsyncTask callback) {
		// Main constructor: a service with its request, and the callback the Handler invokes on
		// message 100; url stays null.
		this.sRequest = sRequest;
		this.sService = sService;
		this.callback = callback;
		this.cacheType = cacheType;
	}
	/**
	 * 独立缓存使用
	 * @param sResponse
	 * @param sService
	 * @param cacheType
	 */
	public BasicAsyncTask(ServiceResponse sResponse, Service sService, CacheType cacheType) {
		// Stores a ready response with its service; callback and sRequest stay null, and any
		// strategy that fetches overwrites sResponse.
		this.sService = sService;
		this.cacheType = cacheType;
		this.sResponse = sResponse;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Built here because onPreExecute runs on the thread that calls execute, so handleMessage
		// and the callback run there rather than on the worker thread that posts to it.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The callback gets whatever result holds when the message is handled, not when it
				// was sent, because result is a field the worker keeps updating.
				if(msg.what == 100)
					callback.callback(result);
			}
		}; 
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		// Compares enum identity, not codes, so DEFAULT_NET and BASIC_NET (both code 1) take
		// different paths. DEFAULT_OKNET matches no branch and returns null without posting, so
		// the callback never fires.
		if(cacheType == CacheType.DEFAULT_NET){
			return _doInBackGround_net(params);
		}else if(cacheType == CacheType.DEFAULT_CACHE_NET){
			return _doInBackGround_cache_net(params);
		}else if(cacheType == CacheType.DEFAULT_CACHE){
			return _doInBackGround_cache(params);
		}else if(cacheType == CacheType.BASIC_NET){
			return _doInBackGround_basic_net(params);
		}else if(cacheType == CacheType.BASIC_CACHE_NET){
			return _doInBackGround_basic_cache_net(params);
		}else if(cacheType == CacheType.BASIC_CACHE){
			return _doInBackGround_basic_cache(params);
		}else {
			
			return null;
		}
	}
	
	/**
	 * Params must come in pairs; an odd count logs and returns null. Nothing is fetched or read
	 * here, so the callback gets result as it stands, null for a fresh task.
	 */
	@Deprecated
	private Object _doInBackGround_basic_cache(Object[] params) {
		if (params != null) {
			if (params.length % 2 == 0) {
			} else {
				Lg.print("params error ...");
				return null;
			}
		}

		// 获取结果
		handler.sendEmptyMessage(100);
		return result;
	}

	/**
	 * Maps a service class name to the response class its cached JSON is parsed into. Several
	 * services share one type, e.g. GetAttentionListService maps to GetProjectTotalResponse;
	 * unlisted names give null.
	 */
	public Class getObjectByRequest(String name){
		if(name.equals("cn.syvavik.service.service.GetMainPageService")){
			return GetMainPageResponse.class;
		}
		if(name.equals("cn.syvavik.service.service.GetProjectRecommendService")){
			return GetProjectTotalResponse.class;
		}
		if(name.equals("cn.syvavik.service.service.GetProjectTotalService")){
			return GetProjectTotalResponse.class;
		}
		if(name.equals("cn.syvavik.service.service.GetAttentionListService")){
			return GetProjectTotalResponse.class;
		}
		if(name.equals("cn.syvavik.service.service.GetExclusiveVideoService")){
			return GetAllVideoResponse.class;
		}
		if(name.equals("cn.syvavik.service.service.GetAllVideoService")){
			return GetAllVideoResponse.class;
		}
		if(name.equals("cn.syvavik.service.service.CountMyAttentionListService")){
			return CountMyAttentionListResponse.class;
		}
		if(name.equals("cn.syvavik.service.service.CountAttentionListService")){
			return CountAttentionListResponse.class;
		}
		if(name.equals("cn.syvavik.service.service.OrgAttentionListService")){
			return GetOrgTotalResponse.class;
		}
		if(name.equals("cn.syvavik.service.service.GetOrgTotalService")){
			return GetOrgTotalResponse.class;
		}
		if(name.equals("cn.syvavik.service.service.GetOrgRecommendService")){
			return GetOrgTotalResponse.class;
		}
		return null;
	}


	/**
	 * Key is the service class name plus a request description: the listed services append
	 * sRequest.toString(), all others the request's Gson JSON. Two requests whose strings match
	 * share one cache entry.
	 */
	public String getDbKeyByRequest(){
		String dbKey = null;
		if("cn.syvavik.service.service.GetAllVideoService".equals(sService.getClass().getName())){
			// 区分key值
			if(true){
				dbKey = sService.getClass().getName() + sRequest.toString();
			}
		}else if("cn.syvavik.service.service.GetExclusiveVideoService".equals(sService.getClass().getName())){
			// 区分key值
			if(true){
				dbKey = sService.getClass().getName() + sRequest.toString();
			}
		}else if("cn.syvavik.service.service.GetProjectTotalService".equals(sService.getClass().getName())){
			// 区分key值
			if(true){
				dbKey = sService.getClass().getName() + sRequest.toString();
			}
		}else if("cn.syvavik.service.service.GetOrgTotalService".equals(sService.getClass().getName())){
			// 区分key值
			if(true){
				dbKey = sService.getClass().getName() + sRequest.toString();
			}
		}else if("cn.syvavik.service.service.GetOrgRecommendService".equals(sService.getClass().getName())){
			// 区分key值
			if(true){
				dbKey = sService.getClass().getName() + sRequest.toString();
			}
		}else if("cn.syvavik.service.service.OrgAttentionListService".equals(sService.getClass().getName())){
			// 区分key值
			if(true){
				dbKey = sService.getClass().getName() + sRequest.toString();
			}
		}else if("cn.syvavik.service.service.CountAttentionListService".equals(sService.getClass().getName())){
			// 区分key值
			if(true){
				dbKey = sService.getClass().getName() + sRequest.toString();
			}
		}else{
			dbKey = sService.getClass().getName() + gson.toJson(sRequest);
		}
        return dbKey;
    }


 
	/**
	 * Reads the JSON stored under dbKey and parses it into classObj; a missing entry or malformed
	 * JSON gives null, which callers treat as a cache miss.
	 */
	public <T> T parseCacheResult(String dbKey, Class<T> classObj){
		// 读取缓存
    	String  json =  FinalDBUtil.query(NApplication.context, dbKey);
		if(json != null){
            try {
                return gson.fromJson(json, classObj);
            }catch (JsonSyntaxException e){
                e.printStackTrace();
                return null;
            }
		}
        return null;
    }
	
	
	/**
	 * 用户定制：查询
	 * @param params
	 * @return
	 */
	private Object _doInBackGround_basic_cache_net(Object[] params) {
		if (params != null) {
			if (params.length % 2 == 0) {
			} else {
				Lg.print("params error ...");
				return null;
			}
		}
		
		// Key is url plus params as JSON; url "u" with no params gives "u[]".
		String key = this.url + gson.toJson(params);
		//从缓存中获取
		result = CacheUtil.getInterfaceObject(key);
		//写入缓存
		sResponse = ServiceManager.getServiceResponse(sRequest, sService);
		result = sResponse;
		CacheUtil.saveInterfaceObject(key, sResponse);
		// The finish listener runs on the worker thread before message 100 is posted, so it
		// already sees result set.
		if(this.listener != null){
			this.listener.asyncTaskFinish(this);
		}
		handler.sendEmptyMessage(100);
		return result; 
	}
	
	/**
	 * 用户定制：默认（联网访问）
	 * @param params
	 * @return
	 */
	private Object _doInBackGround_basic_net(Object[] params) {
		// 区分key值
		String dbKey = sService.getClass().getName() + gson.toJson(sRequest) + CacheUtil.cacheKey;
		//写入缓存
		sResponse = ServiceManager.getServiceResponse(sRequest, sService);
		result = sResponse;
		CacheUtil.saveObject(dbKey, sResponse);
		if(this.listener != null){
			this.listener.asyncTaskFinish(this);
		}
		// Unlike the other fetching paths, no message 100 is posted, so the callback is not
		// invoked; only the finish listener hears of completion.
		return result; 
	}

	/**
	 * Object对象缓存方式：保存对象
	 * @param params
	 * @return
	 */
	private Object _doInBackGround_cache(Object[] params) {
		// 区分key值
		String dbKey = sService.getClass().getName() + gson.toJson(sRequest) + CacheUtil.cacheKey;
		//从缓存中获取
		result = CacheUtil.getInterfaceObject(dbKey);
		// A non-null cached object is a hit and is delivered with no network call. Only a miss
		// fetches and stores, so later runs with the same key keep receiving the first stored
		// response while CacheUtil returns it.
		if(result != null){
			Lg.print("从缓存获取");
			handler.sendEmptyMessage(100);
		}else{
			//写入缓存
			sResponse = ServiceManager.getServiceResponse(sRequest, sService);
			result = sResponse;
			CacheUtil.saveInterfaceObject(dbKey, sResponse);
			Lg.print("从网络获取");
			handler.sendEmptyMessage(100);
		}
		if(this.listener != null){
			this.listener.asyncTaskFinish(this);
		}
		return result;
	}

	/**
	 * 缓存获取数据再联网
	 * @param params
	 * @return
	 */
	private Object _doInBackGround_cache_net(Object[] params) {
		// 区分key值
		String dbKey = getDbKeyByRequest();
		//从数据库中获取
        result = parseCacheResult(dbKey, getObjectByRequest(sService.getClass().getName()));
        // On a hit the cached data is delivered first. If the network is up, the data is fetched
        // again, and a second message 100 carries the fresh response; offline, the cached data is
        // the final result.
        if(result != null){
			Lg.print("netCache", "从缓存获取");
			handler.sendEmptyMessage(100);
			//再从网络获取
			if(NetWorkStateUtils.isNetworkAvailable()){
				sResponse = ServiceManager.getServiceResponse(sRequest, sService);
				result = sResponse;
				saveCacheToDBByRequest(dbKey, sResponse);
				Lg.print("netCache", "从网络获取刷新缓存数据");
				handler.sendEmptyMessage(100);
			}
        }else{
			// On a miss the network is tried without a connectivity check, and the single message
			// 100 carries its response.
			Lg.print("netCache", "从网络获取");
			//从网络获取
			sResponse = ServiceManager.getServiceResponse(sRequest, sService);
			result = sResponse;
			//写入缓存
			saveCacheToDBByRequest(dbKey, sResponse);
			handler.sendEmptyMessage(100);
		}
		// Runs once, after every message has been posted, still on the worker thread.
		if(this.listener != null){
			this.listener.asyncTaskFinish(this);
		}
		return result;
	}

    /**
	 * DataBase 缓存方式：网络访问
	 * @param params
	 * @return
	 */
	private Object _doInBackGround_net(Object[] params) {
		// 区分key值
		String dbKey = getDbKeyByRequest();
        //从网络获取
        sResponse = ServiceManager.getServiceResponse(sRequest, sService);
        // Always fetches. The key is computed only so the fresh response can be written where
        // cache_net runs will later look it up and parse it with getObjectByRequest.
        result = sResponse;
        //写入缓存
        saveCacheToDBByRequest(dbKey, sResponse);
        handler.sendEmptyMessage(100);
        if(this.listener != null){
            this.listener.asyncTaskFinish(this);
        }
        return result;
	}
	/**
	 * Only first-page results are stored (pageNum 1, or page/actPage "1"), so the cache keeps page
	 * one. GetMainPageService and CountAttentionListService always store; services not listed
	 * never do. Each cast requires sRequest to be of that request type; GetAllVideoService is
	 * also sent a GetAllVideoRequest, which is not stored.
	 */
	private void saveCacheToDBByRequest(String dbKey, Object response){
        // 写入缓存
		if(sService.getClass().getName().equals("cn.syvavik.service.service.GetMainPageService")){
			// Stored as Gson JSON so parseCacheResult can rebuild it with the class from
			// getObjectByRequest.
			saveCacheDB(dbKey, gson.toJson(response));
		}
		// These are separate ifs rather than else-ifs, but each compares the same class name
		// against a different string, so at most one matches.
		if(sService.getClass().getName().equals("cn.syvavik.service.service.GetProjectRecommendService")){
			if ((((GetProjectRecommendRequest) sRequest)).getPageNum() == 1) {
				saveCacheDB(dbKey, gson.toJson(response));
			}
		}

		if(sService.getClass().getName().equals("cn.syvavik.service.service.GetProjectTotalService")){
			if ((((GetProjectTotalRequest) sRequest)).getPageNum() == 1) {
				saveCacheDB(dbKey, gson.toJson(response));
			}
		}
		if(sService.getClass().getName().equals("cn.syvavik.service.service.GetAttentionListService")){
			if ((((GetAttentionListRequest) sRequest)).getPageNum() == 1) {
				saveCacheDB(dbKey, gson.toJson(response));
			}
		}
		if(sService.getClass().getName().equals("cn.syvavik.service.service.GetExclusiveVideoService")){
			if ((((GetExclusiveVideoRequest) sRequest)).actPage.equals("1")) {
				saveCacheDB(dbKey, gson.toJson(response));
			}
		}
		if(sService.getClass().getName().equals("cn.syvavik.service.service.GetAllVideoService")){
			// The instanceof check skips other request types instead of letting the cast throw
			// ClassCastException.
			if (sRequest instanceof GetTopVideoRequest && "1".equals(((GetTopVideoRequest) sRequest).actPage)) {
				saveCacheDB(dbKey, gson.toJson(response));
			}
		}
		if(sService.getClass().getName().equals("cn.syvavik.service.service.CountAttentionListService")){
			saveCacheDB(dbKey, gson.toJson(response));
		}
		if(sService.getClass().getName().equals("cn.syvavik.service.service.OrgAttentionListService")){
			if ((((OrgAttentionListRequest) sRequest)).page.equals("1")) {
				saveCacheDB(dbKey, gson.toJson(response));
			}
		}
		if(sService.getClass().getName().equals("cn.syvavik.service.service.GetOrgTotalService")){
			if ((((GetOrgTotalRequest) sRequest)).page.equals("1")) {
				saveCacheDB(dbKey, gson.toJson(response));
			}
		}
		if(sService.getClass().getName().equals("cn.syvavik.service.service.GetOrgRecommendService")){
			if ((((GetOrgRecommendRequest) sRequest)).page.equals("1")) {
				saveCacheDB(dbKey, gson.toJson(response));
			}
		}
	}
	/**
	 * Writes JSON under dbKey through FinalDBUtil with the application context; in this call the
	 * value is passed before the key.
	 */
	private void saveCacheDB(String dbKey, String obj){

		FinalDBUtil.save(NApplication.context, obj, dbKey);
	}
	/**
	 * Left empty: results reach callers through the Handler callback and the finish listener
	 * instead.
	 */
	@Override
	protected void onPostExecute(Object result) {

	}


	/**
	 * Stops the in-flight service call when one was supplied; the url-based constructor sets no
	 * service, hence the null check.
	 */
	@Override
	protected void onCancelled() {
		if(sService != null)
			sService.cancel();
		super.onCancelled();
	}
	@Override
	protected void onCancelled(Object result) {

	}
	/**
	 * 注册监听执行完成操作接口
	 * @param listener
	 */
	public void addFinishListener(IBasicAsyncTaskFinish listener){
		// Only one finish listener is kept, and a second call replaces the first. It must be set
		// before the background work reaches its end to be called.
		this.listener = listener;
	}

}
