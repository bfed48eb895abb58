package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.c.a.a.d_2;
import com.c.a.a.g;
import com.c.a.a.j;

import java.io.IOException;

public final class FileUploadDirectPolicyResJson$$JsonObjectMapper extends JsonMapper<FileUploadDirectPolicyResJson> {
  @Override
  public FileUploadDirectPolicyResJson parse(g jsonParser) throws IOException {
    FileUploadDirectPolicyResJson instance = new FileUploadDirectPolicyResJson();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    if (jsonParser.c() != j.START_OBJECT) {
      jsonParser.b();
      return null;
    }
    while (jsonParser.a() != j.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.a();
      parseField(instance, fieldName, jsonParser);
      jsonParser.b();
    }
    return instance;
  }

  @Override
  public void parseField(FileUploadDirectPolicyResJson instance, String fieldName, g jsonParser) throws IOException {
    if ("accessId".equals(fieldName)) {
      instance.accessId = jsonParser.a((String) null);
    } else if ("callback".equals(fieldName)) {
      instance.callback = jsonParser.a((String) null);
    } else if ("callback-vars".equals(fieldName)) {
      instance.callbackVars = jsonParser.a((String) null);
    } else if ("expire".equals(fieldName)) {
      instance.expire = jsonParser.a((String) null);
    } else if ("host".equals(fieldName)) {
      instance.host = jsonParser.a((String) null);
    } else if ("key".equals(fieldName)) {
      instance.key = jsonParser.a((String) null);
    } else if ("localFileId".equals(fieldName)) {
      instance.localFileId = jsonParser.a((String) null);
    } else if ("policy".equals(fieldName)) {
      instance.policy = jsonParser.a((String) null);
    } else if ("signature".equals(fieldName)) {
      instance.signature = jsonParser.a((String) null);
    }
  }

  @Override
  public void serialize(FileUploadDirectPolicyResJson object, d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (object.accessId != null) {
      jsonGenerator.a("accessId", object.accessId);
    }
    if (object.callback != null) {
      jsonGenerator.a("callback", object.callback);
    }
    if (object.callbackVars != null) {
      jsonGenerator.a("callback-vars", object.callbackVars);
    }
    if (object.expire != null) {
      jsonGenerator.a("expire", object.expire);
    }
    if (object.host != null) {
      jsonGenerator.a("host", object.host);
    }
    if (object.key != null) {
      jsonGenerator.a("key", object.key);
    }
    if (object.localFileId != null) {
      jsonGenerator.a("localFileId", object.localFileId);
    }
    if (object.policy != null) {
      jsonGenerator.a("policy", object.policy);
    }
    if (object.signature != null) {
      jsonGenerator.a("signature", object.signature);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
