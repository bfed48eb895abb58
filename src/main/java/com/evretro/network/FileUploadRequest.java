/*
 * Uploads one local file in two steps inside a single Volley request. Volley first POSTs the JSON
 * built by getBody, which describes the file, to the request url. parseNetworkResponse reads the
 * upload policy from the reply and, on that same worker thread, calls upload, which sends the file
 * as a multipart form straight to the policy's host. The result or any error goes to the
 * TransferListener through deliverResponse and deliverError, and progress arrives through a
 * listener registered in NetworkClient under a per-upload tag. FileUploadBuilder gathers optional
 * metadata and copies it onto the request when built.
 */
package com.evretro.network;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.support.ProgressListener;
import com.bluelinelabs.logansquare.ConverterUtils;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.evretro.entity.OssUploadResult;
import com.evretro.entity.json.BaseQueryJson;
import com.evretro.entity.json.FileUploadDirectPolicyReqJson;
import com.evretro.entity.json.FileUploadDirectPolicyResJson;
import com.evretro.util.FileUtils;
import com.evretro.util.JsonUtils;
import com.evretro.util.ParameterizedTypeImpl;
import com.almenix.lib.util.BitmapUtils;
import com.almenix.lib.util.CollectionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUploadRequest extends BaseOkVolleyRequest<OssUploadResult> {

    /**
     * Decimal string of filePath.hashCode(), sent as localFileId; equal paths always give equal
     * keys.
     */
    private final String cacheKey;
    protected final String filePath;
    private final TransferListener listener;
    /**
     * The in-flight upload call, set only while upload runs, so cancel() can abort it.
     */
    private Call call;

    private Double latitude;
    private Double longitude;
    private Long lastModified;
    private Long timestamp;
    private Long quota;
    private String mimeType;

    protected FileUploadRequest(String url, String filePath, TransferListener listener, Map<String, String> headers) {
        // The Volley listener is null because results go to the TransferListener through the
        // overridden deliver methods.
        super(Method.POST,url,null,headers,null);
        this.filePath = filePath;
        this.listener = listener;
        setShouldCache(false);
        // 30*60*1000 = 1,800,000 ms, a 30-minute timeout, with up to 3 retries. Caching is off, so
        // a repeated request for the same file is never answered from the cache.
        setRetryPolicy(new DefaultRetryPolicy(30*60*1000,3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        cacheKey = String.valueOf(filePath.hashCode());
    }

    /**
     * Produces the bytes for the form's file part. For example, a 4 MB image that recompresses to
     * 1 MB sends the 1 MB copy, while an image whose JPEG copy comes out larger is sent as read
     * from disk.
     */
    private byte[] readFileBytes(File file) throws IOException{
        byte[] c = null;
        try {
            // Only image MIME types are recompressed; on any failure the original raw bytes are
            // returned instead.
            c = FileUtils.isImageMimeType(mimeType)?compressBitmap(file):null;
        } catch (Throwable e) {
            return org.apache.commons.io.FileUtils.readFileToByteArray(file);
        }
       // the compressed image is only used when it is not larger than the original file
       if(c!=null&&c.length<=file.length()) {
           return c;
       } else {
           c = org.apache.commons.io.FileUtils.readFileToByteArray(file);
       }
       return c;
    }


    /**
     * Static and synchronized, so at most one decode runs at a time across all upload requests.
     * Glide's Downsampler decodes with a width bound of 1440 and a height of 0, taking its sample
     * size from BitmapUtils, and the bitmap is re-encoded as JPEG at quality 90. A null decode
     * gives null, which makes readFileBytes fall back to the raw file.
     */
    private synchronized static byte[] compressBitmap(File f) throws IOException {
        Bitmap b = new Downsampler() {
            @Override
            public String getId() {
                return "RESPECT_WITH.com.bumptech.glide.load.data.bitmap" ;
            }

            @Override
            protected int getSampleSize(int width, int height, int maxWidth, int maxHeight) {
                return BitmapUtils.calculateInSampleSize(width, height, BitmapUtils.calculateRatio(maxWidth, maxHeight, width, height),
                        BitmapUtils.calculateRatio(maxHeight, maxWidth, height, width));
            }
        }.decode(new FileInputStream(f), new BitmapPoolAdapter(), 1440, 0, DecodeFormat.DEFAULT);
        byte[] r = null ;
        if(b!=null) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG,90,bo);
            r = bo.toByteArray();
            bo.close();
            // Recycled once its JPEG bytes are copied out, freeing the pixel memory right away.
            b.recycle();
        }
        return r ;
    }

    /**
     * Builds and runs the direct form upload from the server's policy, blocking the calling thread
     * until the host answers. The key, policy, access id and signature fields come first and the
     * file part comes last. Any status other than 200 is turned into an IOException.
     */
    protected OssUploadResult upload(FileUploadDirectPolicyResJson policyRes) throws IOException{
        File uploadFile = new File(filePath);
        byte[] fileBody = readFileBytes(uploadFile);
        okhttp3.Request.Builder uploadBuilder = new okhttp3.Request.Builder();
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        body.addFormDataPart("key", policyRes.key);
        body.addFormDataPart("policy", policyRes.policy);
        body.addFormDataPart("OSSAccessKeyId", policyRes.accessId);
        body.addFormDataPart("signature", policyRes.signature);
        if (!TextUtils.isEmpty(policyRes.callback)) {
            body.addFormDataPart("callback", policyRes.callback);
        }
        if (!TextUtils.isEmpty(policyRes.callbackVars)) {
            // Each &-separated pair becomes its own form field only when it splits into exactly
            // two parts. For example, "a=1&b=x=y&c=" adds a=1 but skips b, which has three parts,
            // and c, because split drops the trailing empty string.
            String[] vars = policyRes.callbackVars.split("&");
            for(String var:vars) {
                String[] kv = var.split("=");
                if(kv.length==2)
                    body.addFormDataPart(kv[0],kv[1]);
            }
        }
        // Asks the host to answer a successful upload with status 200, the only code accepted
        // below.
        body.addFormDataPart("success_action_status", "200");
        // ignoredValue holds the mime type copied in by parseNetworkResponse, so it sets the file
        // part's content type.
        body.addFormDataPart("file", uploadFile.getName(), RequestBody.create(MediaType.parse(policyRes.ignoredValue), fileBody));
        // The tag joins the request url and the absolute file path, so it is never empty and
        // differs for each url and file pair. The same tag registers the progress listener and
        // wraps the body.
        String agent = getUrl()+"?"+uploadFile.getAbsolutePath();
        NetworkClient.getInstance().addListener(agent,new UploadProgressListener());
        uploadBuilder.post(NetworkClient.getInstance().createRequestBody(body.build(), agent)).url(policyRes.host);
        okhttp3.Request postReq = uploadBuilder.build();
        call = NetworkClient.getInstance().client.newCall(postReq);
        try {
            okhttp3.Response resObj = call.execute();
            // Removed right after the call completes and again in finally, which also covers a
            // failed execute.
            NetworkClient.getInstance().removeListener(agent);
            // The body is closed before the status check, since only the code and networkResponse
            // are used.
            resObj.body().close();
            if(resObj.code()==200) {
                return new OssUploadResult(policyRes.key,resObj.networkResponse());
            } else {
                throw new IOException() ;
            }
        } finally {
            call = null ;
            NetworkClient.getInstance().removeListener(agent);
        }

    }

    protected void handleResult(OssUploadResult ossUploadResult){
        if(listener!=null)
            listener.onSuccess(filePath,ossUploadResult);
    }

    void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    void setLastModified(Long lastModified) {
        this.lastModified = lastModified;
    }

    void setQuota(Long quota) {
        this.quota = quota;
    }

    /**
     * Volley's cancel only marks the request, so the running OkHttp call is cancelled too; any
     * exception from that is ignored.
     */
    @Override
    public void cancel() {
        super.cancel();
        if(call!=null) try {
            call.cancel();
        } catch (Exception e) {}
    }

    /**
     * Reports straight to the TransferListener without calling the superclass.
     */
    @Override
    public void deliverError(VolleyError error) {
        if(this.listener!=null)
            this.listener.onError(filePath,error);
    }

    @Override
    protected void deliverResponse(OssUploadResult response) {
        handleResult(response);
    }

    /**
     * The policy request body is a one-element JSON array describing the file. When no mime type
     * was set, it is detected here and stored in the field, and parseNetworkResponse later copies
     * it into the policy.
     */
    @Override
    public byte[] getBody() {
        List<FileUploadDirectPolicyReqJson> reqList = new ArrayList<>(1);
        File file = new File(filePath);
        FileUploadDirectPolicyReqJson reqJson = new FileUploadDirectPolicyReqJson();
        reqJson.fileSize = file.length();
        reqJson.localFileId = cacheKey;
        if(TextUtils.isEmpty(mimeType)) {
            mimeType = FileUtils.getMimeType(file);
        }
        reqJson.mineType = mimeType;
        reqJson.ignoredValue = file.getAbsolutePath();
        // lastModifiedTime is lastModified when positive, otherwise the file's own time.
        // createTime is timestamp when positive, otherwise that same value. For example,
        // lastModified 0 and timestamp 5000 give the file's time and 5000.
        long lastModifiedTmp = lastModified!=null&&lastModified>0?lastModified:file.lastModified();
        reqJson.lastModifiedTime = lastModifiedTmp;
        lastModifiedTmp = timestamp!=null&&timestamp>0?timestamp:lastModifiedTmp;
        reqJson.createTime = lastModifiedTmp;
        reqJson.lat = latitude;
        reqJson.lng = longitude ;
        reqJson.childId = quota;
        // Called only after every field is filled in, just before the entry is serialized.
        reqJson.computeSignature();
        reqList.add(reqJson);
        byte[] requestBody = new byte[0];
        try {
            requestBody = JsonUtils.toJson(reqList, FileUploadDirectPolicyReqJson.class).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return requestBody;
    }

    /**
     * Expects a BaseQueryJson wrapper whose first result is the upload policy. A missing first
     * result gives a ParseError. An IOException from parsing or from upload gives a ParseError
     * carrying the cause, so a failed upload also reaches deliverError.
     */
    @Override
    protected Response<OssUploadResult> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonStr = parseResponse(response);
            BaseQueryJson<FileUploadDirectPolicyResJson> resultWrapper = (BaseQueryJson<FileUploadDirectPolicyResJson>) LoganSquare.parse(jsonStr, ConverterUtils.parameterizedTypeOf(ParameterizedTypeImpl.create(BaseQueryJson.class, FileUploadDirectPolicyResJson.class)));
            FileUploadDirectPolicyResJson policyRes = CollectionUtils.get(resultWrapper.results, 0);
            if(policyRes!=null) {
                policyRes.ignoredValue = mimeType ;
                return Response.success(upload(policyRes),null);
            }
            return Response.error(new ParseError());
        } catch (IOException e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Forwards OkHttp progress to the TransferListener, tagged with this request's file path.
     */
    private class UploadProgressListener implements ProgressListener {

        @Override
        public void update(long bytesRead, long contentLength, boolean done) {
            if(listener!=null)
                listener.onProgress(filePath,bytesRead,contentLength);
        }
    }

    public static class FileUploadBuilder extends BaseBuilder<OssUploadResult,FileUploadBuilder> {

        protected TransferListener listener;

        protected final String filePath;
        private Double latitude;
        private Double longitude;
        private Long lastModified;
        private Long timestamp;
        private String callbackUrl;
        private Long quota;

        /**
         * Every request from this builder carries a JSON content type and the api-version header,
         * both added once here rather than in build.
         */
        public FileUploadBuilder(String url,String filePath) {
            super(url);
            if(filePath==null)
                throw new NullPointerException("filePath can't be null") ;
            this.filePath = filePath;
            addHeader("Content-Type","application/json; charset=utf8");
            withApiVersion() ;
        }

        public FileUploadBuilder setListener(TransferListener listener) {
            this.listener = listener;
            return this;
        }

        public FileUploadBuilder setLatitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        public FileUploadBuilder setTimestamp(Long timestamp) {
            this.timestamp = timestamp ;
            return this ;
        }

        public FileUploadBuilder setCallbackUrl(String callbackUrl) {
            this.callbackUrl = callbackUrl;
            return this ;
        }

        /**
         * Copies the builder's optional metadata onto the request. Values never set stay null, and
         * null times or an empty mime type make getBody fall back to values read from the file.
         */
        protected void applyTo(FileUploadRequest req) {
            req.setQuota(quota);
            req.setTimestamp(timestamp);
            req.setLastModified(lastModified);
            req.setLatitude(latitude);
            req.setLongitude(longitude);
            req.setMimeType(callbackUrl);
        }

        public FileUploadBuilder setLongitude(Double longitude) {
            this.longitude = longitude;
            return this ;
        }

        public FileUploadBuilder setLastModified(Long lastModified) {
            this.lastModified = lastModified;
            return this ;
        }

        public FileUploadBuilder setQuota(Long selectedQuota) {
            this.quota = selectedQuota ;
            return this ;
        }
        @Override
        public Request<OssUploadResult> build() {
            // applyTo must run before the request is returned, because getBody reads those fields
            // when Volley sends it.
            FileUploadRequest req = new FileUploadRequest(url,filePath,listener,headers);
            applyTo(req);
            return req;
        }
    }

}
