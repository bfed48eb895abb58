/*
 * Maps ActivitiesCommentJson to and from JSON, handling its two own fields here and passing every
 * other name to the BaseCommentJson mapper, both in parseField and at the end of serialize. parse
 * reads one JSON object, returns null for any other value, and calls parseField once for each
 * field while the parser sits on that field's value.
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.BaseCommentJson;

import java.io.IOException;

public final class ActivitiesCommentJson$$JsonObjectMapper extends JsonMapper<ActivitiesCommentJson> {
  private static final JsonMapper<BaseCommentJson> parentObjectMapper = LoganSquare.mapperFor(BaseCommentJson.class);

  @Override
  public ActivitiesCommentJson parse(JsonParser jsonParser) throws IOException {
    ActivitiesCommentJson instance = new ActivitiesCommentJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past any object or array value that parseField did not consume, so iteration
      // continues at the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ActivitiesCommentJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("recommend".equals(fieldName)) {
      instance.recommend = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null;
    }
    else if ("userRating".equals(fieldName)) {
      // getFloatValue accepts only numeric tokens and throws for strings or booleans, unlike the
      // getValueAs calls used for other fields; JSON null keeps the rating null.
      instance.userRating = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getFloatValue() : null;
    }
    else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ActivitiesCommentJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.recommend != null) {
      jsonGenerator.writeBooleanField("recommend", object.recommend.booleanValue());
    }
    if (object.userRating != null) {
      jsonGenerator.writeNumberField("userRating", object.userRating.floatValue());
    }
    // With false, the parent writes its fields into this object after recommend and userRating.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
