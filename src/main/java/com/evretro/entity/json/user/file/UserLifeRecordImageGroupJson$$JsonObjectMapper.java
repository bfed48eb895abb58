/*
 * Converts a UserLifeRecordImageGroupJson to and from JSON with Jackson's streaming parser and
 * generator, under LoganSquare's JsonMapper contract. parse walks one JSON object and hands each
 * key and its value token to parseField, which sets plain fields directly and builds lists one
 * element at a time. Image and tag elements go to their own mappers, and the date goes to a shared
 * Date converter. serialize writes the same keys back, leaving out null fields and null list
 * elements. The JSON key "id" maps to the groupId field.
 */
package com.evretro.entity.json.user.file;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class UserLifeRecordImageGroupJson$$JsonObjectMapper extends JsonMapper<UserLifeRecordImageGroupJson> {
  /**
   * Both element mappers are fetched once, when the class loads, and reused for every element of
   * the images and displayTags lists in both directions.
   */
  private static final JsonMapper<UserLifeRecordImageJson> COM_EVRETRO_ENTITY_JSON_USER_FILE_USERLIFERECORDIMAGEJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserLifeRecordImageJson.class);
  private static final JsonMapper<UserLifeRecordImageTagJson> COM_EVRETRO_ENTITY_JSON_USER_FILE_USERLIFERECORDIMAGETAGJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserLifeRecordImageTagJson.class);

  private static TypeConverter<Date> java_util_Date_type_converter;

  /**
   * Looks the Date converter up on first use and caches it in the static field, so the date format
   * is whatever converter LoganSquare has registered for Date.
   */
  private static final TypeConverter<Date> getjava_util_Date_type_converter() {
    if (java_util_Date_type_converter == null) {
      java_util_Date_type_converter = LoganSquare.typeConverterFor(Date.class);
    }
    return java_util_Date_type_converter;
  }

  @Override
  public UserLifeRecordImageGroupJson parse(JsonParser jsonParser) throws IOException {
    UserLifeRecordImageGroupJson instance = new UserLifeRecordImageGroupJson();
    // A parser that has not been advanced yet has no current token, so it is stepped onto the
    // first token; this lets a caller pass a freshly opened stream.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object (a JSON null, array or scalar) is skipped whole and gives
    // null, so a null entry inside a nested list becomes a null element.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a FIELD_NAME token and then moves onto the value, so parseField always
    // sees the value token, not the key.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField left an object or array unread (an unknown key, or an object where a list
      // was expected), this jumps to its end so the loop resumes at the next key; after a list was
      // read the parser already sits on END_ARRAY, so nothing is skipped.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UserLifeRecordImageGroupJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys that match no branch are ignored and leave their field unchanged.
    if ("address".equals(fieldName)) {
      // A number or boolean is kept as its text, and a JSON null or a nested value gives null.
      instance.address = jsonParser.getValueAsString(null);
    } else if ("allTagIds".equals(fieldName)) {
      // Any value that is not an array, JSON null included, sets the list to null, while "[]"
      // gives an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> list = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String item = jsonParser.getValueAsString(null);
          list.add(item);
        }
        instance.allTagIds = list;
      } else {
        instance.allTagIds = null;
      }
    } else if ("displayTags".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<UserLifeRecordImageTagJson> list = new ArrayList<UserLifeRecordImageTagJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // The tag mapper consumes the whole element object, so the next nextToken lands on the
          // next element or on END_ARRAY.
          UserLifeRecordImageTagJson item = COM_EVRETRO_ENTITY_JSON_USER_FILE_USERLIFERECORDIMAGETAGJSON__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.displayTags = list;
      } else {
        instance.displayTags = null;
      }
    } else if ("id".equals(fieldName)) {
      instance.groupId = jsonParser.getValueAsString(null);
    } else if ("images".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<UserLifeRecordImageJson> list = new ArrayList<UserLifeRecordImageJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          UserLifeRecordImageJson item = COM_EVRETRO_ENTITY_JSON_USER_FILE_USERLIFERECORDIMAGEJSON__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.images = list;
      } else {
        instance.images = null;
      }
    } else if ("imagesDate".equals(fieldName)) {
      // Whatever token this holds is left for the Date converter to read, so accepted date formats
      // depend on that converter.
      instance.imagesDate = getjava_util_Date_type_converter().parse(jsonParser);
    }
  }

  @Override
  public void serialize(UserLifeRecordImageGroupJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false only the fields are written, letting a caller put them inside an
    // object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if(object.address!=null) jsonGenerator.writeStringField("address",object.address);
    List<String> lslist = object.allTagIds;
    if (lslist != null) {
      jsonGenerator.writeFieldName("allTagIds");
      jsonGenerator.writeStartArray();
      for (String _item : lslist) {
        // Null entries are dropped, so a list of three with one null is written as two and comes
        // back shorter.
        if (_item != null) {
          jsonGenerator.writeString(_item);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<UserLifeRecordImageTagJson> lslist2 = object.displayTags;
    if (lslist2 != null) {
      jsonGenerator.writeFieldName("displayTags");
      jsonGenerator.writeStartArray();
      for (UserLifeRecordImageTagJson _item : lslist2) {
        if (_item != null) {
          COM_EVRETRO_ENTITY_JSON_USER_FILE_USERLIFERECORDIMAGETAGJSON__JSONOBJECTMAPPER.serialize(_item, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if(object.groupId!=null) jsonGenerator.writeStringField("id",object.groupId);
    List<UserLifeRecordImageJson> lslist3 = object.images;
    if (lslist3 != null) {
      jsonGenerator.writeFieldName("images");
      jsonGenerator.writeStartArray();
      for (UserLifeRecordImageJson _item : lslist3) {
        if (_item != null) {
          COM_EVRETRO_ENTITY_JSON_USER_FILE_USERLIFERECORDIMAGEJSON__JSONOBJECTMAPPER.serialize(_item, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.imagesDate != null) {
      // The converter writes the "imagesDate" key itself because the third argument asks it to
      // write the field name.
      getjava_util_Date_type_converter().serialize(object.imagesDate, "imagesDate", true, jsonGenerator);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
