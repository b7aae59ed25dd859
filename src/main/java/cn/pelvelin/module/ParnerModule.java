/*
 * Holds partner page data in one object from getInstance, built once by the holder class; the
 * private constructor blocks other instances.
 */
package cn.pelvelin.module;

import cn.syvavik.service.response.GetPartnerMainPageResponse;
import cn.syvavik.service.response.GetScinsparkInfoResponse;

public class ParnerModule {
    public static ParnerModule instance;
    public int intExtra = 0;
    public GetPartnerMainPageResponse res=new GetPartnerMainPageResponse();
    /**
     * Entity is an inner class, so each copy needs its own outer GetScinsparkInfoResponse; Entity
     * and OldEntity are separate objects built from separate outers.
     */
    public GetScinsparkInfoResponse.Entity Entity= new GetScinsparkInfoResponse().new Entity();
    public GetScinsparkInfoResponse.Entity OldEntity = new GetScinsparkInfoResponse().new Entity();//用来比较
    public  String localLogoUrlpath="";


    private static class SingletonHolder {
        private static final ParnerModule instance = new ParnerModule();
    }
    private ParnerModule() {
    }
    public static ParnerModule getInstance() {
        return SingletonHolder.instance;
    }
}
