/*
 * Converts a BaseCommentJson, including its nested user, images, parent comment and replies, to
 * and from JSON. parse walks one JSON object and hands each field to parseField. parseField fills
 * the comment's own fields and sends unknown names to the BaseLongEntityJson mapper for id. Nested
 * comments go back through this same class's mapper, so a reply tree is read and written by
 * recursion. serialize writes only non-null fields, then adds the parent's id inside the same
 * object.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.evretro.entity.json.user.UserJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class BaseCommentJson$$JsonObjectMapper extends JsonMapper<BaseCommentJson> {
  private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);
  private static final JsonMapper<UserJson> COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserJson.class);
  private static final JsonMapper<ImageJson> COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageJson.class);
  /**
   * Mapper for this same class, used for parent and for each reply.
   */
  private static final JsonMapper<BaseCommentJson> COM_EVRETRO_ENTITY_JSON_BASECOMMENTJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(BaseCommentJson.class);
  /**
   * Filled on first use by the getter below and then kept for all later calls.
   */
  private static TypeConverter<Date> java_util_Date_type_converter;

  /**
   * Looks up the Date converter registered with LoganSquare once and caches it, so the date text
   * format is whatever that converter uses.
   */
  private static final TypeConverter<Date> getjava_util_Date_type_converter() {
    if (java_util_Date_type_converter == null) {
      java_util_Date_type_converter = LoganSquare.typeConverterFor(Date.class);
    }
    return java_util_Date_type_converter;
  }

  @Override
  public BaseCommentJson parse(com.fasterxml.jackson.core.JsonParser jp) throws IOException {
    BaseCommentJson instance = new BaseCommentJson();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(BaseCommentJson instance, String fieldName, com.fasterxml.jackson.core.JsonParser jp) throws IOException {
    if ("commentReplies".equals(fieldName)) {
      // Only a JSON array builds a list; any other value, JSON null included, sets the field to
      // null, while [] gives an empty list.
      if (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_ARRAY) {
        ArrayList<BaseCommentJson> collection1 = new ArrayList<BaseCommentJson>();
        while (jp.nextToken() != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
          // Each element is parsed as a whole comment; a JSON null element makes parse return
          // null, and that null is added to the list.
          BaseCommentJson mapped1 = COM_EVRETRO_ENTITY_JSON_BASECOMMENTJSON__JSONOBJECTMAPPER.parse(jp);
          collection1.add(mapped1);
        }
        instance.commentReplies = collection1;
      } else {
        instance.commentReplies = null;
      }
    }
    else if ("content".equals(fieldName)) {
      // JSON null, or an object or array in this position, gives null through the default
      // argument.
      instance.content = jp.getValueAsString(null);
    }
    else if ("createTime".equals(fieldName)) {
      instance.createTime = getjava_util_Date_type_converter().parse(jp);
    }
    else if ("images".equals(fieldName)) {
      if (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_ARRAY) {
        ArrayList<ImageJson> collection = new ArrayList<ImageJson>();
        while (jp.nextToken() != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
          ImageJson mapped = COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER.parse(jp);
          collection.add(mapped);
        }
        instance.images = collection;
      } else {
        instance.images = null;
      }
    }
    else if ("likeCount".equals(fieldName)) {
      // JSON null stays a null Long instead of turning into 0; any other token is read with
      // getValueAsLong.
      instance.likeCount = (jp.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL) ? jp.getValueAsLong() : null;
    }
    else if ("parent".equals(fieldName)) {
      // Parsed recursively, so a parent may itself carry a parent and replies.
      instance.parent = COM_EVRETRO_ENTITY_JSON_BASECOMMENTJSON__JSONOBJECTMAPPER.parse(jp);
    }
    else if ("replyCount".equals(fieldName)) {
      instance.replyCount = (jp.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL) ? jp.getValueAsLong() : null;
    }
    else if ("user".equals(fieldName)) {
      instance.user = COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER.parse(jp);
    }
    else if ("userLiked".equals(fieldName)) {
      instance.userLiked = (jp.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL) ? jp.getValueAsBoolean() : null;
    }
    else {
      // Any other name, such as id, is left to the base entity mapper, which ignores names it does
      // not know.
      parentObjectMapper.parseField(instance, fieldName, jp);
    }
  }

  @Override
  public void serialize(BaseCommentJson object, com.fasterxml.jackson.core.JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }

    // Null elements are dropped when writing, so a list of [a, null] comes out as a one-element
    // array.
    List<BaseCommentJson> lslocalcommentReplies = object.commentReplies;
    if (lslocalcommentReplies != null) {
      generator.writeFieldName("commentReplies");
      generator.writeStartArray();
      for (BaseCommentJson element : lslocalcommentReplies) {
        if (element != null) {
          COM_EVRETRO_ENTITY_JSON_BASECOMMENTJSON__JSONOBJECTMAPPER.serialize(element, generator, true);
        }
      }
      generator.writeEndArray();
    }

    if (object.content != null) {
      generator.writeStringField("content", object.content);
    }

    if (object.createTime != null) {
      // The converter writes the "createTime" field name and the formatted value itself.
      getjava_util_Date_type_converter().serialize(object.createTime, "createTime", true, generator);
    }

    List<ImageJson> lslocalimages = object.images;
    if (lslocalimages != null) {
      generator.writeFieldName("images");
      generator.writeStartArray();
      for (ImageJson element : lslocalimages) {
        if (element != null) {
          COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER.serialize(element, generator, true);
        }
      }
      generator.writeEndArray();
    }

    if (object.likeCount != null) {
      generator.writeNumberField("likeCount", object.likeCount.longValue());
    }

    if (object.parent != null) {
      generator.writeFieldName("parent");
      // parent and commentReplies are both written in full by recursion, so the object graph must
      // not loop back to a comment already being written.
      COM_EVRETRO_ENTITY_JSON_BASECOMMENTJSON__JSONOBJECTMAPPER.serialize(object.parent, generator, true);
    }

    if (object.replyCount != null) {
      generator.writeNumberField("replyCount", object.replyCount.longValue());
    }

    if (object.user != null) {
      generator.writeFieldName("user");
      COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER.serialize(object.user, generator, true);
    }

    if (object.userLiked != null) {
      generator.writeBooleanField("userLiked", object.userLiked.booleanValue());
    }

    // The inherited id is written last, inside the object opened above, because false stops the
    // parent from adding its own braces.
    parentObjectMapper.serialize(object, generator, false);

    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
