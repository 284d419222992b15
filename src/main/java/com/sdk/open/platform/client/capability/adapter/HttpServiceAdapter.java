/*
 * Sends an HttpRequest through Apache HttpClient. execute parses the request URL, builds a client
 * for its scheme and port, adds the system proxy on non-Wi-Fi networks, then builds a GET, POST or
 * DELETE and hands it with the listener to HttpDispatcher. A POST body is either the URL-encoded
 * params or a multipart body that writeFormFields and then writeFilePart write into one byte
 * buffer. Both parts are framed by a single boundary computed once in the static block. execute is
 * synchronized because it stores the request in the shared request field and rewrites the static
 * proxy fields.
 */
package com.sdk.open.platform.client.capability.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import com.a.a.a.a.common.AppContext;
import com.quatabex.MimeTypes;
import com.quatabex.UrlCodec;
import com.http.HttpDispatcher;
import com.log.Logger;
import com.rentarex.HttpRequest;

public final class HttpServiceAdapter extends BaseServiceAdapter{
    /**
     * execute overwrites these with the system proxy found on a non-Wi-Fi network, and the new
     * values remain for every later call.
     */
    public static String proxyHost = "10.0.0.172";
    public static int proxyPort    = 80;
	/**
	 * Computed once per class load and shared by every multipart body: boundaryLine opens each
	 * part and boundaryEnd closes the whole body.
	 */
	private static final String boundary;
	private static final String boundaryLine;
	private static final String boundaryEnd;
	
	static{
		// Builds 11 characters (i runs from 1 to 11), each chosen by x mod 3: a digit 0 to 8, an
		// uppercase letter, or a lowercase letter; for example x%3==1 with x%26==2 gives 65+2=67,
		// which is 'C'.
		StringBuffer buf=new StringBuffer();
		for (int i=1;i<12;i++){
			long x=System.currentTimeMillis()+i;
			if (x%3==0){
				// 追加的是0到8的数字文本
				buf.append((char)(int)x % 9);		
			}else if (x%3==1){
				buf.append((char)(x%26+65));
			}else{
				buf.append((char)(x%26+97));
			}
		}
		boundary=buf.toString();
		boundaryLine="--"+boundary;
		boundaryEnd ="--"+boundary+"--";
	}
	
	/**
	 * Instances come from create(), which CapabilityBase calls once per capability object.
	 */
	protected HttpServiceAdapter(){}
	
	public static HttpServiceAdapter create() {
		return new HttpServiceAdapter();
	}

	/**
	 * Client with HTTP/1.1, UTF-8, a 50 s connect timeout and a 200 s read timeout (values in ms),
	 * on a thread-safe connection manager; any exception during setup falls back to
	 * createDefaultClient.
	 */
	private static HttpClient createHttpClient(int port) {
		HttpClient client = null;
		try {
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);//协议版本 
			HttpProtocolParams.setContentCharset(params, "UTF-8"); //设置字符集 
			HttpConnectionParams.setConnectionTimeout(params, 50000); //连接超时 
			HttpConnectionParams.setSoTimeout(params, 200000); //响应超时 
			
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http",PlainSocketFactory.getSocketFactory(), port));
			schemeRegistry.register(new Scheme("https", PlainSocketFactory.getSocketFactory(), port));
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params,schemeRegistry);
			
			client = new DefaultHttpClient(ccm, params);
		} catch (Exception e) { 
			client = createDefaultClient();
		}
		return client; 
	}

	/**
	 * 文件传输需要设置
	 * @param os
	 * @param filePath
	 */
	private static void writeFilePart(OutputStream os, String filePath) {
		// A null path writes nothing; execute only calls this when the path is non-empty.
		if (filePath != null) {						
			// 头部信息
			StringBuilder sb=new StringBuilder();
			File file = new File(filePath);
			// Part header: boundary line, a Content-Disposition with field name "pic" and the
			// file's base name, the MIME type from MimeTypes, then the blank line that separates
			// header from content.
			sb.append(boundaryLine).append("\r\n");
			sb.append("Content-Disposition: form-data; name=\"pic\"; filename=\"").append(file.getName()).append("\"").append("\r\n");
			String contentType = MimeTypes.getMimeType(file);
			sb.append("Content-Type: ").append(contentType).append("\r\n\r\n");
			byte[] header = sb.toString().getBytes();
			
			FileInputStream in = null;
			try {
				os.write(header);
				// length 是要上传文件的字节数
				in = new FileInputStream(filePath);		
				// Buffer is the file length plus 1024, capped at 5 KiB; for example a 3000-byte
				// file gives a 4024-byte buffer, and a 1 MB file gives 5120.
				int length = (int) file.length() + 1024;
				int bufSize = length > 5 * 1024 ? 5 * 1024 : length;
				byte[] b = new byte[bufSize];
				int count = -1;
				// 把文件的内容写入到输出流中
				while ((count = in.read(b)) != -1) {
					os.write(b, 0, count);
				}
				// The CRLF ends the file part, then another CRLF and boundaryEnd close the body,
				// so the file must be the last part written.
				os.write("\r\n".getBytes());
				os.write(("\r\n" + boundaryEnd).getBytes());				
			} catch (IOException e) {
				// 写入失败时抛出异常，不发送请求
				throw new IllegalStateException(e);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
	
	/**
	 * Writes one form-data part per map entry, without a closing boundary; keys and values are
	 * cast to String, so any other type throws ClassCastException. A failed write skips only that
	 * part.
	 */
	private static void writeFormFields(OutputStream os,Map fields){
		Iterator keys=fields.keySet().iterator();
		for (int i=0;i<fields.size()&&keys.hasNext();i++){
			final String key=(String)keys.next();
			StringBuilder line=new StringBuilder(10);
			line.setLength(0);
			line.append(boundaryLine).append("\r\n");			
			line.append("content-disposition: form-data; name=\"")
					.append(key).append("\"");
			line.append("\r\n\r\n");
			line.append((String)fields.get(key)).append("\r\n");
			byte[] data=line.toString().getBytes();		
			try {
				os.write(data);
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * 默认创建的client
	 * @return
	 */
	private static HttpClient createDefaultClient(){
		HttpParams httpParams = new BasicHttpParams(); 
		HttpConnectionParams.setConnectionTimeout(httpParams, 50000); 
		HttpConnectionParams.setSoTimeout(httpParams, 200000); 
		return new DefaultHttpClient(httpParams);
	}
	
	/**
	 * https uses TlsSocketFactory, whose own SSLContext checks certificates through
	 * SystemTrustManager, with the browser-compatible hostname verifier; http uses plain sockets.
	 * Any setup exception falls back to createDefaultClient.
	 */
	private static HttpClient createSslClient(int port) {
		HttpClient client = null;
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// load(null, null) initialises an empty KeyStore; the superclass constructor needs a
			// loaded store.
			trustStore.load(null, null);
			
			TlsSocketFactory sf = new TlsSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 50000); 
			HttpConnectionParams.setSoTimeout(params, 200000); 
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);//协议版本 
			HttpProtocolParams.setContentCharset(params, "UTF-8"); //设置字符集 
			
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), port));
			registry.register(new Scheme("https", sf, port));
			
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params,registry);
			
			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) { 
			client = createDefaultClient();
		}
		return client; 
	}
	
	@Override
	public final synchronized void execute(HttpRequest request,ResultListener listener) {
		this.request=request;
		String protocol;
		String host,path; 
		
		URL url = null;
		try {
			// A malformed URL is logged and execute returns without calling the listener.
			url = new URL(request.getUrl());
		} catch (MalformedURLException e1) {
			Logger.logError("HttpServiceAdapter", e1.getMessage());
			e1.printStackTrace();
			return;
		}
			
		protocol = url.getProtocol();
		host = url.getHost();
		path = url.getPath();
		int port = url.getPort();
		// getPort() gives -1 when the URL names no port, so the scheme default (80 for http, 443
		// for https) is used to register the client's schemes.
		if (port == -1) {
			port = url.getDefaultPort();
		}
		// Any query of the original URL is left out: GET rebuilds it from the request params.
		// The port stays in the URI, since the HTTP client takes the scheme's own default port
		// for a URI without one.
		String uri = protocol + "://" + host + (url.getPort() == -1 ? "" : ":" + port) + path;
		
		HttpClient client;
		// Protocols other than http and https get the default client.
		if (protocol.equals("http")) {
			client = createHttpClient(port);
		} else if (protocol.equals("https")) {
			client = createSslClient(port);
		} else {
			client = createDefaultClient();
		}
				
		/**
		 * 开启Proxy的支持
		 */
		Context context = AppContext.getContext();
		boolean useProxy = false;
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network, or Wi-Fi, leaves the request direct; on other networks a non-null
		// system proxy host enables the proxy.
		if (info != null) {
			if (info.getType() != ConnectivityManager.TYPE_WIFI) {
				String proxy_host = Proxy.getHost(context);
				if (proxy_host != null) {
					useProxy = true;
					proxyHost = proxy_host;
					proxyPort = Proxy.getPort(context);
				}
			}
		}
		// Set as the default route proxy on this request's client only.
		if (useProxy) {
			HttpHost proxy = new HttpHost(proxyHost, proxyPort);
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);			
		}
		
		HttpUriRequest _req=null;
		// Method names are matched exactly and case-sensitively; for any other name _req is still
		// null when passed to HttpDispatcher.
		if (request.getMethod().equals("GET")) {
			String _uri = uri + "?" + UrlCodec.buildQueryFromRequest(request);
			_req = new HttpGet(_uri);
		} 
		else if (request.getMethod().equals("POST")) {
			HttpPost _post=new HttpPost(uri);
			// Initial capacity is 5 MiB; the stream grows if the body is larger.
			ByteArrayOutputStream baos=new ByteArrayOutputStream(5*1024*1024);
			// A non-empty file path selects multipart: form fields first, then the file part, with
			// the Content-Type header naming the same boundary that frames the parts.
			if (!TextUtils.isEmpty(request.getFilePath())){
				writeFormFields(baos, request.getParams());
				_post.setHeader("Content-Type","multipart/form-data; boundary="+boundary);
				try {
					writeFilePart(baos, request.getFilePath());
				} catch (IllegalStateException e) {
					Logger.logError("HttpServiceAdapter", e.getMessage());
					return;
				}
			}else{
				// Without a file, the params are URL-encoded and sent as UTF-8 bytes.
				_post.setHeader("Content-Type","application/x-www-form-urlencoded");
				String postField=UrlCodec.buildQuery(request.getParams());
				byte[] data = null;
				try {
					data = postField.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e2) {
					e2.printStackTrace();
				}
				try {
					baos.write(data);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			byte[] data = baos.toByteArray();
			try {
				baos.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			ByteArrayEntity be=new ByteArrayEntity(data);
			_post.setEntity(be);
			_req=_post;
		} else if(request.getMethod().equals("DELETE")) {
			// DELETE carries neither body nor query, so request params are not sent.
			_req=new HttpDelete(uri);
		}
		HttpDispatcher.execute(client, _req, listener);
	}
	
}
