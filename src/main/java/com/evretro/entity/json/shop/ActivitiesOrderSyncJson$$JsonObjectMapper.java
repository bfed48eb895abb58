package com.evretro.entity.json.shop;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.activities.ActivitiesJson;

import java.io.IOException;

/**
 * JSON mapper for ActivitiesOrderSyncJson. The nested object uses the key "activities", unlike
 * ActivitiesOrderJson, which uses "activitiesJson".
 */
public final class ActivitiesOrderSyncJson$$JsonObjectMapper extends JsonMapper<ActivitiesOrderSyncJson> {
  private static final JsonMapper<BaseJson> parentObjectMapper = LoganSquare.mapperFor(BaseJson.class);

  private static final JsonMapper<ActivitiesJson> COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ActivitiesJson.class);

  @Override
  public ActivitiesOrderSyncJson parse(com.c.a.a.g jsonParser) throws IOException {
    ActivitiesOrderSyncJson instance = new ActivitiesOrderSyncJson();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    // A non-object value is skipped and yields null.
    if (jsonParser.c() != com.c.a.a.j.START_OBJECT) {
      jsonParser.b();
      return null;
    }
    while (jsonParser.a() != com.c.a.a.j.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.a();
      parseField(instance, fieldName, jsonParser);
      jsonParser.b();
    }
    return instance;
  }

  @Override
  public void parseField(ActivitiesOrderSyncJson instance, String fieldName, com.c.a.a.g jsonParser) throws IOException {
    if ("activities".equals(fieldName)) {
      instance.activities = COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("countDownTime".equals(fieldName)) {
      // countDownTime and orderId keep JSON null as null. The primitive fields below have no such
      // check.
      instance.countDownTime = jsonParser.c() != com.c.a.a.j.VALUE_NULL ? jsonParser.n() : null;
    } else if ("orderId".equals(fieldName)) {
      instance.orderId = jsonParser.c() != com.c.a.a.j.VALUE_NULL ? jsonParser.n() : null;
    } else if ("payed".equals(fieldName)) {
      // payed and totalFee are read without a null check, because their fields are primitives.
      instance.payed = jsonParser.p();
    } else if ("totalFee".equals(fieldName)) {
      instance.totalFee = jsonParser.o();
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ActivitiesOrderSyncJson object, com.c.a.a.d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (object.activities != null) {
      jsonGenerator.a("activities");
      COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER.serialize(object.activities, jsonGenerator, true);
    }
    if (object.countDownTime != null) {
      jsonGenerator.a("countDownTime", object.countDownTime.longValue());
    }
    if (object.orderId != null) {
      jsonGenerator.a("orderId", object.orderId.longValue());
    }
    // The primitive fields are always written, even at false or 0, unlike the boxed fields above.
    jsonGenerator.a("payed", object.payed);
    jsonGenerator.a("totalFee", object.totalFee);
    // Inherited BaseJson fields are written into this same object.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
