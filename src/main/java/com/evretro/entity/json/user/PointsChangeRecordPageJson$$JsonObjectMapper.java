package com.evretro.entity.json.user;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.evretro.entity.json.PageJsonObject$$JsonObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps PointsChangeRecordPageJson. "results" is handled here, and other keys go to the page
 * mapper.
 */
public final class PointsChangeRecordPageJson$$JsonObjectMapper extends JsonMapper<PointsChangeRecordPageJson> {
  @Override
  public PointsChangeRecordPageJson parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static PointsChangeRecordPageJson _parse(JsonParser jsonParser) throws IOException {
    PointsChangeRecordPageJson instance = new PointsChangeRecordPageJson();
    // Steps an unstarted parser onto its first token.
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    // Non-object input, including JSON null, is skipped and gives null rather than an empty
    // instance.
    if (jsonParser.c() != JsonToken.START_OBJECT) {
      jsonParser.b();
      return null;
    }

    while (jsonParser.a() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.d();
      // Moves from the field name to its value.
      jsonParser.a();

      parseField(instance, fieldName, jsonParser);

      // Skips anything parseField left unread, so an unknown key's nested value cannot end the
      // loop early.
      jsonParser.b();
    }

    return instance;
  }

  public static void parseField(PointsChangeRecordPageJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("results".equals(fieldName)) {
      // Any non-array value, including null, sets the list to null.
      if (jsonParser.c() == JsonToken.START_ARRAY) {
        ArrayList<PointsChangeRecordJson> collection1 = new ArrayList<PointsChangeRecordJson>();
        while (jsonParser.a() != JsonToken.END_ARRAY) {
          // A null array element is added as null, so the list length matches the array.
          PointsChangeRecordJson mapped1 = PointsChangeRecordJson$$JsonObjectMapper._parse(jsonParser);
          
          collection1.add(mapped1);
          
        }
        instance.pointsChangeRecords = collection1;
      } else {
        instance.pointsChangeRecords = null;
      }
    } else {
      PageJsonObject$$JsonObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(PointsChangeRecordPageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(PointsChangeRecordPageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    List<PointsChangeRecordJson> lslocalpointsChangeRecords = object.pointsChangeRecords;
    // A null list omits the "results" key entirely.
    if (lslocalpointsChangeRecords != null) {
      jsonGenerator.a("results");
      jsonGenerator.a();

      for (PointsChangeRecordJson element : lslocalpointsChangeRecords) {
        // Null entries are dropped on output, so a round trip can shorten the list.
        if (element != null) {
          PointsChangeRecordJson$$JsonObjectMapper._serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.b();
    }

    // Passes false because the outer braces belong to this method.
    PageJsonObject$$JsonObjectMapper._serialize(object, jsonGenerator, false);

    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
