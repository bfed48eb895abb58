/*
 * Request body for a direct-upload policy: file metadata plus a signature that computeSignature
 * derives from that metadata.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.annotation.JsonIgnore;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.evretro.util.CryptoUtils;

import java.util.Map;
import java.util.TreeMap;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class FileUploadDirectPolicyReqJson {
    public String localFileId;
    public String mineType;
    public Long fileSize;
    public Double lat;
    public Double lng;
    public Long createTime;
    public Long lastModifiedTime;
    public Long childId;
    public String signature;

    /**
     * Kept out of JSON; the mapper never reads or writes it.
     */
    @JsonIgnore
    public String ignoredValue;

    /**
     * Puts each non-null numeric field and mineType into a TreeMap, which sorts them by key, joins
     * them as key=value pairs separated by &, and stores CryptoUtils.md5Hex of that text in
     * signature. localFileId and signature are not included. For example, childId 7, fileSize 2048
     * and mineType image/jpeg give "childId=7&fileSize=2048&mineType=image/jpeg". Later field
     * changes leave signature stale until this is called again.
     */
    public void computeSignature() {
        //kv对形式，按照key升序拼接后计算签名
        Map<String,String> params = new TreeMap<>();


        if (fileSize != null) {
            params.put("fileSize", String.valueOf(fileSize));
        }
        if (mineType != null) {
            params.put("mineType", mineType);
        }
        if (lat != null) {
            // String.valueOf on a Double always keeps a decimal part, so 30 becomes "30.0" in the
            // signed text.
            params.put("lat", String.valueOf(lat));
        }
        if (lng != null) {
            params.put("lng", String.valueOf(lng));
        }
        if (createTime != null) {
            params.put("createTime", String.valueOf(createTime));
        }
        if (lastModifiedTime != null) {
            params.put("lastModifiedTime", String.valueOf(lastModifiedTime));
        }
        if (childId != null) {
            params.put("childId", String.valueOf(childId));
        }
        StringBuilder signatureBuilder = new StringBuilder();
        for(Map.Entry<String,String> p:params.entrySet()) {
            if (signatureBuilder.length() > 0) {
                signatureBuilder.append("&");
            }
            signatureBuilder.append(p.getKey()).append("=").append(p.getValue());
        }
        signature = CryptoUtils.md5Hex(signatureBuilder.toString());

    }

}
