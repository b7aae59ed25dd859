/*
 * Sends an HTTP request synchronously through the shared OkHttp client and returns the raw
 * response body as text. Concrete subclasses supply execute. For a post, getRequestBody reads the
 * String fields declared on the request object's class by reflection, turns them into form fields,
 * then appends four fixed device fields. The calling thread blocks until the response arrives or
 * the call fails.
 */
package cn.com.draberex.net.http;

import cn.com.draberex.enums.RequestType;
import cn.com.draberex.tools.APPInfoUtils;
import cn.com.draberex.tools.Lg;
import cn.pelvelin.module.LoginMoudle;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class Service {
	protected Gson g = new Gson();

	protected abstract ServiceResponse execute(ServiceRequest request);

	/**
	 * The method type is matched against lowercase "post" and "get". A post body is built from the
	 * request object's fields, while a get sends only the URL.
	 */
	protected String request(RequestType requstType, String url, ServiceRequest requReq) {
		Lg.print("network", "URL:" + url);
		Request request = null;
		// Fetching the client here rebuilds it with the 60 s timeouts and the shared cache on
		// every request.
		OkHttpClient client = OkHttpFactory.getInstance().client();
		if ("post".equals(requstType.getContext())) {
			RequestBody formBody = getRequestBody(requReq);
			request = new Request.Builder().url(url).post(formBody).build();
		} else if ("get".equals(requstType.getContext())) {
			request = new Request.Builder().url(url).get().build();
		}
		return getCallbackString(client, request);
	}

	private String getCallbackString(OkHttpClient client, Request request) {
		String callbackStr = "";
		try {
			// execute() blocks until the response arrives. An IOException from the call or from
			// reading the body leaves the empty string as the result.
			Response response = client.newCall(request).execute();
			Lg.print("network", response.protocol() + " " + response.code() + " " + response.message());
			callbackStr = response.body().string();
			Lg.print("network", "onResponse: " + callbackStr);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return callbackStr;
	}

	// Builds a multipart body when any field holds a file:// path, otherwise a plain form body
	private RequestBody getRequestBody(ServiceRequest requReq) {
		MultipartBody.Builder mubBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
		FormBody.Builder formBuilder = new FormBody.Builder();
		// Only fields declared on the request's own class are read, not inherited ones. A field
		// that reflection cannot access is logged and skipped.
		Field[] fields = requReq.getClass().getDeclaredFields();
		boolean isFile = false;
		for (Field field : fields) {
			try {
				String value = null;
				// Non-String and null fields are skipped, so values of other types are never sent.
				if (field.get(requReq) instanceof String) {
					value = (String) field.get(requReq);
				}
				if (value != null) {
					// These four names are left out here because fixed values are added after the
					// loop, so each one is sent exactly once.
					if (!field.getName().equals("androidOrIos") && !field.getName().equals("appUserAgent")
							&& !field.getName().equals("versionNumber") && !field.getName().equals("deviceId")) {
						// Each field goes into both builders, because whether the body must be
						// multipart is only known once every field has been seen.
						formBuilder.add(field.getName(), value);
						Lg.print("network", "Request:" + field.getName() + "==" + value);
						if (value.toLowerCase().contains("file://")) {
							isFile = true;
							String path = value.replaceAll("file://", "");
							File file = new File(path);
							mubBuilder.addFormDataPart(field.getName(), file.getName(),
									RequestBody.create(MediaType.parse("image/jpeg"), file));
						} else {
							mubBuilder.addFormDataPart(field.getName(), value);
						}
					}
				}
			} catch (IllegalArgumentException e) {
				Lg.print("Exception", e.getMessage());
			} catch (IllegalAccessException e) {
				Lg.print("Exception", e.getMessage());
			}
		}
		// A single file field is enough to switch the whole body to multipart, with the plain
		// values sent as ordinary parts.
		if (isFile) {
			mubBuilder.addFormDataPart("androidOrIos", "Android");
			mubBuilder.addFormDataPart("appUserAgent", APPInfoUtils.appUserAgent);
			mubBuilder.addFormDataPart("versionNumber", "3.4.8");
			mubBuilder.addFormDataPart("deviceId", LoginMoudle.getInstance().imei);
			return mubBuilder.build();
		}
		formBuilder.add("androidOrIos", "Android");
		formBuilder.add("appUserAgent", APPInfoUtils.appUserAgent);
		formBuilder.add("versionNumber", "3.4.8");
		formBuilder.add("deviceId", LoginMoudle.getInstance().imei);
		return formBuilder.build();
	}

	public void cancel() {

	}
}
