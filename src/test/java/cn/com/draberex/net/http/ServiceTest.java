/*
 * Exercises the request path end to end against a MockWebServer. Each test points one UrlMgr
 * address at the local server and queues a canned reply. It then calls
 * ServiceManager.getServiceResponse with a request and its service, and checks both the recorded
 * outgoing HTTP request and the parsed result. The addresses are static fields that the tests
 * overwrite, so setup and teardown restore them to keep them from leaking into later tests.
 */
package cn.com.draberex.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.request.AreaTwoRequest;
import cn.syvavik.service.request.TradeOneRequest;
import cn.syvavik.service.request.UploadImageRequest;
import cn.syvavik.service.response.AreaTwoResponse;
import cn.syvavik.service.response.TradeOneResponse;
import cn.syvavik.service.response.UploadImageResponse;
import cn.syvavik.service.service.AreaTwoService;
import cn.syvavik.service.service.TradeOneService;
import cn.syvavik.service.service.UploadImageService;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request path: what a service sends and what comes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
	private MockWebServer server;
	/**
	 * The field initialiser runs before any test body rewrites the statics, so these are the
	 * production addresses that stop puts back.
	 */
	private final String[] urls = {UrlMgr.URL_AreaTwo, UrlMgr.URL_UploadImage, UrlMgr.URL_InvestorTrade};

	@Before
	public void start() throws Exception {
		server = new MockWebServer();
		server.start();
	}

	/**
	 * Runs after every test, even a failing one, so no UrlMgr address is left pointing at a closed
	 * local port.
	 */
	@After
	public void stop() throws Exception {
		server.shutdown();
		UrlMgr.URL_AreaTwo = urls[0];
		UrlMgr.URL_UploadImage = urls[1];
		UrlMgr.URL_InvestorTrade = urls[2];
	}

	@Test
	public void sendsTheDeclaredStringFieldsAndTheFourFixedOnes() throws Exception {
		// Only the URL is redirected; the request class and service are the real ones, so the body
		// checked below is exactly what the app sends.
		UrlMgr.URL_AreaTwo = server.url("/yuanqu-api/api/area2").toString();
		server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"entity\":[{\"districtName\":\"海淀区\"}]}"));
		AreaTwoResponse res = (AreaTwoResponse) ServiceManager.getServiceResponse(new AreaTwoRequest("110000"), new AreaTwoService());
		RecordedRequest sent = server.takeRequest();
		assertEquals("POST", sent.getMethod());
		String body = sent.getBody().readUtf8();
		// The declared field comes first, followed by the fixed fields; deviceId and appUserAgent
		// vary by machine, so only a prefix and a fragment are matched.
		assertTrue(body, body.startsWith("area1=110000&androidOrIos=Android&appUserAgent="));
		assertTrue(body, body.contains("&versionNumber=3.4.8&deviceId="));
		assertEquals("1", res.code);
	}

	@Test
	public void aFileValueSendsMultipartWithTheFileBytes() throws Exception {
		File file = File.createTempFile("card", ".jpg");
		Files.write(file.toPath(), "JPEGBYTES".getBytes("UTF-8"));
		UrlMgr.URL_UploadImage = server.url("/yuanqu-api/api/upload/image").toString();
		server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"entity\":\"/fileUpload/card.jpg\"}"));
		UploadImageResponse res = (UploadImageResponse) ServiceManager.getServiceResponse(
				new UploadImageRequest("s1", file.getAbsolutePath(), "1"), new UploadImageService());
		RecordedRequest sent = server.takeRequest();
		// A field holding a file path switches the encoding to multipart form data, with the file
		// sent as its own part. That part carries the file's name and raw bytes, beside the
		// ordinary fields such as deviceId.
		assertTrue(sent.getHeader("Content-Type").startsWith("multipart/form-data"));
		String body = sent.getBody().readUtf8();
		assertTrue(body.contains("name=\"file\"; filename=\"" + file.getName() + "\""));
		assertTrue(body.contains("JPEGBYTES"));
		assertTrue(body.contains("name=\"deviceId\""));
		assertEquals("/fileUpload/card.jpg", res.entity);
	}

	@Test
	public void aWrongEntityKindOrAFailedConnectionGivesNull() throws Exception {
		UrlMgr.URL_InvestorTrade = server.url("/yuanqu-api/api/investorTrade").toString();
		// With an object where this reply expects a list, parsing fails and the caller gets null
		// rather than an exception; the same item wrapped in a list parses.
		server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"entity\":{\"investortradename\":\"医疗\"}}"));
		assertNull(ServiceManager.getServiceResponse(new TradeOneRequest(), new TradeOneService()));
		server.enqueue(new MockResponse().setBody("{\"code\":\"1\",\"entity\":[{\"investortradename\":\"医疗\"}]}"));
		assertNotNull(ServiceManager.getServiceResponse(new TradeOneRequest(), new TradeOneService()));
		// Once the server is shut down the connection itself fails, and that also reaches the
		// caller as null.
		server.shutdown();
		assertNull(ServiceManager.getServiceResponse(new TradeOneRequest(), new TradeOneService()));
	}
}
