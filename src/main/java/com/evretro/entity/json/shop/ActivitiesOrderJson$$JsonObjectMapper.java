/*
 * Converts ActivitiesOrderJson to and from JSON with Jackson's streaming parser and generator
 * through LoganSquare. parse walks one JSON object key by key and hands each value to parseField,
 * which fills the matching field or passes other keys to the BaseLongEntityJson mapper. serialize
 * writes each non-null field, then lets the parent mapper add its fields to the same object.
 * Nested activities and order items go through their own mappers, and dates, order status and
 * payment origin go through type converters that are fetched from LoganSquare on first use.
 */
package com.evretro.entity.json.shop;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.activities.ActivitiesJson;

import java.io.IOException;

public final class ActivitiesOrderJson$$JsonObjectMapper extends JsonMapper<ActivitiesOrderJson> {
  /**
   * Handles keys this class does not list and writes the inherited fields, working at the current
   * parser or generator position.
   */
  private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);

  private static final JsonMapper<ActivitiesOrderItemsJson> COM_EVRETRO_ENTITY_JSON_SHOP_ACTIVITIESORDERITEMSJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ActivitiesOrderItemsJson.class);

  private static final JsonMapper<ActivitiesJson> COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ActivitiesJson.class);

  /**
   * These converter caches start null and are filled by the getters below, so read them only
   * through those getters.
   */
  private static TypeConverter<OrderStatus> com_evretro_entity_json_shop_OrderStatus_type_converter;

  private static TypeConverter<PaymentChannel> com_evretro_entity_json_shop_PaymentOrigin_type_converter;

  private static TypeConverter<java.util.Date> java_util_Date_type_converter;

  /**
   * Looks up the converter on the first call and returns the cached one after that.
   */
  private static final TypeConverter<OrderStatus> getcom_evretro_entity_json_shop_OrderStatus_type_converter() {
    if (com_evretro_entity_json_shop_OrderStatus_type_converter == null) {
      com_evretro_entity_json_shop_OrderStatus_type_converter = LoganSquare.typeConverterFor(OrderStatus.class);
    }
    return com_evretro_entity_json_shop_OrderStatus_type_converter;
  }

  private static final TypeConverter<PaymentChannel> getcom_evretro_entity_json_shop_PaymentOrigin_type_converter() {
    if (com_evretro_entity_json_shop_PaymentOrigin_type_converter == null) {
      com_evretro_entity_json_shop_PaymentOrigin_type_converter = LoganSquare.typeConverterFor(PaymentChannel.class);
    }
    return com_evretro_entity_json_shop_PaymentOrigin_type_converter;
  }

  private static final TypeConverter<java.util.Date> getjava_util_Date_type_converter() {
    if (java_util_Date_type_converter == null) {
      java_util_Date_type_converter = LoganSquare.typeConverterFor(java.util.Date.class);
    }
    return java_util_Date_type_converter;
  }

  @Override
  public ActivitiesOrderJson parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws IOException {
    ActivitiesOrderJson instance = new ActivitiesOrderJson();
    // A fresh parser has no current token, so it is advanced once. When this is called for a
    // nested value, the parser already sits on START_OBJECT and this step is skipped.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value that is not an object, such as a JSON null or an array, is skipped whole and
    // yields null instead of an empty instance.
    if (jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField left the parser on the start of an object or array it did not consume, such
      // as an unknown nested value, this moves past its end. After a nested mapper has consumed a
      // value, the parser sits on an end token and nothing is skipped.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ActivitiesOrderJson instance, String fieldName, com.fasterxml.jackson.core.JsonParser jsonParser) throws IOException {
    // The JSON key is "activitiesJson" while the field is activities; serialize uses the same key,
    // so both directions agree.
    if ("activitiesJson".equals(fieldName)) {
      instance.activities = COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("addTime".equals(fieldName)) {
      instance.addTime = getjava_util_Date_type_converter().parse(jsonParser);
    } else if ("amountPrice".equals(fieldName)) {
      // A JSON null keeps the field null rather than 0.0. Other tokens are coerced by Jackson, so
      // the string "12.5" becomes 12.5.
      instance.amountPrice = jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("consumerHotline".equals(fieldName)) {
      // Returns null for a JSON null and for an object or array, leaving the field null.
      instance.consumerHotline = jsonParser.getValueAsString(null);
    } else if ("deductionPoints".equals(fieldName)) {
      instance.deductionPoints = jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
    } else if ("deliveredTime".equals(fieldName)) {
      instance.deliveredTime = getjava_util_Date_type_converter().parse(jsonParser);
    } else if ("orderCode".equals(fieldName)) {
      instance.orderCode = jsonParser.getValueAsString(null);
    } else if ("orderItems".equals(fieldName)) {
      // Only a JSON array builds a list; null or any other token sets orderItems to null, not to
      // an empty list.
      if (jsonParser.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_ARRAY) {
        java.util.ArrayList<ActivitiesOrderItemsJson> collection1 = new java.util.ArrayList<ActivitiesOrderItemsJson>();
        // Whatever the item mapper returns for each element, including null, is added to the list
        // in array order.
        while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
          ActivitiesOrderItemsJson item1 = COM_EVRETRO_ENTITY_JSON_SHOP_ACTIVITIESORDERITEMSJSON__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.orderItems = collection1;
      } else {
        instance.orderItems = null;
      }
    } else if ("orderStatus".equals(fieldName)) {
      instance.orderStatus = getcom_evretro_entity_json_shop_OrderStatus_type_converter().parse(jsonParser);
    } else if ("paymentOrigin".equals(fieldName)) {
      instance.paymentOrigin = getcom_evretro_entity_json_shop_PaymentOrigin_type_converter().parse(jsonParser);
    } else if ("paymentTime".equals(fieldName)) {
      instance.paymentTime = getjava_util_Date_type_converter().parse(jsonParser);
    } else if ("phoneNumber".equals(fieldName)) {
      instance.phoneNumber = jsonParser.getValueAsString(null);
    } else if ("receivedTime".equals(fieldName)) {
      instance.receivedTime = getjava_util_Date_type_converter().parse(jsonParser);
    } else if ("ticketCode".equals(fieldName)) {
      instance.ticketCode = jsonParser.getValueAsString(null);
    } else {
      // Any other key, including those of inherited fields, goes to the parent mapper.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ActivitiesOrderJson object, com.fasterxml.jackson.core.JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // This is false when a caller has already opened the object, as this mapper does when it calls
    // the parent with false below.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out rather than written as JSON null, so parsing the output leaves them
    // null too.
    if (object.activities != null) {
      jsonGenerator.writeFieldName("activitiesJson");
      COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER.serialize(object.activities, jsonGenerator, true);
    }
    if (object.addTime != null) {
      // The converter writes both the "addTime" key and the value; true asks it to write the field
      // name.
      getjava_util_Date_type_converter().serialize(object.addTime, "addTime", true, jsonGenerator);
    }
    if (object.amountPrice != null) {
      jsonGenerator.writeNumberField("amountPrice", object.amountPrice.doubleValue());
    }
    if (object.consumerHotline != null) {
      jsonGenerator.writeStringField("consumerHotline", object.consumerHotline);
    }
    if (object.deductionPoints != null) {
      jsonGenerator.writeNumberField("deductionPoints", object.deductionPoints.intValue());
    }
    if (object.deliveredTime != null) {
      getjava_util_Date_type_converter().serialize(object.deliveredTime, "deliveredTime", true, jsonGenerator);
    }
    if (object.orderCode != null) {
      jsonGenerator.writeStringField("orderCode", object.orderCode);
    }
    // A null list writes no key, while an empty list writes "orderItems": [].
    java.util.List<ActivitiesOrderItemsJson> lputorderItemsList = object.orderItems;
    if (lputorderItemsList != null) {
      jsonGenerator.writeFieldName("orderItems");
      jsonGenerator.writeStartArray();
      for (ActivitiesOrderItemsJson element : lputorderItemsList) {
        // Null entries are dropped, so a list of three items with one null writes an array of two.
        if (element != null) {
          COM_EVRETRO_ENTITY_JSON_SHOP_ACTIVITIESORDERITEMSJSON__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.orderStatus != null) {
      getcom_evretro_entity_json_shop_OrderStatus_type_converter().serialize(object.orderStatus, "orderStatus", true, jsonGenerator);
    }
    if (object.paymentOrigin != null) {
      getcom_evretro_entity_json_shop_PaymentOrigin_type_converter().serialize(object.paymentOrigin, "paymentOrigin", true, jsonGenerator);
    }
    if (object.paymentTime != null) {
      getjava_util_Date_type_converter().serialize(object.paymentTime, "paymentTime", true, jsonGenerator);
    }
    if (object.phoneNumber != null) {
      jsonGenerator.writeStringField("phoneNumber", object.phoneNumber);
    }
    if (object.receivedTime != null) {
      getjava_util_Date_type_converter().serialize(object.receivedTime, "receivedTime", true, jsonGenerator);
    }
    if (object.ticketCode != null) {
      jsonGenerator.writeStringField("ticketCode", object.ticketCode);
    }
    // Parent fields go into this same object after the fields above, so the caller's
    // writeStartAndEnd choice wraps both.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
