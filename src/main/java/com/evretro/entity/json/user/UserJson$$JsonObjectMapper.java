/*
 * Converts UserJson to and from JSON through the Jackson streaming parser and generator, following
 * LoganSquare's JsonMapper contract. parse walks one JSON object token by token and hands each
 * field to parseField, which fills the matching UserJson field or passes any other name to the
 * BaseLongEntityJson mapper. serialize writes every non-null own field and then lets the parent
 * mapper add the inherited fields to the same object. Gender, talent, education, family relation
 * and date values go through TypeConverters fetched from LoganSquare on first use and kept in
 * static fields that all instances share, while the avatar goes through the ImageJson mapper.
 */
package com.evretro.entity.json.user;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.evretro.entity.FamilyRelation;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.ImageJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Date;

public final class UserJson$$JsonObjectMapper extends JsonMapper<UserJson> {
  /**
   * Handles the inherited BaseLongEntityJson fields; both parseField and serialize fall back to
   * it, so the base fields never need listing here.
   */
  private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);
  /**
   * Reads and writes the nested avatar object.
   */
  private static final JsonMapper<ImageJson> imageJsonMapper = LoganSquare.mapperFor(ImageJson.class);
  /**
   * Stays null until getGenderConverter first runs; the other converter fields below follow the
   * same pattern, so always reach them through their getters.
   */
  private static TypeConverter<Gender> m_com_evretro_entity_json_user_Gender_converter;

  private static final TypeConverter<Gender> getGenderConverter() {
    // LoganSquare is asked only on the first call; later calls return the cached converter.
    if (m_com_evretro_entity_json_user_Gender_converter == null) {
      m_com_evretro_entity_json_user_Gender_converter = LoganSquare.typeConverterFor(Gender.class);
    }
    return m_com_evretro_entity_json_user_Gender_converter;
  }

  private static TypeConverter<UserTalent> m_com_evretro_entity_json_user_UserTalent_converter;

  private static final TypeConverter<UserTalent> getUserTalentConverter() {
    if (m_com_evretro_entity_json_user_UserTalent_converter == null) {
      m_com_evretro_entity_json_user_UserTalent_converter = LoganSquare.typeConverterFor(UserTalent.class);
    }
    return m_com_evretro_entity_json_user_UserTalent_converter;
  }

  private static TypeConverter<Date> m_java_util_Date_converter;

  private static final TypeConverter<Date> getDateConverter() {
    if (m_java_util_Date_converter == null) {
      m_java_util_Date_converter = LoganSquare.typeConverterFor(Date.class);
    }
    return m_java_util_Date_converter;
  }

  private static TypeConverter<Education> m_com_evretro_entity_json_user_Education_converter;

  private static final TypeConverter<Education> getEducationConverter() {
    if (m_com_evretro_entity_json_user_Education_converter == null) {
      m_com_evretro_entity_json_user_Education_converter = LoganSquare.typeConverterFor(Education.class);
    }
    return m_com_evretro_entity_json_user_Education_converter;
  }

  private static TypeConverter<FamilyRelation> m_com_evretro_entity_FamilyRole_converter;

  /**
   * Supplies the converter for the familyRole field, whose type is FamilyRelation.
   */
  private static final TypeConverter<FamilyRelation> getFamilyRoleConverter() {
    if (m_com_evretro_entity_FamilyRole_converter == null) {
      m_com_evretro_entity_FamilyRole_converter = LoganSquare.typeConverterFor(FamilyRelation.class);
    }
    return m_com_evretro_entity_FamilyRole_converter;
  }

  @Override
  public UserJson parse(JsonParser jsonParser) throws IOException {
    UserJson instance = new UserJson();
    // A parser that has not been advanced yet has no current token, so step onto the first one
    // before checking for an object.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a JSON null, array or scalar, yields null;
    // skipChildren moves past an array or object so the caller's parser stays in step.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a field name, steps onto its value and lets parseField consume it; the loop
    // stops at the object's closing brace.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If the value was an object or array that parseField did not read through, this jumps to
      // its end so the next nextToken lands on a field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UserJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Each branch expects the parser to sit on the field's value. Count fields turn a JSON null
    // into null and otherwise call getLongValue.
    if ("articleCount".equals(fieldName)) {
      instance.articleCount = (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getLongValue());
    } else if ("attendActivitiesCount".equals(fieldName)) {
      instance.attendActivitiesCount = (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getLongValue());
    } else if ("avatar".equals(fieldName)) {
      // The nested object goes to the ImageJson mapper, which returns null for a non-object value,
      // as parse above does.
      instance.avatar = imageJsonMapper.parse(jsonParser);
    } else if ("chatUsername".equals(fieldName)) {
      // getValueAsString(null) yields null for a JSON null and for an object or array, so text
      // fields never throw on those.
      instance.chatUsername = jsonParser.getValueAsString(null);
    } else if ("contactMobile".equals(fieldName)) {
      instance.contactMobile = jsonParser.getValueAsString(null);
    } else if ("createActivitiesCount".equals(fieldName)) {
      instance.createActivitiesCount = (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getLongValue());
    } else if ("description".equals(fieldName)) {
      instance.description = jsonParser.getValueAsString(null);
    } else if ("education".equals(fieldName)) {
      // Enum-like and date fields defer to their converters, which decide how the JSON value maps
      // to the Java type.
      instance.education = getEducationConverter().parse(jsonParser);
    } else if ("familyRole".equals(fieldName)) {
      instance.familyRole = getFamilyRoleConverter().parse(jsonParser);
    } else if ("favoriteArticleCount".equals(fieldName)) {
      instance.favoriteArticleCount = (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getLongValue());
    } else if ("followActivitiesCount".equals(fieldName)) {
      instance.followActivitiesCount = (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getLongValue());
    } else if ("followArticleCount".equals(fieldName)) {
      instance.followArticleCount = (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getLongValue());
    } else if ("followed".equals(fieldName)) {
      // A JSON null leaves followed null; otherwise getBooleanValue reads true or false.
      instance.followed = (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getBooleanValue());
    } else if ("followerCount".equals(fieldName)) {
      instance.followerCount = (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getLongValue());
    } else if ("friendsCount".equals(fieldName)) {
      instance.friendsCount = (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getLongValue());
    } else if ("gender".equals(fieldName)) {
      instance.gender = getGenderConverter().parse(jsonParser);
    } else if ("location".equals(fieldName)) {
      instance.location = jsonParser.getValueAsString(null);
    } else if ("nickName".equals(fieldName)) {
      instance.nickName = jsonParser.getValueAsString(null);
    } else if ("officialDescription".equals(fieldName)) {
      instance.officialDescription = jsonParser.getValueAsString(null);
    } else if ("points".equals(fieldName)) {
      // An explicit JSON null overwrites the default of 0 that UserJson gives points, while an
      // absent key leaves the 0 in place.
      instance.points = (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getIntValue());
    } else if ("profession".equals(fieldName)) {
      instance.profession = jsonParser.getValueAsString(null);
    } else if ("professionDetail".equals(fieldName)) {
      instance.professionDetail = jsonParser.getValueAsString(null);
    } else if ("registerTime".equals(fieldName)) {
      instance.registerTime = getDateConverter().parse(jsonParser);
    } else if ("talent".equals(fieldName)) {
      instance.talent = getUserTalentConverter().parse(jsonParser);
    } else if ("vipLevel".equals(fieldName)) {
      // Same null rule as points, but vipLevel has no default, so a missing key leaves it null.
      instance.vipLevel = (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getIntValue());
    } else {
      // Every name not matched above, including the base fields, is handed to the parent mapper.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(UserJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets an enclosing mapper write these fields into an object it has already
    // opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out rather than written as JSON null. For points this means a null
    // value comes back as 0 after a write and re-parse, since parse then keeps the default.
    if (object.articleCount != null) {
      jsonGenerator.writeNumberField("articleCount", object.articleCount);
    }
    if (object.attendActivitiesCount != null) {
      jsonGenerator.writeNumberField("attendActivitiesCount", object.attendActivitiesCount);
    }
    // The avatar is a nested object, so its mapper is told to write its own braces.
    if (object.avatar != null) {
      jsonGenerator.writeFieldName("avatar");
      imageJsonMapper.serialize(object.avatar, jsonGenerator, true);
    }
    if (object.chatUsername != null) {
      jsonGenerator.writeStringField("chatUsername", object.chatUsername);
    }
    if (object.contactMobile != null) {
      jsonGenerator.writeStringField("contactMobile", object.contactMobile);
    }
    if (object.createActivitiesCount != null) {
      jsonGenerator.writeNumberField("createActivitiesCount", object.createActivitiesCount);
    }
    if (object.description != null) {
      jsonGenerator.writeStringField("description", object.description);
    }
    if (object.education != null) {
      // With the third argument true the converter writes the field name itself before the value.
      getEducationConverter().serialize(object.education, "education", true, jsonGenerator);
    }
    if (object.familyRole != null) {
      getFamilyRoleConverter().serialize(object.familyRole, "familyRole", true, jsonGenerator);
    }
    if (object.favoriteArticleCount != null) {
      jsonGenerator.writeNumberField("favoriteArticleCount", object.favoriteArticleCount);
    }
    if (object.followActivitiesCount != null) {
      jsonGenerator.writeNumberField("followActivitiesCount", object.followActivitiesCount);
    }
    if (object.followArticleCount != null) {
      jsonGenerator.writeNumberField("followArticleCount", object.followArticleCount);
    }
    if (object.followed != null) {
      jsonGenerator.writeBooleanField("followed", object.followed);
    }
    if (object.followerCount != null) {
      jsonGenerator.writeNumberField("followerCount", object.followerCount);
    }
    if (object.friendsCount != null) {
      jsonGenerator.writeNumberField("friendsCount", object.friendsCount);
    }
    if (object.gender != null) {
      getGenderConverter().serialize(object.gender, "gender", true, jsonGenerator);
    }
    if (object.location != null) {
      jsonGenerator.writeStringField("location", object.location);
    }
    if (object.nickName != null) {
      jsonGenerator.writeStringField("nickName", object.nickName);
    }
    if (object.officialDescription != null) {
      jsonGenerator.writeStringField("officialDescription", object.officialDescription);
    }
    if (object.points != null) {
      jsonGenerator.writeNumberField("points", object.points);
    }
    if (object.profession != null) {
      jsonGenerator.writeStringField("profession", object.profession);
    }
    if (object.professionDetail != null) {
      jsonGenerator.writeStringField("professionDetail", object.professionDetail);
    }
    if (object.registerTime != null) {
      getDateConverter().serialize(object.registerTime, "registerTime", true, jsonGenerator);
    }
    if (object.talent != null) {
      getUserTalentConverter().serialize(object.talent, "talent", true, jsonGenerator);
    }
    if (object.vipLevel != null) {
      jsonGenerator.writeNumberField("vipLevel", object.vipLevel);
    }
    // The inherited fields go last, inside the same object, which is why false is passed.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
