package com.evretro.entity.json.group;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.c.a.a.JsonGenerator;
import com.c.a.a.JsonParser;
import com.c.a.a.JsonToken;
import com.evretro.entity.json.ImageJson;

import java.io.IOException;

/**
 * Maps GroupsBroadcasterJson to and from JSON. Keys it does not know are skipped with no error.
 */
public final class GroupsBroadcasterJson$$JsonObjectMapper extends JsonMapper<GroupsBroadcasterJson> {
  private static final JsonMapper<ImageJson> COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageJson.class);

  @Override
  public GroupsBroadcasterJson parse(JsonParser jsonParser) throws IOException {
    GroupsBroadcasterJson instance = new GroupsBroadcasterJson();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    if (jsonParser.c() != JsonToken.START_OBJECT) {
      jsonParser.b();
      return null;
    }
    while (jsonParser.a() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.a();
      parseField(instance, fieldName, jsonParser);
      jsonParser.b();
    }
    return instance;
  }

  @Override
  public void parseField(GroupsBroadcasterJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("avatar".equals(fieldName)) {
      // A nested avatar object is handed to the ImageJson mapper.
      instance.avatar = COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("groupsId".equals(fieldName)) {
      // A JSON null leaves groupsId null instead of 0.
      instance.groupsId = jsonParser.c() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.n()) : null;
    } else if ("intro".equals(fieldName)) {
      instance.intro = jsonParser.a((String) null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.a((String) null);
    }
  }

  @Override
  public void serialize(GroupsBroadcasterJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (object.avatar != null) {
      jsonGenerator.a("avatar");
      COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER.serialize(object.avatar, jsonGenerator, true);
    }
    if (object.groupsId != null) {
      jsonGenerator.a("groupsId", object.groupsId.longValue());
    }
    if (object.intro != null) {
      jsonGenerator.a("intro", object.intro);
    }
    if (object.name != null) {
      jsonGenerator.a("name", object.name);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
