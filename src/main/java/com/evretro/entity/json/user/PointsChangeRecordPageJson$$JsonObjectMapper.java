/*
 * Converts PointsChangeRecordPageJson between JSON and objects by streaming tokens with Jackson.
 * _parse iterates over the fields of one object and delegates each to parseField. parseField
 * builds pointsChangeRecords from the "results" array and sends every other name to the
 * PageJsonObject mapper. _serialize emits "results" and then has the PageJsonObject mapper write
 * the paging fields into the same object.
 */
package com.evretro.entity.json.user;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.PageJsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PointsChangeRecordPageJson$$JsonObjectMapper extends JsonMapper<PointsChangeRecordPageJson> {
  @Override
  public PointsChangeRecordPageJson parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public PointsChangeRecordPageJson _parse(JsonParser jsonParser) throws IOException {
    PointsChangeRecordPageJson instance = new PointsChangeRecordPageJson();
    // An unstarted parser has a null current token, so it is moved to the first token first.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, for instance null, returns null. skipChildren passes over an
    // array so the caller can continue.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }

    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Advances from the name to the value before dispatching.
      jsonParser.nextToken();

      parseField(instance, fieldName, jsonParser);

      // This steps over any unread nested object or array so the next iteration lands on a field
      // name. It has no effect after a scalar or a fully read array.
      jsonParser.skipChildren();
    }

    return instance;
  }

  public void parseField(PointsChangeRecordPageJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("results".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PointsChangeRecordJson> collection1 = new ArrayList<PointsChangeRecordJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // The record mapper returns null for a JSON null element, and that null is stored in the
          // list.
          PointsChangeRecordJson mapped1 = LoganSquare.mapperFor(PointsChangeRecordJson.class).parse(jsonParser);
          
          collection1.add(mapped1);
          
        }
        instance.pointsChangeRecords = collection1;
      } else {
        // A "results" value that is not an array sets the list to null.
        instance.pointsChangeRecords = null;
      }
    } else {
      // Paging fields and unknown names go to the PageJsonObject mapper.
      LoganSquare.mapperFor(PageJsonObject.class).parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(PointsChangeRecordPageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public void _serialize(PointsChangeRecordPageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    List<PointsChangeRecordJson> lslocalpointsChangeRecords = object.pointsChangeRecords;
    if (lslocalpointsChangeRecords != null) {
      jsonGenerator.writeFieldName("results");
      jsonGenerator.writeStartArray();

      for (PointsChangeRecordJson element : lslocalpointsChangeRecords) {
        // Null records are skipped, so [r1, null] is written as a one-element array.
        if (element != null) {
          LoganSquare.mapperFor(PointsChangeRecordJson.class).serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    // With false, the paging fields share the object opened above.
    LoganSquare.mapperFor(PageJsonObject.class).serialize(object, jsonGenerator, false);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
