/*
 * Writes the bitmap given at construction to sign.png in the external cache directory, then posts
 * the caller's request to UrlMgr.URL_chainSignUp and parses the reply into ChainSignUpDocResponse.
 * The context and bitmap are fixed for each instance, so every execute call saves the same image
 * to the same path before the request goes out.
 */
package cn.syvavik.service.service;

import android.content.Context;
import android.graphics.Bitmap;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.net.http.Service;
import cn.com.draberex.net.http.ServiceRequest;
import cn.com.draberex.net.http.ServiceResponse;
import cn.com.draberex.tools.Lg;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.ChainSignUpDocResponse;
import cn.pelvelin.util.BitmapUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

public class UploadChainSignImgService extends Service
{
    private Context mContext;
    private Bitmap bitmap;
    public UploadChainSignImgService(Context context, Bitmap bitmap){
        this.bitmap = bitmap;
        this.mContext = context;
    }

    @Override
    protected ServiceResponse execute(ServiceRequest request) {

        try {
            // An IOException from the save is printed and ignored, so the POST below is still
            // sent.
            BitmapUtils.saveBitmap(mContext.getExternalCacheDir().getAbsolutePath()+"/sign.png",bitmap);

        } catch (IOException e) {
            e.printStackTrace();
        }
        String dataString = request(RequestType.POST, UrlMgr.URL_chainSignUp, request);
        if(dataString == null) {
            return null;
        }
        ServiceResponse response = null;
        Type type = new TypeToken<ChainSignUpDocResponse>() {
        }.getType();
        try {
            response = g.fromJson(dataString.toString(), type);
        } catch (JsonSyntaxException e) {
            // A syntax error in the reply gives null, after Lg.print receives the message.
            Lg.print("Exception", e.getMessage());
        }
        return response;
    }
}
