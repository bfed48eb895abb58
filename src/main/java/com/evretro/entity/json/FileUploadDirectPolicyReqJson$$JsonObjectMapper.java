package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.c.a.a.d_2;
import com.c.a.a.g;
import com.c.a.a.j;

import java.io.IOException;

public final class FileUploadDirectPolicyReqJson$$JsonObjectMapper extends JsonMapper<FileUploadDirectPolicyReqJson> {
  @Override
  public FileUploadDirectPolicyReqJson parse(g jsonParser) throws IOException {
    FileUploadDirectPolicyReqJson instance = new FileUploadDirectPolicyReqJson();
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
  public void parseField(FileUploadDirectPolicyReqJson instance, String fieldName, g jsonParser) throws IOException {
    if ("childId".equals(fieldName)) {
      instance.childId = jsonParser.c() != j.VALUE_NULL ? jsonParser.n() : null;
    } else if ("createTime".equals(fieldName)) {
      instance.createTime = jsonParser.c() != j.VALUE_NULL ? jsonParser.n() : null;
    } else if ("fileSize".equals(fieldName)) {
      instance.fileSize = jsonParser.c() != j.VALUE_NULL ? jsonParser.n() : null;
    } else if ("lastModifiedTime".equals(fieldName)) {
      instance.lastModifiedTime = jsonParser.c() != j.VALUE_NULL ? jsonParser.n() : null;
    } else if ("lat".equals(fieldName)) {
      instance.lat = jsonParser.c() != j.VALUE_NULL ? jsonParser.o() : null;
    } else if ("lng".equals(fieldName)) {
      instance.lng = jsonParser.c() != j.VALUE_NULL ? jsonParser.o() : null;
    } else if ("localFileId".equals(fieldName)) {
      instance.localFileId = jsonParser.a((String) null);
    } else if ("mineType".equals(fieldName)) {
      instance.mineType = jsonParser.a((String) null);
    } else if ("signature".equals(fieldName)) {
      instance.signature = jsonParser.a((String) null);
    }
  }

  @Override
  public void serialize(FileUploadDirectPolicyReqJson object, d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (object.childId != null) {
      jsonGenerator.a("childId", object.childId.longValue());
    }
    if (object.createTime != null) {
      jsonGenerator.a("createTime", object.createTime.longValue());
    }
    if (object.fileSize != null) {
      jsonGenerator.a("fileSize", object.fileSize.longValue());
    }
    if (object.lastModifiedTime != null) {
      jsonGenerator.a("lastModifiedTime", object.lastModifiedTime.longValue());
    }
    if (object.lat != null) {
      jsonGenerator.a("lat", object.lat.doubleValue());
    }
    if (object.lng != null) {
      jsonGenerator.a("lng", object.lng.doubleValue());
    }
    if (object.localFileId != null) {
      jsonGenerator.a("localFileId", object.localFileId);
    }
    if (object.mineType != null) {
      jsonGenerator.a("mineType", object.mineType);
    }
    if (object.signature != null) {
      jsonGenerator.a("signature", object.signature);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
