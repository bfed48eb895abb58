/*
 * Converts GroupsBroadcasterJson to and from JSON as a LoganSquare JsonMapper over Jackson's
 * streaming API. parse checks that the input is an object and feeds each field value to
 * parseField, which fills one of four public fields and delegates the avatar to the ImageJson
 * mapper. Field names it does not know are dropped, since no parent mapper is involved. serialize
 * writes each non-null field, nesting the avatar object through the same ImageJson mapper.
 */
package com.evretro.entity.json.group;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.ImageJson;

import java.io.IOException;

public final class GroupsBroadcasterJson$$JsonObjectMapper extends JsonMapper<GroupsBroadcasterJson> {
  /**
   * Shared ImageJson mapper, fetched once when the class is loaded and used for the avatar in both
   * directions.
   */
  private static final JsonMapper<ImageJson> COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageJson.class);

  @Override
  public GroupsBroadcasterJson parse(JsonParser jsonParser) throws IOException {
    GroupsBroadcasterJson instance = new GroupsBroadcasterJson();
    // An unstarted parser is advanced to its first token before the object check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, for example a JSON null, returns null after skipping any array
    // so the parser stays aligned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the rest of an object or array value that parseField left unread, such as one under
      // an unknown name, so the loop resumes at the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GroupsBroadcasterJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("avatar".equals(fieldName)) {
      instance.avatar = COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("groupsId".equals(fieldName)) {
      // A JSON null keeps groupsId null; other values go through Jackson's long coercion, which
      // truncates fractions.
      instance.groupsId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("intro".equals(fieldName)) {
      // getValueAsString with a null default gives null for a JSON null or a non-scalar value.
      instance.intro = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(GroupsBroadcasterJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // false is passed when this object is written as a field value of another object whose braces
    // the caller writes.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out of the output entirely and so read back as null.
    if (object.avatar != null) {
      jsonGenerator.writeFieldName("avatar");
      COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER.serialize(object.avatar, jsonGenerator, true);
    }
    if (object.groupsId != null) {
      jsonGenerator.writeNumberField("groupsId", object.groupsId.longValue());
    }
    if (object.intro != null) {
      jsonGenerator.writeStringField("intro", object.intro);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
