/*
 * Holds one live stream's play URL, title, ID, nickname and an X/Y offset in a single instance
 * that callers reach through getInstance.
 */
package cn.pelvelin.module;

public class VideoProjectModule {
	public static VideoProjectModule instance = null;
	
	public static VideoProjectModule getInstance(){
		return SingletonHolder.instance;
	}
	
	private static class SingletonHolder {
		private static final VideoProjectModule instance = new VideoProjectModule();
	}
	
	/**
	 * The constructor is private, so only the holder class creates an instance.
	 */
	private VideoProjectModule() {};
	
	public String play_URL = "";
	public String title = "";
	public String liveId = "";
	public String nickName = "";
	public int offsetX = 0;
	public int offsetY = 0;
}
