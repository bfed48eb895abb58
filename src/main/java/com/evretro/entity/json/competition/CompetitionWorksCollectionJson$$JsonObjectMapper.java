/*
 * Converts CompetitionWorksCollectionJson to and from JSON. parse loops over one object's fields,
 * and parseField fills the nested competition through the CompetitionJson mapper and fills four
 * nullable vote counts. Every other field name goes to the WorksCollectionWithEntityJson mapper.
 * serialize writes the competition and any non-null counts, then has the parent mapper add its
 * fields to the same object.
 */
package com.evretro.entity.json.competition;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.works.WorksCollectionWithEntityJson;

import java.io.IOException;

public final class CompetitionWorksCollectionJson$$JsonObjectMapper extends JsonMapper<CompetitionWorksCollectionJson> {
  private static final JsonMapper<WorksCollectionWithEntityJson> parentObjectMapper = LoganSquare.mapperFor(WorksCollectionWithEntityJson.class);
  private static final JsonMapper<CompetitionJson> COMPETITION_JSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(CompetitionJson.class);

  @Override
  public CompetitionWorksCollectionJson parse(JsonParser jsonParser) throws IOException {
    CompetitionWorksCollectionJson instance = new CompetitionWorksCollectionJson();
    // Moves onto the first token when the parser has not been advanced yet.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object returns null, after skipping any nested content so the parser
    // stays aligned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past an object or array value that the field handlers did not read; it does nothing
      // when the value was consumed or is a scalar.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(CompetitionWorksCollectionJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("competition".equals(fieldName)) {
      // Set to null when the value is not an object, for example JSON null.
      instance.competition = COMPETITION_JSON__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("userVoteLimit".equals(fieldName)) {
      // JSON null keeps the field null. Any other value goes through getValueAsInt, which turns
      // "7" or 7 into 7 and returns 0 for something it cannot convert, such as "abc".
      instance.userVoteLimit = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
    } else if ("userVotedNum".equals(fieldName)) {
      instance.userVotedNum = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
    } else if ("voteRanking".equals(fieldName)) {
      instance.voteRanking = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
    } else if ("voteTotal".equals(fieldName)) {
      instance.voteTotal = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(CompetitionWorksCollectionJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.competition != null) {
      jsonGenerator.writeFieldName("competition");
      // The nested mapper opens and closes its own braces because writeStartAndEnd is true here.
      COMPETITION_JSON__JSONOBJECTMAPPER.serialize(object.competition, jsonGenerator, true);
    }
    if (object.userVoteLimit != null) {
      jsonGenerator.writeNumberField("userVoteLimit", object.userVoteLimit.intValue());
    }
    if (object.userVotedNum != null) {
      jsonGenerator.writeNumberField("userVotedNum", object.userVotedNum.intValue());
    }
    if (object.voteRanking != null) {
      jsonGenerator.writeNumberField("voteRanking", object.voteRanking.intValue());
    }
    if (object.voteTotal != null) {
      jsonGenerator.writeNumberField("voteTotal", object.voteTotal.intValue());
    }
    // The parent's fields follow inside the same object, since no extra braces are written for
    // them.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
