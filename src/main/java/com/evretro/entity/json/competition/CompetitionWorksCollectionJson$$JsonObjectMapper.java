package com.evretro.entity.json.competition;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.c.a.a.d_2;
import com.c.a.a.g;
import com.c.a.a.j;
import com.evretro.entity.json.works.WorksCollectionWithEntityJson;

import java.io.IOException;

/**
 * JSON mapper for CompetitionWorksCollectionJson; names it does not handle go to the
 * works-collection parent mapper.
 */
public final class CompetitionWorksCollectionJson$$JsonObjectMapper extends JsonMapper<CompetitionWorksCollectionJson> {
  private static final JsonMapper<WorksCollectionWithEntityJson> parentObjectMapper = LoganSquare.mapperFor(WorksCollectionWithEntityJson.class);
  private static final JsonMapper<CompetitionJson> COMPETITION_JSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(CompetitionJson.class);

  @Override
  public CompetitionWorksCollectionJson parse(g jsonParser) throws IOException {
    CompetitionWorksCollectionJson instance = new CompetitionWorksCollectionJson();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    // The unexpected value is skipped so the caller's parser stays positioned after it.
    if (jsonParser.c() != j.START_OBJECT) {
      jsonParser.b();
      return null;
    }
    while (jsonParser.a() != j.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.a();
      parseField(instance, fieldName, jsonParser);
      jsonParser.b();
    }
    return instance;
  }

  @Override
  public void parseField(CompetitionWorksCollectionJson instance, String fieldName, g jsonParser) throws IOException {
    if ("competition".equals(fieldName)) {
      // A non-object value such as JSON null leaves competition null.
      instance.competition = COMPETITION_JSON__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("userVoteLimit".equals(fieldName)) {
      // An explicit JSON null keeps the field null instead of turning it into 0.
      instance.userVoteLimit = jsonParser.c() != j.VALUE_NULL ? jsonParser.m() : null;
    } else if ("userVotedNum".equals(fieldName)) {
      instance.userVotedNum = jsonParser.c() != j.VALUE_NULL ? jsonParser.m() : null;
    } else if ("voteRanking".equals(fieldName)) {
      instance.voteRanking = jsonParser.c() != j.VALUE_NULL ? jsonParser.m() : null;
    } else if ("voteTotal".equals(fieldName)) {
      instance.voteTotal = jsonParser.c() != j.VALUE_NULL ? jsonParser.m() : null;
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(CompetitionWorksCollectionJson object, d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    // The nested competition is written as a full object with its own braces under the
    // "competition" key.
    if (object.competition != null) {
      jsonGenerator.a("competition");
      COMPETITION_JSON__JSONOBJECTMAPPER.serialize(object.competition, jsonGenerator, true);
    }
    // Counts that are null are omitted rather than written as null.
    if (object.userVoteLimit != null) {
      jsonGenerator.a("userVoteLimit", object.userVoteLimit.intValue());
    }
    if (object.userVotedNum != null) {
      jsonGenerator.a("userVotedNum", object.userVotedNum.intValue());
    }
    if (object.voteRanking != null) {
      jsonGenerator.a("voteRanking", object.voteRanking.intValue());
    }
    if (object.voteTotal != null) {
      jsonGenerator.a("voteTotal", object.voteTotal.intValue());
    }
    // Parent fields are added inside the same braces, so false is passed.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
