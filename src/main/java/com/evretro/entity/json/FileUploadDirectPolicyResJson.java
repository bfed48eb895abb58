/*
 * Response to a direct-upload policy request: nine string fields mapped to JSON. callbackVars is
 * bound to the key callback-vars through @JsonField, and ignoredValue is kept out of JSON by
 * @JsonIgnore.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonIgnore;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class FileUploadDirectPolicyResJson {

    public String policy;
    public String signature;
    public String accessId;
    public String key;
    public String callback;
    public String expire;
    public String host;
    public String localFileId;
    @JsonField(name = "callback-vars")
    public String callbackVars;

    @JsonIgnore
    public String ignoredValue;

}
