/*
 * Converts ActivitiesPriceJson to and from JSON. parse walks the object's fields and parseField
 * fills activitiesId, description and price, sending any other name to the BaseLongEntityJson
 * mapper. serialize writes the three fields when they are non-null. It then has that mapper write
 * the inherited fields inside the same object.
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.BaseLongEntityJson;

import java.io.IOException;

public final class ActivitiesPriceJson$$JsonObjectMapper extends JsonMapper<ActivitiesPriceJson> {
  private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);

  @Override
  public ActivitiesPriceJson parse(JsonParser jsonParser) throws IOException {
    ActivitiesPriceJson instance = new ActivitiesPriceJson();
    // A parser that has not been advanced is stepped onto its first token. Input that is not an
    // object then yields null.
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
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ActivitiesPriceJson objectInstance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("activitiesId".equals(fieldName)) {
      // JSON null gives a null id. Other tokens are coerced, so "15" gives 15.
      objectInstance.activitiesId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("description".equals(fieldName)) {
      // getValueAsString returns the given null default for JSON null, so no token check is
      // needed. A number such as 3 comes back as the text "3".
      objectInstance.description = jsonParser.getValueAsString((String) null);
    } else if ("price".equals(fieldName)) {
        // Read as a Double, so an integer token such as 20 becomes 20.0.
        objectInstance.price = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    }else {
      parentObjectMapper.parseField(objectInstance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ActivitiesPriceJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.activitiesId != null) {
        jsonGenerator.writeNumberField("activitiesId", object.activitiesId.longValue());
    }
    if (object.description != null) {
      jsonGenerator.writeStringField("description", object.description);
    }
    if (object.price != null) {
        jsonGenerator.writeNumberField("price", object.price.doubleValue());
    }
    // The inherited fields are written without braces, so they join this object before it is
    // closed.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
