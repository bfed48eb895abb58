/*
 * Converts WorksCollectionJson to and from JSON with Jackson's streaming parser and generator,
 * acting as a LoganSquare JsonMapper. parse walks one JSON object and hands each field name to
 * parseField. parseField fills the matching public field, or passes names it does not handle to
 * the BaseLongEntityJson mapper so inherited fields are read there. Nested objects go to the
 * mappers kept in static fields, and the three dates go through LoganSquare's Date type converter.
 * serialize writes the non-null fields and then has the parent mapper append its own fields inside
 * the same object.
 */
package com.evretro.entity.json.works;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.ImageWithInfoJson;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.UserJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class WorksCollectionJson$$JsonObjectMapper extends JsonMapper<WorksCollectionJson> {
  /**
   * parseField and serialize fall back to this superclass mapper, so the base entity's fields
   * share this object's braces.
   */
  private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);
  private static final JsonMapper<WorksCollectionVideoJson> WORKS_COLLECTION_VIDEO_JSON_MAPPER = LoganSquare.mapperFor(WorksCollectionVideoJson.class);
  private static final JsonMapper<WorksCollectionTypeJson> WORKS_COLLECTION_TYPE_JSON_MAPPER = LoganSquare.mapperFor(WorksCollectionTypeJson.class);
  private static final JsonMapper<UserJson> USER_JSON_MAPPER = LoganSquare.mapperFor(UserJson.class);
  private static final JsonMapper<ImageWithInfoJson> IMAGE_WITH_INFO_JSON_MAPPER = LoganSquare.mapperFor(ImageWithInfoJson.class);
  private static final JsonMapper<FamilyMembersJson> FAMILY_MEMBERS_JSON_MAPPER = LoganSquare.mapperFor(FamilyMembersJson.class);

  /**
   * Set on first use by getDateTypeConverter and then reused for addTime, creationTime and
   * releaseTime.
   */
  private static TypeConverter<Date> dateTypeConverter;

  private static final TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
      dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }

  @Override
  public WorksCollectionJson parse(JsonParser jsonParser) throws IOException {
    WorksCollectionJson instance = new WorksCollectionJson();
    // A fresh parser has no current token yet, so it is advanced once. A parser already sitting on
    // a value is left in place, which lets nested mappers parse from where the outer one stopped.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any non-object token, JSON null included, is skipped and gives null instead of an empty
    // instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a field name, steps onto its value and dispatches it. skipChildren then
    // jumps past any object or array that parseField left unread, so the loop resumes at the next
    // name.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(WorksCollectionJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("addTime".equals(fieldName)) {
      instance.addTime = getDateTypeConverter().parse(jsonParser);
    } else if ("child".equals(fieldName)) {
      instance.child = FAMILY_MEMBERS_JSON_MAPPER.parse(jsonParser);
    } else if ("childCreationAge".equals(fieldName)) {
      // JSON null keeps the boxed field null rather than 0. Other tokens are coerced: "7" becomes
      // 7, and unparseable text becomes 0.
      instance.childCreationAge = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null);
    } else if ("commentCount".equals(fieldName)) {
      instance.commentCount = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null);
    } else if ("creationTime".equals(fieldName)) {
      instance.creationTime = getDateTypeConverter().parse(jsonParser);
    } else if ("images".equals(fieldName)) {
      // Only a JSON array builds a list; null or any other token leaves images null. A null
      // element inside the array makes the image mapper return null, and that null is added to the
      // list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ImageWithInfoJson> collection1 = new ArrayList<ImageWithInfoJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ImageWithInfoJson image1 = IMAGE_WITH_INFO_JSON_MAPPER.parse(jsonParser);
          collection1.add(image1);
        }
        instance.images = collection1;
      } else {
        instance.images = null;
      }
    } else if ("likeCount".equals(fieldName)) {
      instance.likeCount = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null);
    } else if ("media".equals(fieldName)) {
      instance.media = WORKS_COLLECTION_VIDEO_JSON_MAPPER.parse(jsonParser);
    } else if ("releaseTime".equals(fieldName)) {
      instance.releaseTime = getDateTypeConverter().parse(jsonParser);
    } else if ("summary".equals(fieldName)) {
      // getValueAsString(null) gives null for JSON null, objects and arrays, and gives the text of
      // other scalars, so 12 becomes "12".
      instance.summary = jsonParser.getValueAsString((String) null);
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString((String) null);
    } else if ("user".equals(fieldName)) {
      instance.user = USER_JSON_MAPPER.parse(jsonParser);
    } else if ("userLiked".equals(fieldName)) {
      instance.userLiked = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null);
    } else if ("worksCollectionType".equals(fieldName)) {
      instance.worksCollectionType = WORKS_COLLECTION_TYPE_JSON_MAPPER.parse(jsonParser);
    } else {
      // Names not matched above go to the parent mapper, which reads any base-entity fields and
      // ignores the rest.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  /**
   * writeStartAndEnd is false when a caller already has an object open and only needs fields
   * appended. The parent call below and the subclass mapper both rely on this. Null fields are
   * left out rather than written as null.
   */
  @Override
  public void serialize(WorksCollectionJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.addTime != null) {
      // The converter writes both the field name and the value, so no separate writeFieldName is
      // needed.
      getDateTypeConverter().serialize(object.addTime, "addTime", true, jsonGenerator);
    }
    if (object.child != null) {
      jsonGenerator.writeFieldName("child");
      FAMILY_MEMBERS_JSON_MAPPER.serialize(object.child, jsonGenerator, true);
    }
    if (object.childCreationAge != null) {
      jsonGenerator.writeNumberField("childCreationAge", object.childCreationAge.intValue());
    }
    if (object.commentCount != null) {
      jsonGenerator.writeNumberField("commentCount", object.commentCount.longValue());
    }
    if (object.creationTime != null) {
      getDateTypeConverter().serialize(object.creationTime, "creationTime", true, jsonGenerator);
    }
    List<ImageWithInfoJson> lslocalimages = object.images;
    if (lslocalimages != null) {
      jsonGenerator.writeFieldName("images");
      jsonGenerator.writeStartArray();
      // Null elements are dropped, so a three-item list holding one null is written as a
      // two-element array; an empty list still writes [].
      for (ImageWithInfoJson element : lslocalimages) {
        if (element != null) {
          IMAGE_WITH_INFO_JSON_MAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.likeCount != null) {
      jsonGenerator.writeNumberField("likeCount", object.likeCount.longValue());
    }
    if (object.media != null) {
      jsonGenerator.writeFieldName("media");
      WORKS_COLLECTION_VIDEO_JSON_MAPPER.serialize(object.media, jsonGenerator, true);
    }
    if (object.releaseTime != null) {
      getDateTypeConverter().serialize(object.releaseTime, "releaseTime", true, jsonGenerator);
    }
    if (object.summary != null) {
      jsonGenerator.writeStringField("summary", object.summary);
    }
    if (object.title != null) {
      jsonGenerator.writeStringField("title", object.title);
    }
    if (object.user != null) {
      jsonGenerator.writeFieldName("user");
      USER_JSON_MAPPER.serialize(object.user, jsonGenerator, true);
    }
    if (object.userLiked != null) {
      jsonGenerator.writeBooleanField("userLiked", object.userLiked.booleanValue());
    }
    if (object.worksCollectionType != null) {
      jsonGenerator.writeFieldName("worksCollectionType");
      WORKS_COLLECTION_TYPE_JSON_MAPPER.serialize(object.worksCollectionType, jsonGenerator, true);
    }
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
